/*
 * Shows the details of one TV program. onCreate reads the link, channel, thumbnail, title and time
 * from the intent extras, displays the title and time, loads a larger thumbnail and, when a
 * connection exists, starts ProgramLoader. The loader fetches the program page with Jsoup off the
 * main thread, extracts the synopsis, and takes a category from the URL. onPostExecute then fills
 * in the description and type or shows the empty view. A live-streaming menu action is visible
 * only while the app bar is fully collapsed; it and the floating button both lead to playTv.
 */
package com.raldeto.tnt.ui.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.raldeto.tnt.R;
import com.raldeto.tnt.app.TntFranceApp;
import com.raldeto.tnt.constants.TntFranceConstants;
import com.raldeto.tnt.mvp.common.utils.ConnectivityUtils;

import java.io.IOException;
import java.security.SecureRandom;

import javax.inject.Inject;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class DetailsActivity extends AppCompatActivity {

    private static final String TAG = "DetailsActivity";

    @BindView(R.id.description)
    TextView mDescriptionView;

    @BindView(R.id.time)
    TextView mTime;

    @BindView(R.id.type)
    TextView mTypeView;

    @BindView(R.id.title)
    TextView mTitleView;

    @BindView(R.id.thumb)
    ImageView mThumbView;

    private LinearLayout mLoadingNewsDetail;
    private LinearLayout mLabelContainers;
    private LinearLayout mTimeContainer;
    private LinearLayout mEmptyDetailNews;

    private String mProgramDetailUrl;
    private String mChannelName;
    private String mProgramThumb;
    private String mProgramTitle;
    private String mProgramTime;
    private Menu menu;

    @Inject
    public DetailsActivity() {
        // The constructor hands this instance to the app component for injection, so injection
        // happens whenever the activity is constructed.
        TntFranceApp.getAppComponent().inject(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_programm_detail);
        ButterKnife.bind(this);
        // getExtras is dereferenced directly, so the activity must be started with an extras
        // bundle. The keys come from TntFranceConstants.
        mProgramDetailUrl = getIntent().getExtras().getString(TntFranceConstants.ITEM_LINK);
        mChannelName = getIntent().getExtras().getString(TntFranceConstants.CHANNEL_NAME);
        mProgramThumb = getIntent().getExtras().getString(TntFranceConstants.CHANNEL_THUMB);
        mProgramTitle = getIntent().getExtras().getString(TntFranceConstants.CHANNEL_TITLE);
        mProgramTime = getIntent().getExtras().getString(TntFranceConstants.CHANNEL_TIME);

        mTitleView.setText(mProgramTitle);
        mTime.setText(mProgramTime);

        // A size token in the thumbnail URL is replaced with 535x300, checking 355x200, then
        // 153x86, then 169x95. For example, a path containing 153x86 ends up containing 535x300. A
        // URL with none of these tokens is left unchanged. mProgramThumb must be non-null.
        if(mProgramThumb.contains("355x200")) {
            mProgramThumb = mProgramThumb.replace("355x200","535x300");
        } else if(mProgramThumb.contains("153x86")) {
          mProgramThumb=mProgramThumb.replace("153x86","535x300");
        } else {
            mProgramThumb = mProgramThumb.replace("169x95","535x300");
        }

        Glide.with(this).load(mProgramThumb.replace("355x200","535x300")).placeholder(R.drawable.ic_channel_holder).into(mThumbView);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        AppBarLayout appBarLayout =  findViewById(R.id.app_bar_layout);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener(){
            // The listener keeps its own state. scrollRange caches the total scroll range on the
            // first callback, with -1 meaning not yet read, and isShow records whether the action
            // is currently shown.
            boolean isShow = false;
            int scrollRange = -1;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when the bar is expanded down to minus the scroll
                // range when it is collapsed. With a range of 400, an offset of -400 sums to 0 and
                // shows the action. A later offset such as -390 then hides it once, because isShow
                // is cleared.
                if (scrollRange + verticalOffset == 0) {
                    isShow = true;
                    showOption(R.id.action_live_streaming);
                } else if(isShow) {
                    isShow = false;
                    hideOption(R.id.action_live_streaming);
                }
            }
        });

        mLoadingNewsDetail = findViewById(R.id.loadingNewsDetail);
        mEmptyDetailNews = findViewById(R.id.emptyDetailNews);
        mLabelContainers = findViewById(R.id.labelContainer);
        mTimeContainer= findViewById(R.id.timeContainer);
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);

        FloatingActionButton floatingActionButton = findViewById(R.id.playTvFloatingActionBar);

        floatingActionButton.setOnClickListener(new DetailsActivityClickListener(this));

        // Without a connection the loader never runs, so only a toast appears and the description
        // and type stay unset.
        if (ConnectivityUtils.isConnected(this)){
            new ProgramLoader().execute();
        } else {
            Toast.makeText(this, "Il n'y a pas de connexion internet, veuillez verifier que vous étes bien connecté!", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Runs the page fetch on a background thread. The two result fields are written in
     * doInBackground and read in onPostExecute, and AsyncTask runs onPostExecute on the main
     * thread after doInBackground finishes.
     */
    private class ProgramLoader extends AsyncTask<Void, Void, Void> {

        String textDetailDescription;
        String textDetailCategory;

        // Installs a default SSL socket factory backed by the platform's trusted certificates
        private void enableSSL() {
            try {
                SSLContext sc = SSLContext.getInstance("TLS");
                sc.init(null, null, new SecureRandom());
                HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mLoadingNewsDetail.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                // This is reinstalled on every run and changes the default factory for every
                // HttpsURLConnection in the process. A failure here escapes as a RuntimeException,
                // which the IOException handler below does not catch.
                enableSSL();
                // The request sends a browser-like user agent and request headers.
                // ignoreContentType makes Jsoup parse the response whatever its declared type.
                Document programDetailsDoc = Jsoup.connect(mProgramDetailUrl)
                        .userAgent("Mozilla")
                        .header("Accept", "text/html")
                        .header("Accept-Encoding", "gzip,deflate")
                        .header("Accept-Language", "it-IT,en;q=0.8,en-US;q=0.6,de;q=0.4,it;q=0.2,es;q=0.2")
                        .header("Connection", "keep-alive")
                        .ignoreContentType(true)
                        .get();

                // Each select keeps the matching elements within the previous matches. text joins
                // the text of all final matches and yields an empty string when nothing matches,
                // which onPostExecute treats as having no description.
                textDetailDescription = programDetailsDoc.select("div.f-l.w-66.container.collision-main")
                        .select("div.episode-synopsis.mb-md.pb-md.bb-grey-3.clearfix")
                        .select("div.d-b")
                        .text();


                textDetailCategory = mProgramDetailUrl.split("/")[3];

                textDetailCategory = textDetailCategory.substring(0, 1).toUpperCase() + textDetailCategory.substring(1);

            } catch (IOException e) {
                // Only IOException is caught. If the fetch fails, both fields stay null and the
                // empty view is shown.
                Log.e(TAG, "IOException :", e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Views are updated only while the activity is not finishing, because the task can
            // complete after the user has left.
            if (!DetailsActivity.this.isFinishing()) {
                mLoadingNewsDetail.setVisibility(View.GONE);

                // android.text.TextUtils.isEmpty is true for both null and the empty string, so a
                // failed fetch and a page with no synopsis are handled the same way.
                if (TextUtils.isEmpty(textDetailDescription)) {
                    mEmptyDetailNews.setVisibility(View.VISIBLE);
                    mLabelContainers.setVisibility(View.GONE);
                    mTimeContainer.setVisibility(View.GONE);
                } else {
                    mDescriptionView.setText(textDetailDescription);
                    mTypeView.setText(textDetailCategory);
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_details, menu);

        // The action starts hidden, and the offset listener shows it once the bar collapses.
        hideOption(R.id.action_live_streaming);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_live_streaming:
                playTv();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void playTv() {
        Intent liveStreamingIntent = new Intent(DetailsActivity.this, VideoViewActivity.class);
        liveStreamingIntent.putExtra("channelName", mChannelName);
        startActivity(liveStreamingIntent);
    }

    /**
     * The method is static and takes the activity as a parameter, which lets a separate listener
     * object reach the private playTv.
     */
    static void onPlayTvClick(DetailsActivity a, View v) {
        a.playTv();
    }

    /**
     * menu is null until onCreateOptionsMenu has run, and findItem must locate the id. Both
     * helpers therefore work only after the menu has been inflated.
     */
    private void hideOption(int id) {
        MenuItem item = menu.findItem(id);
        item.setVisible(false);
    }

    private void showOption(int id) {
        MenuItem item = menu.findItem(id);
        item.setVisible(true);
    }

}
