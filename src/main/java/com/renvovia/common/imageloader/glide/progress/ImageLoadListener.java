package com.renvovia.common.imageloader.glide.progress;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;

/**
 * Told when an image load starts, when its placeholder shows and when the bitmap is ready; each
 * callback does nothing unless overridden.
 */
public interface ImageLoadListener {
    default void onLoadStart() {
    }

    default void onPlaceholderShown(Drawable placeholder) {
    }

    default void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
    }
}
