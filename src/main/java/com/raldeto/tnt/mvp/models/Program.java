/*
 * A mutable bean for one broadcast, filled field by field through setters (LiveProgramActivity
 * does this from scraped cards) and stored as a row by Room, which maps each private field through
 * its getter and setter. toString serves as the identity key: it uses name, channel, time and link
 * only. Two objects for the same broadcast therefore produce equal strings even when their id or
 * favourite flag differ.
 */
package com.raldeto.tnt.mvp.models;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * One broadcast of a channel. Also the Room entity of the favourites table "Program".
 */
@Entity
public class Program {
    /**
     * With autoGenerate, an id of 0 tells Room to assign a new key on insert, so a freshly built
     * Program holds 0 until it is saved.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String name;
    private String channelName;
    private String category;
    private String time;
    private String description;
    private String thumbnailLink;
    private String link;
    private String channelLinkLogo;
    private boolean isFavorite;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumbnailLink() {
        return thumbnailLink;
    }

    public void setThumbnailLink(String thumbnailLink) {
        this.thumbnailLink = thumbnailLink;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getChannelLinkLogo() {
        return channelLinkLogo;
    }

    public void setChannelLinkLogo(String channelLinkLogo) {
        this.channelLinkLogo = channelLinkLogo;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    /**
     * Only the fields that identify a broadcast (not id, not isFavorite): TonightActivity marks a
     * scraped programme as a favourite when this equals a saved row's.
     */
    @Override
    public String toString() {
        // A null field prints as the text "null", so two programmes that both lack a link still
        // match. For example, name "JT", channel "TF1", time "20:00" and a null link give
        // Program{name='JT', channelName='TF1', time='20:00', link='null'}.
        return "Program{name='" + name + "', channelName='" + channelName
                + "', time='" + time + "', link='" + link + "'}";
    }
}
