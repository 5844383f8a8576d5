/*
 * A banner entry pairing a title with an image resource id, both fixed by the constructor.
 */
package com.calmerex.messenger.model;

public class BannerItem {

    private int imageRes;
    private String title;

    public int getImageRes() {
        return imageRes;
    }

    public BannerItem(String title,int imageRes) {
        this.imageRes = imageRes;
        this.title=title;
    }

    public String getTitle() {
        return title;
    }
}
