/*
 * Holds what the app grid shows for one installed package: the package name used to launch it, its
 * icon and its label, all filled through setters during the package scan.
 */
package com.calmerex.messenger.model;

import android.graphics.drawable.Drawable;

public class AppInfo {

    private String packageName;
    private Drawable icon;
    private String label;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
