package com.calmerex.messenger.model;

/**
 * A site entry: the url it opens, its display name and its icon.
 */
public class DetailItem {

    private String url;
    private String name;
    private int imageRes;

    public DetailItem(String url, String name, int imageRes) {
        this.url = url;
        this.name = name;
        this.imageRes = imageRes;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public int getImageRes() {
        return imageRes;
    }
}
