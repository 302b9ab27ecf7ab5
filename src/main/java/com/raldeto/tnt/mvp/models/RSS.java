package com.raldeto.tnt.mvp.models;

/**
 * A programme feed: one channel element holding the items.
 */
public class RSS {
    private Channel channel;

    public RSS(Channel channel) {
        this.channel = channel;
    }

    public Channel getChannel() {
        return channel;
    }
}
