/*
 * Shows what is on air now, read from the programme site's now page. onCreate checks connectivity:
 * offline, it shows a reload view whose retry button repeats the check; online, it starts a
 * ProgramLoader. The loader clears the shared channel map, downloads and parses the page off the
 * UI thread and fills the map with one Program per card. Back on the UI thread it hides the
 * progress and shows either the empty view or a new sectioned adapter with one ProgramSection per
 * map entry. Each section binds a programme's title, time and image, and wires detail and share
 * taps through listener classes that call back its static methods.
 */
package com.raldeto.tnt.ui.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.raldeto.tnt.R;
import com.raldeto.tnt.mvp.common.utils.ConnectivityUtils;
import com.raldeto.tnt.mvp.models.Program;
import com.raldeto.tnt.ui.widgets.ItemViewHolder;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Lists what is on air now, scraped from the programme site's now page, as one section per
 * channel in alphabetical order.
 */
public class LiveProgramActivity extends BaseActivity {
    private static final String TAG = LiveProgramActivity.class.getName();
    private RecyclerView recyclerView;

    /** Programmes on air now, keyed and sorted by channel name. */
    private final Map<String, List<Program>> mChannelMapProgram = new TreeMap<>();
    /**
     * Shown from onPreExecute until onPostExecute, so it stays visible for the whole load.
     */
    private LinearLayout progressViewContainer;
    private LinearLayout emptyView;

    private void loadProgram() {
        if (ConnectivityUtils.isConnected(this)) {
            // Hides a reload view left over from an earlier offline attempt before the new load
            // starts.
            findViewById(R.id.reload_view).setVisibility(View.GONE);
            new ProgramLoader().execute();
        } else {
            findViewById(R.id.reload_view).setVisibility(View.VISIBLE);
            // Each retry calls loadProgram again, so connectivity is checked again before any
            // download.
            findViewById(R.id.btn_retry).setOnClickListener(new LiveProgramActivityClickListener(this));
        }
    }

    static void onRetryClick(LiveProgramActivity a, View v) {
        a.loadProgram();
    }

    @Override
    int getContentViewId() {
        return R.layout.activity_live_program;
    }

    @Override
    int getNavigationMenuItemId() {
        return R.id.navigation_now;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This class never sets a content view, so the findViewById calls below rely on
        // super.onCreate having done so.
        super.onCreate(savedInstanceState);
        recyclerView = findViewById(R.id.recyclerview);
        progressViewContainer = findViewById(R.id.progress);
        emptyView = findViewById(R.id.emptyView);

        // The layout manager is set before the first load, so the adapter set later in
        // onPostExecute can be laid out straight away.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadProgram();
    }

    /**
     * Fetches and parses the page off the UI thread, then builds the sections on the UI thread.
     */
    private class ProgramLoader extends AsyncTask<Void, Void, Void> {

        /**
         * Sets the process-wide default factory of HttpsURLConnection, so every later HTTPS
         * connection in the app uses it, and it is set again on each load.
         */
        private void enableSSL() {
            // Install an SSL context backed by the platform's default trust managers
            try {
                SSLContext sc = SSLContext.getInstance("SSL");
                sc.init(null, null, new java.security.SecureRandom());
                HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
            } catch (Exception e) {
                // The wrapped exception is caught by the catch in doInBackground, so a failure
                // here ends like a failed download.
                throw new RuntimeException(e);
            }
        }

        /**
         * One card per channel. A missing part reads as an empty string; a card without a channel
         * name is skipped.
         */
        private void populateProgram(Document doc) {
            for (Element card : doc.select("div.gridChannel div.gridChannel-leftColumn div.singleBroadcastCard")) {
                String channel = card.select("a.singleBroadcastCard-channelName").text();
                if (channel.isEmpty()) {
                    continue;
                }

                String thumbnailLink = card.select("div.singleBroadcastCard-imageWrapper img").attr("src");
                // When src holds no "jpg", the data-src attribute is read instead; if both lack
                // it, the src value is kept.
                if (!thumbnailLink.contains("jpg")) {
                    thumbnailLink = card.select("div.singleBroadcastCard-imageWrapper img").attr("data-src");
                }

                Program program = new Program();
                program.setChannelName(channel);
                program.setTime(card.select("div.singleBroadcastCard-hour").text());
                program.setName(card.select("a.singleBroadcastCard-title").text());
                program.setLink(card.select("a.singleBroadcastCard-title").attr("href"));
                program.setCategory(card.select("div.singleBroadcastCard-genre").text());
                // Only the size in the address changes: ".../64x90/a.jpg" becomes
                // ".../355x200/a.jpg", and an address without "64x90" is unchanged.
                program.setThumbnailLink(thumbnailLink.replace("64x90", "355x200"));
                program.setChannelLinkLogo(card.select("div.singleBroadcastCard-channelItem img").attr("data-src"));

                // The first card of a channel creates its list and later cards append to it, so
                // each list keeps the page's order.
                if (!mChannelMapProgram.containsKey(channel)) {
                    mChannelMapProgram.put(channel, new ArrayList<>());
                }
                mChannelMapProgram.get(channel).add(program);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressViewContainer.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The map runs on this worker thread and is read in onPostExecute; clearing it first
            // keeps a previous load's programmes out of this one.
            mChannelMapProgram.clear();
            try {
                enableSSL();
                // Jsoup throws on an HTTP error status, and ignoreContentType lets it parse the
                // body whatever Content-Type the server sends; both cases end in the catch below.
                Document doc = Jsoup.connect("https://www.programme-tv.net/programme/en-ce-moment.html")
                        .userAgent("Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2228.0 Safari/537.36")
                        .header("Accept", "text/html")
                        .header("Accept-Encoding", "gzip,deflate")
                        .header("Accept-Language", "it-IT,en;q=0.8,en-US;q=0.6,de;q=0.4,it;q=0.2,es;q=0.2")
                        .header("Connection", "keep-alive")
                        .ignoreContentType(true)
                        .get();

                populateProgram(doc);
            } catch (Exception e) {
                // Any failure leaves no programme, and onPostExecute then shows the empty view.
                Log.e(TAG, "Exception :", e);
                // Cards parsed before the failure are dropped too, so a page that fails halfway
                // shows the empty view, not a partial list.
                mChannelMapProgram.clear();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressViewContainer.setVisibility(View.GONE);
            // Empty both after a failure and when no card had a channel name.
            if (mChannelMapProgram.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
                SectionedRecyclerViewAdapter sectionAdapter = new SectionedRecyclerViewAdapter();
                // The TreeMap gives the sections in the natural order of the channel names, so
                // "M6" comes before "TF1", and capitals sort before lowercase letters.
                for (Map.Entry<String, List<Program>> entry : mChannelMapProgram.entrySet()) {
                    sectionAdapter.addSection(new ProgramSection(entry.getKey(), entry.getValue()));
                }
                // Each successful load builds a new adapter that replaces the previous one, not an
                // update of it.
                recyclerView.setAdapter(sectionAdapter);
            }
        }
    }

    /**
     * One channel's section, with the header of tonight's sections. A tap on a programme opens its
     * details, its share button shares it; there is no bell here.
     */
    public static class ProgramSection extends com.raldeto.tnt.ui.common.ProgramSection {

        private final List<Program> programList;

        /**
         * @param title       The channel's name.
         * @param programList The channel's programmes on air now, at least one.
         */
        public ProgramSection(String title, List<Program> programList) {
            // The same list is passed for both list arguments of the base section.
            super(title, programList, programList);
            this.programList = programList;
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemView = (ItemViewHolder) holder;
            // The position counts within this section's list, from 0 to its size minus one.
            Program program = programList.get(position);
            String programTitle = program.getName();
            String time = program.getTime();
            String link = program.getLink();
            String thumbnailLink = program.getThumbnailLink();
            String channelName = program.getChannelName();

            itemView.tvTitle.setText(programTitle);
            itemView.tvTime.setText(time);
            // Programmes on air now cannot be reminded of, so the bell is hidden.
            itemView.tvLikeImageView.setVisibility(View.GONE);

            Glide.with(itemView.rootView.getContext())
                    .load(thumbnailLink)
                    .placeholder(R.drawable.ic_channel_holder)
                    .fitCenter()
                    .into(itemView.imgView);

            // New listeners are made on every bind, so a recycled holder always carries the values
            // of the programme now bound to it.
            itemView.rootView.setOnClickListener(new LiveProgramActivityProgramSectionDetailsClickListener(
                    this, link, channelName, thumbnailLink, programTitle, time));
            itemView.tvShareImageView.setOnClickListener(new LiveProgramActivityProgramSectionShareClickListener(
                    this, channelName));
        }

        static void onProgramClick(ProgramSection section, String link, String channelName,
                                   String thumbnailLink, String title, String time, View view) {
            // Opens the details with the values captured at bind time, using the tapped view's
            // context.
            openDetails(view.getContext(), link, channelName, thumbnailLink, title, time);
        }

        static void onShareClick(ProgramSection section, String channelName, View view) {
            // Shares by channel name only, so every programme in one channel shares the same text.
            shareProgram(view.getContext(), channelName);
        }
    }
}
