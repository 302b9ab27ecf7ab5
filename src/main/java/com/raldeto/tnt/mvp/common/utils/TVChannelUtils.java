/*
 * Builds a fixed table of 24 channels once, in a static initializer. Each entry gets its logo and
 * live addresses by formatting a slug into the URL templates, plus an R.string id for its
 * programme page. The list keeps insertion order, which sets the order in which callers receive
 * the channels. The map indexes the same ChannelTV objects by display name. Both are exposed only
 * as unmodifiable views, so callers cannot add, remove or reorder entries.
 */
package com.raldeto.tnt.mvp.common.utils;

import com.raldeto.tnt.R;
import com.raldeto.tnt.mvp.models.ChannelTV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The free channels the app knows, in the home pager's order, and the same channels by name.
 * Both are built once.
 */
public final class TVChannelUtils {
    private static final String LOGO_URL = "https://www.programme-tv.net/imgs/chaines/%s.png";
    private static final String HLS_URL = "https://live.tnt-direct.test/hls/%s/index.m3u8";
    private static final String WEB_URL = "https://live.tnt-direct.test/player/%s.html";

    private static final List<ChannelTV> channelList;
    private static final Map<String, ChannelTV> channelMap;

    static {
        List<ChannelTV> list = new ArrayList<>();
        list.add(channel("TF1", R.string.programm_url_tf1, "tf1", false));
        list.add(channel("France 2", R.string.programm_url_france2, "france-2", true));
        list.add(channel("France 3", R.string.programm_url_france3, "france-3", true));
        list.add(channel("France 5", R.string.programm_url_france5, "france-5", true));
        list.add(channel("M6", R.string.programm_url_M6, "m6", false));
        list.add(channel("Arte", R.string.programm_url_arte, "arte", true));
        list.add(channel("C8", R.string.programm_url_c8, "c8", true));
        list.add(channel("W9", R.string.programm_url_w9, "w9", false));
        list.add(channel("TMC", R.string.programm_url_TMC, "tmc", false));
        list.add(channel("TFX", R.string.programm_url_tfx, "tfx", false));
        list.add(channel("NRJ 12", R.string.programm_url_nrj12, "nrj-12", true));
        list.add(channel("LCP", R.string.programm_url_lcp, "lcp", true));
        list.add(channel("France 4", R.string.programm_url_france4, "france-4", true));
        list.add(channel("BFMTV", R.string.programm_url_BFM, "bfmtv", true));
        list.add(channel("CSTAR", R.string.programm_url_cstar, "cstar", true));
        list.add(channel("Gulli", R.string.programm_url_Gulli, "gulli", false));
        list.add(channel("France Ô", R.string.programm_url_france_o, "france-o", true));
        list.add(channel("TF1 Séries Films", R.string.programm_url_tf1_serie_films, "tf1-series-films", false));
        list.add(channel("L'Equipe", R.string.programm_url_Equipe, "l-equipe", true));
        list.add(channel("6ter", R.string.programm_url_6ter, "6ter", false));
        list.add(channel("RMC Story", R.string.programm_url_rmc_story_23, "rmc-story", true));
        list.add(channel("RMC Découverte", R.string.programm_url_RMC_decouverte, "rmc-decouverte", true));
        list.add(channel("Chérie 25", R.string.programm_url_Cherie25, "cherie-25", true));
        list.add(channel("LCI - La Chaîne Info", R.string.programm_url_lci, "lci-la-chaine-info", false));
        // Nothing outside this block keeps a reference to the backing list, so the order built
        // above is final.
        channelList = Collections.unmodifiableList(list);

        Map<String, ChannelTV> map = new HashMap<>();
        // Names become the keys, and the map has no defined iteration order, so use the list when
        // order matters. A repeated name would let the later channel replace the earlier one in
        // the map while both stayed in the list.
        for (ChannelTV channelTV : list) {
            map.put(channelTV.getName(), channelTV);
        }
        channelMap = Collections.unmodifiableMap(map);
    }

    private TVChannelUtils() {
    }

    /**
     * Builds a channel from its slug: the logo address, and the live address, an HLS playlist when
     * hls is true, else the web page of the channel's player.
     */
    private static ChannelTV channel(String name, int programIdURL, String slug, boolean hls) {
        // The hls flag only picks the live template; the same slug also fills the logo template on
        // the next line.
        String liveUrl = String.format(hls ? HLS_URL : WEB_URL, slug);
        return new ChannelTV(name, String.format(LOGO_URL, slug), programIdURL, liveUrl);
    }

    public static List<ChannelTV> getChannelList() {
        return channelList;
    }

    /**
     * @return the channels keyed by name.
     */
    public static Map<String, ChannelTV> getLinkedChannelMapProgram() {
        return channelMap;
    }
}
