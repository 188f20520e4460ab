/*
 * Outcome callbacks for one Glide load: onFail receives the GlideException, and onSuccess receives
 * the drawable and its DataSource. Both also get the model, the target and the first-resource
 * flag.
 */
package com.renvovia.common.imageloader.glide.progress;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.target.Target;

public interface GlideLoadListener {

    void onFail(GlideException e, Object model, Target target, boolean isFirstResource);

    void onSuccess(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource);
}
