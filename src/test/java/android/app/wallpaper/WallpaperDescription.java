package android.app.wallpaper;

/** Missing from the SDK 35 android-all jar but named by Robolectric 4.18.1's ShadowWallpaperManager. */
public final class WallpaperDescription {
}
