/*
 * Glide listener for drawable requests, built the same way as the bitmap listener. A failure
 * schedules a retry through GlideImageLoader, logs the returned retry count, and posts a
 * FailureNotifier. A success logs the data source with the request's retry count and posts a
 * SuccessNotifier, which passes the drawable to the request's progress listener. Returning false
 * from both lets Glide go on to update the target itself.
 */
package app.imageload;

import android.graphics.drawable.Drawable;

import app.imageload2.GlideImageLoader;


import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.renvovia.common.util.MainThread;

import kotlin.Lazy;

import disk.cache.DiskJournal;

import com.bumptech.glide.request.target.Target;

public final class DrawableLoadListener implements com.bumptech.glide.request.RequestListener {
    public final DiskJournal callback;
    public final ImageUpdateCallback holder;
    public final GlideImageLoader loader;
    public final ImageRequest params;
    public final PageRefreshable request;

    public DrawableLoadListener(GlideImageLoader glideImageLoader, PageRefreshable request, ImageRequest imageRequest, ImageUpdateCallback holder, DiskJournal reporter) {
        this.loader = glideImageLoader;
        this.request = request;
        this.params = imageRequest;
        this.holder = holder;
        this.callback = reporter;
    }

    @Override
    public final boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
        GlideImageLoader glideImageLoader = this.loader;
        PageRefreshable request = this.request;
        // The count that scheduleRetry returns is the value written to the failure report on the
        // next line.
        int retryCount = GlideImageLoader.scheduleRetry(glideImageLoader, request, this.params, this.holder);
        this.callback.reportLoadFailure(exception, retryCount);
        Lazy handler = MainThread.handler;
        MainThread.post(new FailureNotifier(this.params, exception, model, target, isFirstResource));
        return false;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // Only drawable requests may use this listener; a Bitmap or other resource fails this
        // cast.
        Drawable drawable = (Drawable) resource;
        int retryCount = this.params.getRetryCount();
        this.callback.reportLoadSuccess(dataSource, retryCount);
        Lazy handler = MainThread.handler;
        // The notifier reads the progress listener when it runs, so a listener set after the load
        // still gets the result.
        MainThread.post(new SuccessNotifier(this.params, drawable, model, target, dataSource, isFirstResource));
        return false;
    }
}
