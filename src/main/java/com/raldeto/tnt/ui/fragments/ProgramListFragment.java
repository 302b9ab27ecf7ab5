/*
 * Shows today's schedule for one channel. The channel name and logo URL come from the hosting
 * activity's intent, and the name gives the id passed to ChannelProgramManager. A null result
 * shows the empty state. An empty list starts ProgramLoader, which downloads and parses the
 * schedule page off the UI thread and then shows either the programmes or an error state. A filled
 * list goes straight to initProgramAdapter, which marks the programme airing now in Paris time and
 * makes the floating button scroll to it. The header row opens the live player after connectivity
 * checks.
 */
package com.raldeto.tnt.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.raldeto.tnt.R;
import com.raldeto.tnt.app.TntFranceApp;
import com.raldeto.tnt.managers.ChannelProgramManager;
import com.raldeto.tnt.mvp.common.utils.ConnectivityUtils;
import com.raldeto.tnt.mvp.common.utils.TVChannelUtils;
import com.raldeto.tnt.mvp.models.Program;
import com.raldeto.tnt.ui.activities.VideoViewActivity;
import com.raldeto.tnt.ui.adapters.ItemsAdapter;
import com.robertlevonyan.views.customfloatingactionbutton.FloatingActionButton;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ProgramListFragment extends Fragment {
    private static final String TAG = ProgramListFragment.class.getName();

    @BindView(R.id.list_program)
    ListView mListView;

    @BindView(R.id.watch_live_fab)
    FloatingActionButton mWatchLive;

    @BindView(R.id.channel_logo)
    ImageView mChannelLogo;

    @BindView(R.id.channel_logo_play)
    ImageView mChannelLogoPlay;

    @BindView(R.id.empty_text)
    TextView mEmptyText;

    @BindView(R.id.empty_text_container)
    LinearLayout mEmptyTextContainer;

    @BindView(R.id.empty_image)
    ImageView mEmptyImage;

    private ItemsAdapter mItemsAdapter;

    private AsyncTask<Void, Void, Void> mProgramLoaderTask;

    private String mChannelName;

    private TextView mTitleView;

    private View stickyViewSpacer;

    /**
     * Index into the programme list, not into the ListView, so it can be -1. initProgramAdapter
     * sets it and the floating button's click handler reads it.
     */
    private int mCurrentProgramPosition;

    private RelativeLayout mChannelContainer;

    /**
     * Used both as the key for the manager lookup and as a string resource id whose text is the
     * URL ProgramLoader downloads.
     */
    private Integer mUrlId;

    @Inject
    public ChannelProgramManager channelProgramManager;

    /**
     * Injection runs here, so channelProgramManager is set before onCreateView reads it.
     */
    @Inject
    public ProgramListFragment() {
        TntFranceApp.getAppComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * VideoViewActivity starts, with the channel name under "channelName", only when the device is
     * connected and the connection counts as fast. Otherwise a long toast names the failed check.
     * The parameter hides the field of the same name.
     */
    private void goToVideoPlayer(String mChannelName) {
        boolean isConnected = ConnectivityUtils.isConnected(getActivity());

        if (isConnected){
            boolean connectedFast = ConnectivityUtils.isConnectedFast(getActivity());
            if (connectedFast) {
                Intent intent = new Intent(getActivity(),VideoViewActivity.class);
                intent.putExtra("channelName",mChannelName);
                startActivity(intent);
            } else
                Toast.makeText(getActivity(),"Votre connexion internet est mediocre, veuillez vous assur\u00e9 que vous etes connect\u00e9 en Haut D\u00e9bit",Toast.LENGTH_LONG).show();
        } else
            Toast.makeText(getActivity(),"Il n'y a pas de connexion internet, veuillez verifier que vous \u00e9tes bien connect\u00e9!",Toast.LENGTH_LONG).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home,
                container, false);
        ButterKnife.bind(this, view);
        mChannelContainer = view.findViewById(R.id.channel_container);
        mTitleView = view.findViewById(R.id.titleView);
        LayoutInflater minflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The header is inflated without a parent and added as the list's first row, so program
        // rows sit after getHeaderViewsCount() in list positions.
        View rootView = minflater.inflate(R.layout.list_header, null);
        stickyViewSpacer = rootView.findViewById(R.id.stickyViewPlaceholder);
        mListView.addHeaderView(rootView);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This runs only while the header row is the first visible row. topY turns
                // negative as the header scrolls up. With the header at -100 and the spacer at
                // 300, the title moves to 200 and the channel container to -50, half the scroll.
                // The max clamps the title at 0 once the spacer passes the top.
                if (mListView.getFirstVisiblePosition() == 0) {
                    View firstChild = mListView.getChildAt(0);
                    int topY = 0;
                    if (firstChild != null) {
                        topY = firstChild.getTop();
                    }

                    int heroTopY = stickyViewSpacer.getTop();
                    mTitleView.setY(Math.max(0, heroTopY + topY));
                    mChannelContainer.setY(topY * 0.5f);

                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Touch scrolling and flinging each push the button 150 px further down, relative
                // to its current offset. Any other state animates it to the translation read from
                // getScrollY above.
                float currentYWatchLiveFabButton = mWatchLive.getScrollY();
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    mWatchLive.animate().cancel();
                    mWatchLive.animate().translationYBy(1 * 150);
                } else if (scrollState == SCROLL_STATE_FLING) {
                    mWatchLive.animate().cancel();
                    mWatchLive.animate().translationYBy(1 * 150);
                } else {
                    mWatchLive.animate().cancel();
                    mWatchLive.animate().translationY(currentYWatchLiveFabButton);
                }
            }
        });

        String channelLogoUrl = getActivity().getIntent().getStringExtra("channelThumbnail");
        // Both the disk and memory caches are skipped, so the logo is fetched again each time. The
        // placeholder shows while it loads.
        Glide.with(getActivity())
                .load(channelLogoUrl)
                .placeholder(R.drawable.ic_channel_holder)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(mChannelLogo);

        mChannelName = getActivity().getIntent().getStringExtra("channelName");

        // The channel name must be a key of the linked map, otherwise get returns null and reading
        // the id throws.
        mUrlId = TVChannelUtils.getLinkedChannelMapProgram().get(mChannelName).getProgramIdURL();

        mTitleView.setText(com.raldeto.tnt.mvp.common.utils.TextUtils.getSpannedText(String.format("Vous regarder aujourd'hui sur %s", mChannelName)));


        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToVideoPlayer(mChannelName);
            }
        });

        List<Program> items = channelProgramManager.getProgramByChannelId(mUrlId);

        // Null is treated as having no schedule. No loader starts, and tapping the channel
        // container also opens the player.
        if (items == null) {
            mChannelContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToVideoPlayer(mChannelName);
                }
            });

            mEmptyTextContainer.setVisibility(View.VISIBLE);
            mEmptyImage.setVisibility(View.VISIBLE);
            mEmptyText.setText(R.string.empty_text_label);
            mListView.setEmptyView(mEmptyTextContainer);
            mWatchLive.setVisibility(View.GONE);
            mTitleView.setVisibility(View.GONE);
        } else {

            if (items.isEmpty()) {
                // The handle is kept so onDestroy can cancel the download.
                mProgramLoaderTask = new ProgramLoader().execute();
            } else {
                initProgramAdapter(items);
            }
        }
        return view;
    }

    /**
     * This is called on the UI thread, either from onCreateView or from
     * ProgramLoader.onPostExecute. It must run after the views are bound, because it replaces the
     * adapter and the floating button's click handler.
     */
    private void initProgramAdapter(List<Program> listProgram) {
        mEmptyText.setVisibility(View.GONE);

        mItemsAdapter = new ItemsAdapter(getActivity(), listProgram);
        mListView.setAdapter(mItemsAdapter);
        mItemsAdapter.notifyDataSetChanged();

        Date c = new Date();
        // Hour and minute are taken in Paris time whatever the device zone is, because they are
        // compared with schedule times such as "20h50".
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Europe/Paris"));
        cal.setTime(c);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);

        mCurrentProgramPosition = 0;

        // Past entries are counted until the first one that starts later, then one is taken back.
        // At 9h15 with 6h00, 8h30 and 10h00, the result is 1 (8h30). If the first entry starts
        // later, the result is -1. If all entries have started, it is the last one.
        for (Program program : listProgram) {
            if (TextUtils.isEmpty(program.getTime()))
                break;

            // Spaces are removed on both sides of the "h", so "20 h 50" gives 20 and 50. A time
            // without an "h" leaves a single element, and reading split[1] throws. Non-digit text
            // makes Integer.valueOf throw.
            String[] split = program.getTime().split("h");
            String currentHour = split[0].replaceAll(" ", "");
            String currentMinute = split[1].replaceAll(" ", "");

            if (Integer.valueOf(currentHour) > hour ||
                    (Integer.valueOf(currentHour) == hour && Integer.valueOf(currentMinute) > minute)) {
                mCurrentProgramPosition--;
                break;
            } else {
                mCurrentProgramPosition++;
            }
        }

        // The counter equals the size only when the loop ran through every entry without breaking.
        if (mCurrentProgramPosition == listProgram.size())
            mCurrentProgramPosition--;

        // The adapter is given the index so it can highlight the current programme's row.
        mItemsAdapter.setCurrentProgram(mCurrentProgramPosition);

        mWatchLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int height = mListView.getHeight();
                int itemHeight = v.getHeight();

                // v is the button, so its height sets the offset. A 1200 px list and a 100 px
                // button give 550 px from the top, reached over 1000 ms. The header rows come
                // before the programme's list position.
                mListView.smoothScrollToPositionFromTop(mCurrentProgramPosition + mListView.getHeaderViewsCount(), height / 2 - itemHeight / 2, 1000);
            }
        });
    }

    @Override
    public void onDestroy() {
        // cancel(true) interrupts the worker thread. A cancelled AsyncTask does not run
        // onPostExecute, so no views are touched afterwards.
        if (mProgramLoaderTask != null) {
            mProgramLoaderTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * The fields used here belong to the enclosing fragment. onPreExecute and onPostExecute run on
     * the UI thread, and doInBackground runs on a worker thread.
     */
    private class ProgramLoader extends AsyncTask<Void, Void, Void> {

        /**
         * This is written on the worker thread and read in onPostExecute, which always finds it
         * non-null after doInBackground returns.
         */
        List<Program> mProgramList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This is the loading state: the text shows the loading message, the image is hidden,
            // and the floating button and title stay hidden until onPostExecute.
            mEmptyTextContainer.setVisibility(View.VISIBLE);
            mEmptyImage.setVisibility(View.GONE);
            mEmptyText.setText(R.string.loading_pogress_text);
            mListView.setEmptyView(mEmptyTextContainer);
            mWatchLive.setVisibility(View.GONE);
            mTitleView.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                // The loader starts only when this list came back empty. Parsed cards are appended
                // to the list it returns.
                mProgramList = channelProgramManager.getProgramByChannelId(mUrlId);
                String id = getActivity().getString(mUrlId);

                enableSSL();

                // get() blocks and throws IOException on network or HTTP errors. ignoreContentType
                // lets a response that is not declared as HTML still be parsed.
                Document doc = Jsoup.connect(id)
                        .userAgent("Mozilla")
                        .header("Accept", "text/html")
                        .header("Accept-Encoding", "gzip,deflate")
                        .header("Accept-Language", "it-IT,en;q=0.8,en-US;q=0.6,de;q=0.4,it;q=0.2,es;q=0.2")
                        .header("Connection", "keep-alive")
                        .ignoreContentType(true)
                        .get();

                populateProgram(doc);
            } catch (IOException e) {
                Log.e(TAG, "IOException :", e);

                mProgramList = new ArrayList<>();
            }

            return null;
        }

        private void enableSSL() {
            // Installs a default socket factory that validates certificates with the system trust store
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, null, new SecureRandom());
                HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        private void populateProgram(Document doc) {
            // The first grid's left column holds the cards. A page without it adds none, and
            // onPostExecute shows the error state.
            Element leftColumn = doc.select("div.gridChannel div.gridChannel-leftColumn").first();
            if (leftColumn == null)
                return;
            Elements elements = leftColumn.select("div.singleBroadcastCard");
            for (Element e : elements) {
                // text() and attr() return an empty string when nothing matches, so a card with
                // missing parts still gives a Program, with empty fields rather than null ones.
                String time = e.select("div.singleBroadcastCard-hour").text();
                Log.d("time:", "" + time);
                String title = e.select("a.singleBroadcastCard-title").text();
                Log.d("title:", "" + title);
                String link = e.select("a.singleBroadcastCard-title").attr("href");
                Log.d("link:", "" + link);

                String description = e.select("div.singleBroadcastCard-genre").text();
                Log.d("description:", "" + description);

                String src = "";
                // A card without an image wrapper keeps an empty thumbnail. The img found in the
                // wrapper only gates the branch: the URL is read from the card's first img.
                if (e.select("div.singleBroadcastCard-imageWrapper img").first() != null) {
                    src = e.select("img").first().attr("src");

                    // When the src value has no "jpg" in it, the data-src attribute of the same
                    // img is used instead.
                    if (!src.contains("jpg")) {
                        src = e.select("img").first().attr("data-src");
                    }

                    Log.d("src:", "" + src);
                }

                Program program = new Program();
                program.setChannelName(mChannelName);
                program.setTime(time);
                program.setName(title);
                program.setDescription(description);
                // Every "64x90" in the thumbnail URL is replaced with "355x200". A URL without
                // that text is kept as it is.
                program.setThumbnailLink(src.replace("64x90", "355x200"));
                program.setLink(link);

                mProgramList.add(program);
            }
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            // An empty list gives a long toast and the empty state with its image. Otherwise the
            // floating button and title reappear and the list is built.
            if (mProgramList.isEmpty()) {
                Toast.makeText(getActivity(), R.string.error_occured, Toast.LENGTH_LONG).show();
                mEmptyTextContainer.setVisibility(View.VISIBLE);
                mEmptyImage.setVisibility(View.VISIBLE);
                mEmptyText.setText(R.string.empty_text_label);
                mListView.setEmptyView(mEmptyTextContainer);
                mWatchLive.setVisibility(View.GONE);
                mTitleView.setVisibility(View.GONE);
            } else {
                mWatchLive.setVisibility(View.VISIBLE);
                mTitleView.setVisibility(View.VISIBLE);
                mEmptyTextContainer.setVisibility(View.GONE);
                initProgramAdapter(mProgramList);
            }
        }
    }
}
