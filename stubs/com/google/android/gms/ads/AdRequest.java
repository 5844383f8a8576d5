/*
 * Stand-in for the ad service's SDK, which no package registry here serves: only the members
 * this project calls.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
