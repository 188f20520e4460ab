package com.renvovia.common.imageloader.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import app.image2.MultiDelegate;
import app.imageload2.GlideImageLoader;

import com.bumptech.glide.b_2;
import com.bumptech.glide.j_2;
import com.renvovia.common.R;
import com.renvovia.common.imageloader.glide.progress.ProgressHttpHolder;
import com.renvovia.common.imageloader.glide.progress.ProgressRegistry;

import f6.a_2;
import f6.c_2;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

public class MyGlideModule extends a_2 {

    @Override
    public final void w(@NonNull Context context, @NonNull com.bumptech.glide.f_2 builder) {

        // A null target skips the tag setup. Any target other than a GlideImageLoader fails this
        // cast with ClassCastException.
        GlideImageLoader glideImageLoader = (GlideImageLoader) MultiDelegate.getInstance().target;
        if (glideImageLoader != null) {
            // The view-target tag id may only be set before the first request
            int tagId = R.id.glide_custom_view_target_tag;
            if (v6.j_2.c) {
                throw new IllegalArgumentException("You cannot set the tag id more than once or change the tag id after the first request has been made");
            }
            v6.j_2.d = tagId;
        }
    }

    @Override
    public final void s(@NonNull Context context, @NonNull b_2 glide,
                                @NonNull j_2 registry) {

        ConcurrentHashMap progressListeners = ProgressRegistry.listeners;

        OkHttpClient okHttpClient =
                (OkHttpClient) ProgressHttpHolder.okHttpClient.getValue();

        // The shared OkHttpClient is created lazily by ProgressHttpHolder. This first read builds
        // it, and later reads get the same instance.
        registry.j(
                new c_2(okHttpClient)
        );
    }
}
