/*
 * Stage callbacks for a bitmap load: its start, a shown placeholder, and the ready bitmap with its
 * Glide transition.
 */
package com.renvovia.common.imageloader.glide.progress;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface ProgressTarget {
    void onLoadStart();

    void onPlaceholderShown(Drawable placeholder);

    void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition);
}
