/*
 * Receives a loaded bitmap via onBitmapLoaded, or an argument-less onClear.
 */
package com.renvovia.common.imageloader.glide.progress;

import android.graphics.Bitmap;

public interface ResourceCallback {
    void onBitmapLoaded(Bitmap resource);

    void onClear();
}
