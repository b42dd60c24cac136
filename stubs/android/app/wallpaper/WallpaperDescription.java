package android.app.wallpaper;

/**
 * Stand-in for the Android 16 class of this name, which the SDK 35 framework lacks: Robolectric
 * 4.18.1's wallpaper manager shadow names it in its methods, and cannot load without it. Nothing
 * calls it.
 */
public final class WallpaperDescription {
}
