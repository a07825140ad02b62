// Test-only: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in a method that
// SDK 35 never calls, and fails to load where the class is missing. It is never used.
package android.app.wallpaper;

/**
 * Needs no members: only the class's presence on the test classpath matters.
 */
public final class WallpaperDescription {
}
