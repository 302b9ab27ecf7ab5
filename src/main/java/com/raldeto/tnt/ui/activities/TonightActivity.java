/*
 * Shows tonight's TV programmes grouped by channel in a two-column sectioned grid, with a search
 * box that filters channels by name. onCreate seeds mChannelMapProgram with a fixed set of channel
 * keys and empty lists, sets up the grid and calls loadProgram, which starts ProgramLoader when
 * connected and shows a retry view otherwise. ProgramLoader fetches and parses an HTML listing
 * page on a background thread, appends programmes to channels already in the map and flags those
 * matching stored favourites; back on the UI thread it builds one ProgramSection per channel. The
 * search listener rebuilds the adapter from that same map, and does nothing while the loader's
 * progress view is visible.
 */
package com.raldeto.tnt.ui.activities;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raldeto.tnt.R;
import com.raldeto.tnt.app.TntFranceApp;
import com.raldeto.tnt.mvp.common.utils.ConnectivityUtils;
import com.raldeto.tnt.mvp.models.Program;
import com.raldeto.tnt.ui.common.ProgramSection;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.TreeMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class TonightActivity extends BaseActivity {
    private static final String TAG = TonightActivity.class.getName();
    private RecyclerView recyclerView;
    private SectionedRecyclerViewAdapter sectionAdapter;

    /**
     * Sorted by channel name in String order (case-sensitive), and every adapter reads it through
     * descendingMap, so sections appear in reverse of that order. Parsing only appends to keys
     * already present, so initChannelMapProgram fixes the key set. The loader thread writes it and
     * the UI thread reads it; a failed load clears it entirely.
     */
    private NavigableMap<String, List<Program>> mChannelMapProgram = new TreeMap<>();
    private LinearLayout progressViewContainer;
    private LinearLayout emptyView;
    private SearchView searchView;
    /**
     * Stored so onPostExecute can apply the current query again; it stays null until the options
     * menu is created, as does searchView.
     */
    private SearchView.OnQueryTextListener queryTextListener;

    /**
     * With no connection, nothing is fetched; the reload view is shown and the retry button gets a
     * listener bound to this activity.
     */
    private void loadProgram() {
        if (ConnectivityUtils.isConnected(this)) {
            findViewById(R.id.reload_view).setVisibility(View.GONE);
            new ProgramLoader().execute();
        }else{
            findViewById(R.id.reload_view).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_retry).setOnClickListener(new TonightActivityClickListener(this));
        }
    }

    /**
     * Static entry that reruns loadProgram for a given activity, so a listener holding only the
     * activity reference can start another attempt.
     */
    static void onRetryClick(TonightActivity a, View v) {
        a.loadProgram();
    }

    @Override
    int getContentViewId() {
        return R.layout.activity_tonight;
    }

    @Override
    int getNavigationMenuItemId() {
        return R.id.navigation_tonight;
    }

    /**
     * Each put replaces any existing list, so calling this again drops programmes already loaded.
     * Keys must equal the channel text found on the cards exactly, because populateProgram
     * discards programmes whose channel is not a key. Returns the same map object held in the
     * field.
     */
    public Map<String, List<Program>> initChannelMapProgram() {
        mChannelMapProgram.put("TF1", new ArrayList<>());
        mChannelMapProgram.put("France 2", new ArrayList<>());
        mChannelMapProgram.put("France 3", new ArrayList<>());
        mChannelMapProgram.put("France 4", new ArrayList<>());
        mChannelMapProgram.put("France 5", new ArrayList<>());
        mChannelMapProgram.put("TF1 Séries Films", new ArrayList<>());
        mChannelMapProgram.put("LCI - La Chaîne Info", new ArrayList<>());
        mChannelMapProgram.put("M6", new ArrayList<>());
        mChannelMapProgram.put("Arte", new ArrayList<>());

        mChannelMapProgram.put("C8", new ArrayList<>());
        mChannelMapProgram.put("W9", new ArrayList<>());
        mChannelMapProgram.put("TFX", new ArrayList<>());
        mChannelMapProgram.put("TMC", new ArrayList<>());
        mChannelMapProgram.put("NRJ 12", new ArrayList<>());
        mChannelMapProgram.put("BFMTV", new ArrayList<>());
        mChannelMapProgram.put("CSTAR", new ArrayList<>());
        mChannelMapProgram.put("Gulli", new ArrayList<>());
        mChannelMapProgram.put("France Ô", new ArrayList<>());
        mChannelMapProgram.put("L'Equipe", new ArrayList<>());
        mChannelMapProgram.put("6ter", new ArrayList<>());
        mChannelMapProgram.put("RMC Story", new ArrayList<>());
        mChannelMapProgram.put("RMC Découverte", new ArrayList<>());
        mChannelMapProgram.put("Chérie 25", new ArrayList<>());

        return mChannelMapProgram;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initChannelMapProgram();
        sectionAdapter = new SectionedRecyclerViewAdapter();
        recyclerView = findViewById(R.id.recyclerview);
        progressViewContainer = findViewById(R.id.progress);
        emptyView = findViewById(R.id.emptyView);

        // With two spans, a header fills a whole row and each item takes half of one; for example
        // a header at position 0 sits alone, and items at positions 1 and 2 share the next row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                switch (sectionAdapter.getSectionItemViewType(position)) {
                    case SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER:
                        return 2;
                    default:
                        return 1;
                }
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        loadProgram();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_live_program, menu);

        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchMenuItem.getActionView();
        ImageView searchActionViewImageView = searchView.findViewById(R.id.search_button);
        searchActionViewImageView.setColorFilter(Color.WHITE);
        searchView.setFocusable(false);
        // A large maximum width lets the expanded search view stretch across the toolbar instead
        // of being capped.
        searchView.setMaxWidth(4000);
        searchView.setQueryHint(getString(R.string.tappe_name_hint_search));
        searchView.setOnQueryTextListener(queryTextListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String searchQuery) {
                // Returning false leaves submission to the SearchView's default handling;
                // filtering happens on each text change instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String searchQuery) {
                // While the loader's progress shows, its thread is filling the map: the query is
                // applied when loading ends.
                if (progressViewContainer.getVisibility() == View.VISIBLE)
                    return true;
                // An empty query restores every channel. Both list arguments passed to
                // ProgramSection are the same list, looked up twice.
                if (TextUtils.isEmpty(searchQuery)) {
                    sectionAdapter = new SectionedRecyclerViewAdapter();
                    for (Map.Entry<String, List<Program>> entry : mChannelMapProgram.descendingMap().entrySet()) {
                        sectionAdapter.addSection(new ProgramSection(entry.getKey(), entry.getValue(), mChannelMapProgram.get(entry.getKey())));
                    }
                    sectionAdapter.notifyDataSetChanged();
                    recyclerView.setAdapter(sectionAdapter);
                }
                else {
                    // Case-insensitive substring match on the channel name in the default locale;
                    // for example, a query of "2" keeps every key containing the digit 2.
                    String lowercaseQuery = searchQuery.toLowerCase(Locale.getDefault());
                    Set<String> keys = mChannelMapProgram.keySet();
                    // A fresh TreeMap keeps the same ordering as the full map; when nothing
                    // matches, the adapter ends up with no sections and the grid is blank.
                    NavigableMap<String, List<Program>> searchResultMapProgram = new TreeMap<>();
                    for (String key : keys)
                    {
                        String lowercaseTappe = key.toLowerCase(Locale.getDefault());
                        if (lowercaseTappe.contains(lowercaseQuery))
                        {
                            searchResultMapProgram.put(key, mChannelMapProgram.get(key));
                        }
                    }
                    sectionAdapter = new SectionedRecyclerViewAdapter();
                    for (Map.Entry<String, List<Program>> entry : searchResultMapProgram.descendingMap().entrySet()) {
                        sectionAdapter.addSection(new ProgramSection(entry.getKey(), entry.getValue(), mChannelMapProgram.get(entry.getKey())));
                    }
                    sectionAdapter.notifyDataSetChanged();
                    recyclerView.setAdapter(sectionAdapter);
                }
                // Returning true marks every text change as handled, including the early return
                // during loading.
                return true;
            }
        });

        return true;
    }


    /**
     * onPreExecute shows the progress view, which also holds back search, then doInBackground
     * fetches and parses the page off the UI thread, and onPostExecute hides the progress and
     * fills the grid.
     */
    private class ProgramLoader extends AsyncTask<Void, Void, Void> {

        /**
         * Replaces the process-wide default socket factory for HttpsURLConnection; null key and
         * trust managers make init use the platform defaults. Any failure is rethrown and lands in
         * doInBackground's catch, where it counts as a failed load.
         */
        private void enableSSL() {
            // Install an SSL context backed by the platform's default trust managers
            try {
                SSLContext sc = SSLContext.getInstance("SSL");
                sc.init(null, null, new java.security.SecureRandom());
                HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        /**
         * Each broadcast card yields two programmes: the main slot, then the off-peak slot. Ids
         * rise by two per card, so the first card gets 1 and 2 and the second gets 3 and 4. They
         * start at 1 because Room stores a favourite with id 0 under a new generated id, which the
         * bell's lookup and delete by id would then miss.
         */
        private void populateProgram(Document doc) {

            // Narrows step by step to the channel-group divs nested inside the grid and its
            // content block.
            Elements allProgram = doc.select("div.bouquet-grid").select("div.bouquet-content").select("div.bouquet-channelGroup");
            Log.d("description:", "" + allProgram);
            int i = 1;
            for (Element element : allProgram) {
                Elements allTag = element.select("div.doubleBroadcastCard");

                // If a card lacks the title link, the channel link or the channel image, first()
                // returns null and the call on it throws, which aborts the whole parse and clears
                // the map.
                for (Element eachTag : allTag) {
                    String title = eachTag.select("a.doubleBroadcastCard-title").first().text();
                    Log.d("title:", "" + title);

                    String channel = eachTag.select("a.doubleBroadcastCard-channelName").first().text();
                    Log.d("channel:", "" + channel);
                    String link = eachTag.select("a.doubleBroadcastCard-title").first().attr("href");
                    String channelLogo = eachTag.select("div.doubleBroadcastCard-channelItem").first().select("img").first().attr("data-src");
                    // Swaps a size token inside the logo URL, so a path segment "30x30" becomes
                    // "200x200"; a URL without that token is left as it is.
                    channelLogo = channelLogo.replace("30x30", "200x200");

                    String time = eachTag.select("div.doubleBroadcastCard-hour").text();
                    Log.d("channel:", "" + channel);
                    String duration = eachTag.select("div.doubleBroadcastCard-duration").text();
                    Log.d("duration:", "" + duration);

                    String thumbnailLink = "";


                    // Uses the image's src attribute when it contains "jpg" and falls back to
                    // data-src otherwise; cards with no image content keep an empty thumbnail.
                    Element infos = eachTag.select("div.doubleBroadcastCard-image div.doubleBroadcastCard-imageContent").first();
                    if (infos != null) {
                        thumbnailLink = infos.select("img").first().attr("src");
                        if (!thumbnailLink.contains("jpg"))
                            thumbnailLink = infos.select("img").first().attr("data-src");
                    }

                    Program program = new Program();
                    program.setId(i++);
                    program.setChannelName(channel);
                    program.setTime(time);
                    program.setName(title);
                    thumbnailLink = thumbnailLink.replace("64x90", "355x200");
                    program.setThumbnailLink(thumbnailLink);
                    Log.e("LiveProgram", "thumbLink : "+thumbnailLink);
                    program.setChannelLinkLogo(channelLogo);
                    program.setLink(link);
                    // Programmes for channels that are not keys are dropped, but their ids have
                    // already been used up.
                    if(mChannelMapProgram.get(channel)!=null)
                        mChannelMapProgram.get(channel).add(program);

                    String time2 = "";

                    String title2 = "";
                    String link2 = "";
                    thumbnailLink = "";

                    // Each off-peak field defaults to an empty string when missing, so a card
                    // without an off-peak slot still yields a second Program with empty time,
                    // title and link.
                    if (eachTag.select("div.doubleBroadcastCard-hourOffPeak").first() != null)
                        time2 = eachTag.select("div.doubleBroadcastCard-hourOffPeak").first().text();
                    Log.d("time2:", "" + time2);

                    if (eachTag.select("div.doubleBroadcastCard-infosOffPeak").first() != null)
                        title2 = eachTag.select("div.doubleBroadcastCard-infosOffPeak").first().select("a.doubleBroadcastCard-title").text();
                    Log.d("title2:", "" + title2);

                    if (eachTag.select("div.doubleBroadcastCard-infosOffPeak").first() != null)
                        link2 = eachTag.select("div.doubleBroadcastCard-infosOffPeak").first().select("a.doubleBroadcastCard-title").attr("href");
                    Log.d("link2:", "" + link2);

                    // Unlike the main slot, both the off-peak image block and its content block
                    // are null-checked before their img is read.
                    Element infos2 = eachTag.select("div.doubleBroadcastCard-imageOffPeak").first();
                    if (infos2 != null) {
                        Element imageContent = infos2.select("div.doubleBroadcastCard-imageContent").first();
                        if (imageContent != null) {
                            thumbnailLink = imageContent.select("img").first().attr("src");
                            if (!thumbnailLink.contains("jpg"))
                                thumbnailLink = imageContent.select("img").first().attr("data-src");
                        }
                    }


                    Program program2 = new Program();
                    program2.setId(i++);
                    program2.setChannelName(channel);
                    program2.setTime(time2);
                    program2.setName(title2);
                    thumbnailLink = thumbnailLink.replace("64x90", "355x200");
                    program2.setThumbnailLink(thumbnailLink);
                    program2.setChannelLinkLogo(channelLogo);
                    program2.setLink(link2);
                    if(mChannelMapProgram.get(channel)!=null)
                        mChannelMapProgram.get(channel).add(program2);

                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressViewContainer.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Do network action in this function
                enableSSL();
                Document doc = Jsoup.connect("https://www.programme-tv.net/programme/toutes-les-chaines/#Grandes%20cha%C3%AEnes")
                        .userAgent("Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2228.0 Safari/537.36")
                        .header("Accept", "text/html")
                        .header("Accept-Encoding", "gzip,deflate")
                        .header("Accept-Language", "it-IT,en;q=0.8,en-US;q=0.6,de;q=0.4,it;q=0.2,es;q=0.2")
                        .header("Connection", "keep-alive")
                        .ignoreContentType(true)
                        .get();

                populateProgram(doc);

                // Favourites are matched by equal toString output, so the check depends on which
                // fields Program.toString includes. Every favourite scans every loaded programme,
                // and each match is flagged.
                List<Program> allProgramFavorites = TntFranceApp.getDatabase(TonightActivity.this).daoAccessProgram().fetchAllData();

                for (Program favoriteProgram: allProgramFavorites){
                    for(Map.Entry<String, List<Program>> entry: mChannelMapProgram.descendingMap().entrySet()) {
                        for(Program programChannel : entry.getValue()){
                            if(programChannel.toString().equals(favoriteProgram.toString()))
                                programChannel.setFavorite(true);
                        }

                    }
                }

            } catch (Exception e) {
                // Any failure here, whether network, parsing or database, empties the map so
                // onPostExecute shows the empty view.
                Log.e(TAG, "IOException :", e);
                mChannelMapProgram.clear();
           }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressViewContainer.setVisibility(View.GONE);
            // The map is empty only after the catch has cleared it; otherwise the seeded channel
            // keys remain even when no programmes were parsed, and their sections get empty lists.
            if (mChannelMapProgram.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
                // Sections go to a new adapter, then a query typed while loading is applied.
                sectionAdapter = new SectionedRecyclerViewAdapter();
                for(Map.Entry<String, List<Program>> entry: mChannelMapProgram.descendingMap().entrySet()) {
                    sectionAdapter.addSection(new ProgramSection(entry.getKey(), entry.getValue(), mChannelMapProgram.get(entry.getKey())));
                }
                recyclerView.setAdapter(sectionAdapter);
                // searchView is null if the options menu has not been created yet, and in that
                // case no query is applied.
                if (searchView != null && searchView.getQuery().length() > 0)
                    queryTextListener.onQueryTextChange(searchView.getQuery().toString());
            }

        }
    }

}
