package com.renvovia.common.imageloader.glide.progress;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import v6.h_2;

/**
 * Reports either a failed load with its GlideException, or a loaded Drawable with its data source.
 */
public interface GlideLoadListener {

    void onFail(GlideException e, Object model, h_2 target, boolean isFirstResource);

    void onSuccess(Drawable resource, Object model, h_2 target, DataSource dataSource, boolean isFirstResource);
}
