/*
 * One goods item's name, price, description, image url and tag flag, readable only through
 * getters. The class has no setters or constructor, so any field left unfilled reads as null, or 0
 * for tagFlag.
 */
package com.sydedex.sdk.bean;

/**
 * One mall goods item as the mall list returns it.
 */
public class AdBean {
    private String name;
    private String price;
    private String description;
    private String imageUrl;
    private int tagFlag;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getTagFlag() {
        return tagFlag;
    }
}
