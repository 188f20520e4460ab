/*
 * Glide app module with two setup steps. applyOptions sets the tag id that ViewTarget stores on
 * views. registerComponents routes GlideUrl loads through an OkHttp client taken from the shared
 * lazy ProgressHttpHolder.okHttpClient, so Glide's URL loads use that same client instance.
 */
package com.renvovia.common.imageloader.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import app.image2.MultiDelegate;
import app.imageload2.GlideImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.renvovia.common.R;
import com.renvovia.common.imageloader.glide.progress.ProgressHttpHolder;
import com.renvovia.common.imageloader.glide.progress.ProgressRegistry;

import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

public class MyGlideModule extends AppGlideModule {

    @Override
    public final void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {

        GlideImageLoader glideImageLoader = (GlideImageLoader) MultiDelegate.getInstance().target;
        // The tag id is set only when MultiDelegate's target is present, and the cast requires a
        // non-null target to be a GlideImageLoader.
        if (glideImageLoader != null) {
            // The view-target tag id may only be set before the first request
            int tagId = R.id.glide_custom_view_target_tag;
            ViewTarget.setTagId(tagId);
        }
    }

    @Override
    public final void registerComponents(@NonNull Context context, @NonNull Glide glide,
                                @NonNull Registry registry) {

        ConcurrentHashMap progressListeners = ProgressRegistry.listeners;

        OkHttpClient okHttpClient =
                (OkHttpClient) ProgressHttpHolder.okHttpClient.getValue();

        // replace removes the loaders already registered for GlideUrl to InputStream and installs
        // only the OkHttp one.
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(okHttpClient)
        );
    }
}
