package com.raldeto.tnt.ui.broadcast;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.raldeto.tnt.R;
import com.raldeto.tnt.ui.activities.TonightActivity;
import com.raldeto.tnt.ui.activities.VideoViewActivity;

/**
 * BroadcastReceiver that handles firing of local notifications.
 */
public class NotificationPublisher extends BroadcastReceiver {

    //The ID of the notification.
    public static final String NOTIFICATION_ID = "notification_id";

    /**
     * These extra keys are shared with ProgramSection, which sets them when scheduling the alarm.
     * Renaming one breaks the lookup in onReceive.
     */
    public static final String CHANNEL_NAME = "channel_name";

    public static final String PROGRAM_NAME = "programme_name";

    public static final String PROGRAM_IMAGE = "programme_image";

    /**
     * Since Lollipop, small icons are drawn from their alpha channel only, so a
     * transparent-background icon is chosen there.
     */
    private boolean isPostLollipop() {
        //Is the current SDK greater or equal to the SDK code that corresponds to Lollipop
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Builds the notification that should be fired.
     *
     * @param context The context for the notification.
     * @param channelId The channel's id associated to the notification.
     * @param channelName The channel's name to which the notification is associated.
     * @param programName The program's name to which the notification is related.
     * @param image The image associated to the notification.
     * @return Notification containing all the information to display the notification.
     */
    public Notification getNotification(Context context, String channelId, String channelName, String programName, Bitmap image) {
        final NotificationManager mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // From Oreo a notification is only shown on a channel that exists, so the channel is
        // created before building. Creating it again with an existing id leaves its lights,
        // vibration and importance unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);

            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
            notificationChannel.setShowBadge(true);
            if (mManager != null) {
                mManager.createNotificationChannel(notificationChannel);
            }
        }

        Intent notifyIntent = new Intent(context, VideoViewActivity.class);
        notifyIntent.putExtra("channelName", channelName);

        // Back from VideoViewActivity goes through TonightActivity's parent chain instead of
        // leaving the app.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(TonightActivity.class);
        stackBuilder.addNextIntent(notifyIntent);

        // The request code follows channelId, the notification id as text, so each notification
        // keeps its own PendingIntent; FLAG_UPDATE_CURRENT only refreshes the one with that id.
        PendingIntent notifyPendingIntent = stackBuilder.getPendingIntent(
            channelId.hashCode(),
            PendingIntent.FLAG_UPDATE_CURRENT
        );

        // A null big large icon hides the small thumbnail when the notification is expanded, so
        // only the big picture shows.
        NotificationCompat.BigPictureStyle bigImageStyle = new NotificationCompat.BigPictureStyle();
        bigImageStyle.setSummaryText(String.format(context.getString(R.string.msg_description_notification), programName))
            .setBigContentTitle(String.format(context.getString(R.string.tonight_notification_title), channelName))
            .bigPicture(image)
            .bigLargeIcon(null);

        // On Oreo and later the channel importance, not setPriority, decides how intrusive this
        // is. Auto-cancel dismisses it on tap.
        return new NotificationCompat.Builder(context, channelId)
            .setContentTitle(String.format(context.getString(R.string.tonight_notification_title), channelName))
            .setContentText(String.format(context.getString(R.string.msg_description_notification), programName))
            .setStyle(bigImageStyle)
            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
            .setSmallIcon(isPostLollipop() ? R.drawable.ic_launcher_transperent : R.mipmap.ic_launcher)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(notifyPendingIntent)
            .setAutoCancel(true)
            .setColor(context.getResources().getColor(android.R.color.holo_blue_light))
            .build();
    }

    /**
     * This function is calls to display a notification.
     *
     * @param context The context for the notification.
     * @param intent The Intent that will broadcasting the notification.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Defaults to 0 when the extra is missing. The same id is the notification id and, as
        // text, the channel id, so each scheduled program gets its own channel.
        int id = intent.getIntExtra(NOTIFICATION_ID, 0);

        String channelName = intent.getStringExtra(CHANNEL_NAME);
        Log.d("channelName", channelName);

        String programName = intent.getStringExtra(PROGRAM_NAME);
        Log.d("programName", programName);

        // The thumbnail is parcelled inside the alarm intent. It is null when none was put.
        Bitmap programImage = intent.getParcelableExtra(PROGRAM_IMAGE);

        // Notifying again with an id that is already showing replaces that notification.
        manager.notify(id, getNotification(context,
            String.valueOf(id),
            channelName,
            programName,
            programImage
        ));
        Log.e("notificationId", "" + id);
    }
}
