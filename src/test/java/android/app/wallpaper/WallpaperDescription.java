package android.app.wallpaper;

/** Robolectric's WallpaperManager shadow names this API 36 class, which SDK 35 lacks. */
public final class WallpaperDescription {
}
