package com.raldeto.tnt.mvp.models;

import java.util.List;

/**
 * The channel element of a feed: its links and its items.
 */
public class Channel {
    private List<Link> links;
    private List<Item> itemList;

    public Channel(List<Link> links, List<Item> itemList) {
        this.links = links;
        this.itemList = itemList;
    }

    public List<Link> getLinks() {
        return links;
    }

    public List<Item> getItemList() {
        return itemList;
    }
}
