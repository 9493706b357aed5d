package android.app.wallpaper;

/**
 * For the phone, not the app: Robolectric 4.18.1's WallpaperManager shadow names this class from
 * Android 16, which the Android 15 runtime lacks, so WallpaperManager can't load without it.
 */
public final class WallpaperDescription {
}
