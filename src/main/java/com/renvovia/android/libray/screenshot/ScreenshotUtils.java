/*
 * Makes a SurfaceView keep its surface only while attached to a window; setSurfaceLifecycle needs
 * Android API 34 or newer.
 */
package com.renvovia.android.libray.screenshot;

import android.view.SurfaceView;

public abstract class ScreenshotUtils {
    public static void applySurfaceLifecycle(SurfaceView surfaceView) {
        surfaceView.setSurfaceLifecycle(SurfaceView.SURFACE_LIFECYCLE_FOLLOWS_ATTACHMENT);
    }
}
