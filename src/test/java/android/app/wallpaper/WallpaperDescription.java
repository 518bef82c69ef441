package android.app.wallpaper;

/**
 * Host fix, not app code: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class
 * in its method signatures, and the SDK 35 jar lacks it, so WallpaperManager.getInstance (called in
 * MainActivity.onCreate) fails to load. The type is only named, never used.
 */
public final class WallpaperDescription {
}
