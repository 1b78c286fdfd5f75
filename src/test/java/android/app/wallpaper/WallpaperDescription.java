package android.app.wallpaper;

/**
 * Robolectric 4.18.1's wallpaper shadow names this Android 16 class, which SDK 35 lacks; without it
 * WallpaperManager cannot load under Robolectric. Test support only.
 */
public final class WallpaperDescription {
}
