/*
 * Holds one parsed RSS feed and sorts its items into per-channel program lists. setResult stores
 * the feed, takes the links and items from its channel, then runs initProgramsChannels, which
 * splits each item title, finds the channel by name through TVChannelUtils and appends a Program
 * to the list keyed by that channel's string resource id. The lists sit in a static map shared by
 * every instance, and this class only appends to them, so each later setResult call adds to what
 * earlier calls left there. getItems and getLinks return null until setResult has run.
 */
package com.raldeto.tnt.managers;

import com.raldeto.tnt.R;
import com.raldeto.tnt.app.TntFranceApp;
import com.raldeto.tnt.mvp.common.utils.TVChannelUtils;
import com.raldeto.tnt.mvp.models.Channel;
import com.raldeto.tnt.mvp.models.ChannelTV;
import com.raldeto.tnt.mvp.models.Item;
import com.raldeto.tnt.mvp.models.Link;
import com.raldeto.tnt.mvp.models.Program;
import com.raldeto.tnt.mvp.models.RSS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ChannelProgramManager {
    /**
     * The feed last passed to setResult; links and items are taken from it at that moment and are
     * not refreshed if the feed object changes later.
     */
    private RSS result;
    private List<Link> links;
    private List<Item> items;
    /**
     * Keyed by R.string ids rather than channel names; items whose channel maps to an id missing
     * from this map are dropped, so a new channel needs an entry here.
     */
    private static final Map<Integer, List<Program>> programMap;

    static {
        // Every list starts empty and is created once per class load, so the lists outlive any
        // single manager instance.
        programMap = new HashMap<>();
        programMap.put(R.string.programm_url_tf1, new ArrayList<>());
        programMap.put(R.string.programm_url_france2, new ArrayList<>());
        programMap.put(R.string.programm_url_france3, new ArrayList<>());
        programMap.put(R.string.programm_url_france5, new ArrayList<>());
        programMap.put(R.string.programm_url_M6, new ArrayList<>());
        programMap.put(R.string.programm_url_arte, new ArrayList<>());
        programMap.put(R.string.programm_url_c8, new ArrayList<>());
        programMap.put(R.string.programm_url_w9, new ArrayList<>());
        programMap.put(R.string.programm_url_TMC, new ArrayList<>());
        programMap.put(R.string.programm_url_nrj12, new ArrayList<>());
        programMap.put(R.string.programm_url_lcp, new ArrayList<>());
        programMap.put(R.string.programm_url_france4, new ArrayList<>());
        programMap.put(R.string.programm_url_BFM, new ArrayList<>());
        programMap.put(R.string.programm_url_cstar, new ArrayList<>());
        programMap.put(R.string.programm_url_Gulli, new ArrayList<>());
        programMap.put(R.string.programm_url_france_o, new ArrayList<>());
        programMap.put(R.string.programm_url_Equipe, new ArrayList<>());
        programMap.put(R.string.programm_url_6ter, new ArrayList<>());
        programMap.put(R.string.programm_url_tfx, new ArrayList<>());
        programMap.put(R.string.programm_url_rmc_story_23, new ArrayList<>());
        programMap.put(R.string.programm_url_RMC_decouverte, new ArrayList<>());
        programMap.put(R.string.programm_url_Cherie25, new ArrayList<>());
        programMap.put(R.string.programm_url_lci, new ArrayList<>());
        programMap.put(R.string.programm_url_tf1_serie_films, new ArrayList<>());
    }

    /**
     * Construction asks the application's component to inject this instance, so TntFranceApp's
     * component must exist before Dagger builds this manager.
     */
    @Inject
    public ChannelProgramManager() {
        TntFranceApp.getAppComponent().inject(this);
    }

    private void initProgramsChannels() {
        for (Item item : items) {
            // item titles are "channel|time|name"
            String[] title = item.getTitle().split("\\|");
            // Trailing whitespace is cut from the channel part, e.g. "A |20:55|B" gives "A", whose
            // ChannelTV (looked up by name) gives the R.string id that keys programMap.
            title[0] = title[0].replaceAll("\\s+$", "");
            ChannelTV channelTV = TVChannelUtils.getLinkedChannelMapProgram().get(title[0]);
            List<Program> programs = channelTV != null ? programMap.get(channelTV.getProgramIdURL()) : null;
            // Items of an unknown channel or with no registered list are skipped. A matching title
            // needs at least three parts, or title[2] throws.
            if (programs != null) {
                // Only name, time, category, description and thumbnail link are filled;
                // channelName, link, logo and the favorite flag keep their defaults.
                Program program = new Program();
                program.setName(title[2]);
                program.setTime(title[1]);
                program.setCategory(item.getCategory());
                program.setDescription(item.getDescription());
                // The item's link is stored as the thumbnail link, not as the program link.
                program.setThumbnailLink(item.getLink());
                programs.add(program);
            }
        }
    }

    public List<Item> getItems() {
        return items;
    }

    public List<Link> getLinks() {
        return links;
    }

    /**
     * A null id gives null, and so does an id with no entry in programMap; otherwise the caller
     * gets the live shared list, so any change made to it shows up for every other reader.
     */
    public List<Program> getProgramByChannelId(Integer id) {
        return id != null ? programMap.get(id) : null;
    }

    public RSS getResult() {
        return result;
    }

    /**
     * The result and its channel must be non-null, and the channel's item list too, since
     * initProgramsChannels iterates it; the fields are set before parsing so the getters already
     * return the new lists if parsing throws part way.
     */
    public void setResult(RSS result) {
        this.result = result;
        Channel channel = result.getChannel();
        links = channel.getLinks();
        items = channel.getItemList();
        initProgramsChannels();
    }
}
