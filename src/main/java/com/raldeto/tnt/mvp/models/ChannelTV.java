package com.raldeto.tnt.mvp.models;

/**
 * A TV channel: its name, logo address, the R.string id of its day page and its live address.
 */
public class ChannelTV {
    private final String name;
    private final String thumbnail;
    private final int programIdURL;
    private final String liveUrl;

    public ChannelTV(String name, String thumbnail, int programIdURL, String liveUrl) {
        this.name = name;
        this.thumbnail = thumbnail;
        this.programIdURL = programIdURL;
        this.liveUrl = liveUrl;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * @return the R.string id of the channel's programm_url_* day page.
     */
    public int getProgramIdURL() {
        return programIdURL;
    }

    public String getLiveUrl() {
        return liveUrl;
    }
}
