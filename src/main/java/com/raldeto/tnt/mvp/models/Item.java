/*
 * Holds the four text fields of one feed item, each set once in the constructor and only read
 * afterwards.
 */
package com.raldeto.tnt.mvp.models;

/**
 * One feed item; its title reads "channel|time|name".
 */
public class Item {
    /**
     * The title is not parsed here; a reader that needs one part must split on '|'. For example,
     * "TF1|21:05|Film" splits into channel "TF1", time "21:05" and name "Film".
     */
    private String title;
    private String category;
    private String description;
    private String link;

    public Item(String title, String category, String description, String link) {
        this.title = title;
        this.category = category;
        this.description = description;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }
}
