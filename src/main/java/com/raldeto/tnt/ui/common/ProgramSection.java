package com.raldeto.tnt.ui.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.raldeto.tnt.R;
import com.raldeto.tnt.app.TntFranceApp;
import com.raldeto.tnt.constants.TntFranceConstants;
import com.raldeto.tnt.managers.DaoAccessProgram;
import com.raldeto.tnt.mvp.common.utils.TimeUtils;
import com.raldeto.tnt.mvp.models.Program;
import com.raldeto.tnt.ui.activities.DetailsActivity;
import com.raldeto.tnt.ui.activities.ProgramListActivity;
import com.raldeto.tnt.ui.broadcast.NotificationPublisher;
import com.raldeto.tnt.ui.widgets.HeaderViewHolder;
import com.raldeto.tnt.ui.widgets.ItemViewHolder;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;

/**
 * this class defines a section in the list of programs
 */
public class ProgramSection extends StatelessSection {

    private static final String TAG = ProgramSection.class.getName();

    String title;
    List<Program> programList;
    Program fetchedProgram;
    private final List<Program> programsFromMap;
    /**
     * 15 * 60 = 900 seconds, and 900 * 1000 = 900000 ms below. Notifications fire this long before
     * a program starts, and programs starting sooner are refused.
     */
    private static final long QUART_HOUR_SEC = 15 * 60;
    private static final long QUART_HOUR_MINUTE_MS = 1000 * QUART_HOUR_SEC;

    /**
     * Constructor of the program section in the list of programs
     *
     * @param title       The channel's title associated to the notification.
     * @param programList The program list associated to the channel.
     */
    public ProgramSection(String title, List<Program> programList, List<Program> programsFromMap) {
        super(SectionParameters.builder()
            .itemResourceId(R.layout.section_item)
            .headerResourceId(R.layout.section_header)
            .build());
        this.programsFromMap = programsFromMap;
        this.title = title;
        this.programList = programList;
    }

    /**
     * Return the size of programs list.
     */
    @Override
    public int getContentItemsTotal() {
        return programList.size();
    }

    /**
     * Return a ViewHolder that will be used to show the appropriate view components
     * for a header item.
     */
    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    /**
     * Return a ViewHolder that will be used to show the appropriate view components
     * for a section item.
     */
    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    /**
     * This method is used to bind data related to a header item in a ViewHolder pre-viously obtained by
     * {@link #getHeaderViewHolder(View)}.
     *
     * @param holder ViewHolder as previously returned by {@link #getHeaderViewHolder(View)}.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        headerViewHolder.tvChannelTitle.setText(title);

        Context ctx = headerViewHolder.tvChannelTitle.getContext();
        String linkURL = "";

        // The logo comes from the first program of programsFromMap. When that list is null or
        // empty, no logo is loaded and linkURL stays empty.
        if (programsFromMap != null && !programsFromMap.isEmpty()) {
            linkURL = programsFromMap.get(0).getChannelLinkLogo();
            Glide.with(ctx)
                .load(linkURL)
                .placeholder(R.drawable.ic_channel_holder)
                .centerCrop()
                .into(headerViewHolder.imgChannelLogo);
        }

        // This copy is needed because the anonymous listener can only capture an effectively final
        // variable.
        final String finalLinkURL = linkURL;
        headerViewHolder.viewHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ctx, ProgramListActivity.class);
                intent.putExtra("channelName", title);
                intent.putExtra("channelThumbnail", finalLinkURL);
                ctx.startActivity(intent);
            }
        });
    }

    /**
     * This method will be used to bind data related to a section item in a ViewHolder previously
     * obtained by {@link #getItemViewHolder(View)}.
     *
     * @param holder   ViewHolder as previously returned by {@link #getItemViewHolder(View)}.
     * @param position Position of the item in the section's program list.
     */
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder itemView = (ItemViewHolder) holder;
        final Context context = itemView.rootView.getContext();
        final Program program = programList.get(position);
        // This local title is the program's name and shadows the section's channel title field.
        final String title = programList.get(position).getName();
        final String time = programList.get(position).getTime();
        final String link = programList.get(position).getLink();
        final String thumbnailLink = programList.get(position).getThumbnailLink();
        final String channelName = programList.get(position).getChannelName();

        itemView.tvTitle.setText(title);
        itemView.tvTime.setText(time);

        itemView.tvLikeImageView.setImageResource(program.isFavorite() ?
            R.drawable.ic_notifications_black_24dp
            : R.drawable.ic_notifications_none_black_24dp);

        // Swaps "153x86" in the thumbnail URL for "355x200" to load a larger image. Memory and
        // disk caching are both off, so every bind reloads it. asBitmap() keeps the result a
        // BitmapDrawable, which the cast in the favourite handler relies on.
        Glide.with(context)
            .load(thumbnailLink.replace("153x86", "355x200"))
            .asBitmap()
            .placeholder(R.drawable.ic_channel_holder)
            .fitCenter()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(itemView.imgView);

        itemView.rootView.setOnClickListener(view -> openDetails(context, link, channelName, thumbnailLink, title, time));

        itemView.tvShareImageView.setOnClickListener(v -> shareProgram(context, channelName));

        itemView.tvLikeImageView.setOnClickListener(v -> {

            // fetchedProgram is one field for the whole section and is overwritten on each tap.
            // The stored row, not program.isFavorite(), decides whether this tap adds or removes.
            DaoAccessProgram daoAccess = TntFranceApp.getDatabase(context).daoAccessProgram();
            // Blocks the main thread until the lookup finishes. A failed lookup returns null, and
            // the tap is then treated as an add.
            fetchedProgram = findProgram(program, context);

            //Check if the program is already liked
            if (fetchedProgram != null) {
                program.setFavorite(false);
                new DeleteProgramAsyncTask(daoAccess).execute(program);
                displayProgramMessage(itemView, R.string.succes_msg_delete_favorite, false, program, context);

                itemView.tvLikeImageView.setImageResource(R.drawable.ic_notifications_none_black_24dp);
                disableScheduledNotification(context, program);

            } else {
                // The time must look like "20h55", with the hour before the "h" and the minute
                // after it. Any other shape throws when parsed.
                String[] hourAndMinuteSplit = program.getTime().split("h");
                int programHour = Integer.parseInt(hourAndMinuteSplit[0]);
                int programMinute = Integer.parseInt(hourAndMinuteSplit[1]);

                // Adding is allowed only while the program is at least 15 minutes away, so the
                // alarm below is not set in the past.
                if (canBeNotified(programHour, programMinute)) {
                    program.setFavorite(true);
                    new InsertProgramAsyncTask(daoAccess).execute(program);
                    displayProgramMessage(itemView, R.string.succes_msg_add_favorite, true, program, context);

                    itemView.tvLikeImageView.setImageResource(R.drawable.ic_notifications_black_24dp);
                    scheduleProgramNotification(itemView, context, program);
                } else {
                    Toast.makeText(context, R.string.error_msg_add_notification, Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * Opens the details of a programme, with the extras DetailsActivity reads.
     */
    public static void openDetails(Context context, String link, String channelName, String thumbnailLink, String title, String time) {
        Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtra(TntFranceConstants.ITEM_LINK, link);
        intent.putExtra(TntFranceConstants.CHANNEL_NAME, channelName);
        intent.putExtra(TntFranceConstants.CHANNEL_THUMB, thumbnailLink);
        intent.putExtra(TntFranceConstants.CHANNEL_TITLE, title);
        intent.putExtra(TntFranceConstants.CHANNEL_TIME, time);
        context.startActivity(intent);
    }

    /**
     * Opens the chooser to share what the channel shows.
     *
     * @param context     The context that starts the chooser.
     * @param channelName The channel whose programme is shared.
     */
    public static void shareProgram(Context context, String channelName) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(
            Intent.EXTRA_SUBJECT,
            String.format(context.getString(R.string.now_program), channelName));
        sharingIntent.putExtra(Intent.EXTRA_TEXT,
            String.format(context.getString(R.string.share_details_program_text), channelName));
        context.startActivity(Intent.createChooser(sharingIntent, context.getString(R.string.share_program)));
    }

    /**
     * Check if liked program can be notified.
     * Returns true if the liked program can be notified, otherwise return false
     *
     * @param programHour
     * @param programMinute
     */
    private boolean canBeNotified(int programHour, int programMinute) {
        // Compares seconds since midnight in Paris time. Example: now 20:40 gives 74400 and a
        // 20h55 program gives 75300; 74400 + 900 = 75300 <= 75300, so it is true. For 20h50 it is
        // false. A program at 00h30 checked the evening before is false too, because 1800 is below
        // any evening value.
        Date date = new Date();

        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Europe/Paris"));

        cal.setTime(date);
        int currentHour = cal.get(Calendar.HOUR_OF_DAY);
        int currentMinute = cal.get(Calendar.MINUTE);

        long currentTimeSec = (currentHour * 60 * 60) + (currentMinute * 60);
        long programTimeSec = (programHour * 60 * 60) + (programMinute * 60);

        return (currentTimeSec + QUART_HOUR_SEC) <= programTimeSec;
    }

    /**
     * Display the message that the user added or removed the favorite program.
     * The user can undo the action.
     *
     * @param itemView
     * @param hasBeenAdded true if program has been added as favorite, otherwise return false
     * @param program      The program object which should be add/removed from database as favorite program
     * @param context      The context for the displayed message.
     */
    private void displayProgramMessage(ItemViewHolder itemView, int message, boolean hasBeenAdded, Program program, Context context) {

        DaoAccessProgram daoAccess = TntFranceApp.getDatabase(context).daoAccessProgram();
        Snackbar snackbar = Snackbar
            .make(itemView.rootView,
                message,
                Snackbar.LENGTH_LONG
            );

        snackbar.setActionTextColor(ContextCompat.getColor(context, android.R.color.holo_blue_light));

        String cancelMsg = context.getString(R.string.cancel_add_msg_favorite);
        // Undo reverses the database change, the reminder, the favourite flag and the bell icon, in
        // the direction opposite to hasBeenAdded.
        snackbar.setAction(cancelMsg, view1 -> {
            program.setFavorite(!hasBeenAdded);
            if (hasBeenAdded) {
                new DeleteProgramAsyncTask(daoAccess).execute(program);
                // The reminder set with the favourite goes with it.
                disableScheduledNotification(context, program);
                Toast.makeText(context, R.string.succes_msg_delete_favorite, Toast.LENGTH_LONG).show();
            } else {
                new InsertProgramAsyncTask(daoAccess).execute(program);
                scheduleProgramNotification(itemView, context, program);
                Toast.makeText(context, R.string.succes_msg_add_favorite, Toast.LENGTH_LONG).show();
            }

            itemView.tvLikeImageView.setImageResource(hasBeenAdded ?
                R.drawable.ic_notifications_none_black_24dp
                : R.drawable.ic_notifications_black_24dp);
        });

        View snackBarView = snackbar.getView();
        // Lets a long message wrap over several lines and centres it.
        TextView snackBarTextView = snackBarView.findViewById(R.id.snackbar_text);
        snackBarTextView.setSingleLine(false);
        snackBarTextView.setGravity(Gravity.CENTER);
        snackbar.show();
    }


    /**
     * Cancel the scheduled notification of the program.
     *
     * @param program The program object whose notification should be cancelled
     * @param context The context used to reach the alarm manager.
     */
    private void disableScheduledNotification(Context context, Program program) {

        // AlarmManager matches a PendingIntent by request code and intent (component, action,
        // data), not by extras. Using the same program id here finds the alarm that
        // scheduleNotification set.
        Intent intent = new Intent(context, NotificationPublisher.class);
        intent.putExtra(NotificationPublisher.CHANNEL_NAME, program.getChannelName());
        intent.putExtra(NotificationPublisher.PROGRAM_NAME, program.getName());
        intent.putExtra(NotificationPublisher.NOTIFICATION_ID, program.getId());

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, program.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        alarmManager.cancel(pendingIntent);
    }

    /**
     * Find the fetchedProgram from the database.
     *
     * @param program The program object which should be find from database
     * @param context The context used to reach the database.
     */
    private Program findProgram(Program program, Context context) {

        DaoAccessProgram daoAccess = TntFranceApp.getDatabase(context).daoAccessProgram();
        try {
            // get() makes this a synchronous call on the caller's thread.
            return new FetchProgramAsyncTask(daoAccess).execute(program).get();
        } catch (ExecutionException | InterruptedException e) {
            Log.e(TAG, "Exception :", e);
        }
        return null;
    }

    /**
     * Schedules the program's notification with the row's image. The alarm fires 900000 ms
     * (15 minutes) before the program's next occurrence of its "20h55" time.
     */
    private void scheduleProgramNotification(ItemViewHolder itemView, Context context, Program program) {
        String[] hourAndMinuteSplit = program.getTime().split("h");
        scheduleNotification(TimeUtils.getTodayNextTimeMillis(Integer.parseInt(hourAndMinuteSplit[0]), Integer.parseInt(hourAndMinuteSplit[1])) - QUART_HOUR_MINUTE_MS,
            context,
            program,
            ((BitmapDrawable) itemView.imgView.getDrawable().getCurrent()).getBitmap());
    }

    /**
     * Set-up the broadcast receiver responsible to display notification and the alarm manager.
     *
     * @param broadcastTime The time in milliseconds when the broadcast receiver should be fired.
     * @param context       The context for the notification.
     * @param program       The program object which is related to notification.
     * @param image         The thumbnail image of program which is related to notification.
     */
    private void scheduleNotification(long broadcastTime, Context context, Program program, Bitmap image) {
        // The program id is both the request code and the notification id. Scheduling the same
        // program again replaces its alarm, and FLAG_UPDATE_CURRENT refreshes the extras.
        Intent intent = new Intent(context, NotificationPublisher.class);
        intent.putExtra(NotificationPublisher.CHANNEL_NAME, program.getChannelName());
        intent.putExtra(NotificationPublisher.PROGRAM_NAME, program.getName());
        intent.putExtra(NotificationPublisher.NOTIFICATION_ID, program.getId());
        intent.putExtra(NotificationPublisher.PROGRAM_IMAGE, image);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, program.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // RTC_WAKEUP takes wall-clock milliseconds and wakes the device when the alarm fires.
        alarmManager.set(AlarmManager.RTC_WAKEUP, broadcastTime, pendingIntent);
    }

    /**
     * Database writes and reads go through these tasks so that the DAO call runs in
     * doInBackground. Each task uses only params[0].
     */
    private class InsertProgramAsyncTask extends AsyncTask<Program, Void, Void> {

        private DaoAccessProgram mAsyncTaskDao;

        InsertProgramAsyncTask(DaoAccessProgram dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final Program... params) {
            mAsyncTaskDao.insertOnlySingleRecord(params[0]);
            return null;
        }
    }

    private class DeleteProgramAsyncTask extends AsyncTask<Program, Void, Void> {

        private DaoAccessProgram mAsyncTaskDao;

        DeleteProgramAsyncTask(DaoAccessProgram dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final Program... params) {
            mAsyncTaskDao.deleteRecord(params[0]);
            return null;
        }
    }

    /**
     * Looks the row up by the program's id only. findProgram waits for this result.
     */
    private class FetchProgramAsyncTask extends AsyncTask<Program, Void, Program> {

        private DaoAccessProgram mAsyncTaskDao;

        FetchProgramAsyncTask(DaoAccessProgram dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Program doInBackground(final Program... params) {
            return mAsyncTaskDao.getSingleRecord(params[0].getId());
        }

    }
}
