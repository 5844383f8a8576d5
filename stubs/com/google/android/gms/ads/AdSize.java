/*
 * Stand-in for the ad service's SDK, which no package registry here serves: only the members
 * this project calls.
 */
package com.google.android.gms.ads;

public final class AdSize {
    /** As a width: as wide as the screen. */
    public static final int FULL_WIDTH = -1;

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }
}
