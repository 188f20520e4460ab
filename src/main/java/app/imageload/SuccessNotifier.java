/*
 * Runnable that DrawableLoadListener posts to the main thread after a drawable loads. When it
 * runs, it passes the drawable, model, target, data source and first-resource flag to the
 * request's progress listener, if the request has one.
 */
package app.imageload;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.renvovia.common.imageloader.glide.progress.GlideLoadListener;

import com.bumptech.glide.request.target.Target;

public final class SuccessNotifier implements Runnable {
    public final DataSource dataSource;
    public final Drawable drawable;
    public final ImageRequest params;
    public final Target target;

    public SuccessNotifier(ImageRequest params, Drawable drawable, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        this.params = params;
        this.drawable = drawable;
        this.model = model;
        this.target = target;
        this.dataSource = dataSource;
        // fromCache stores Glide's isFirstResource argument, which is what onSuccess receives as
        // its last parameter.
        this.fromCache = isFirstResource;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The listener is read when the runnable runs, not when it is built, and a null listener
        // makes the run do nothing.
        GlideLoadListener listener = this.params.getProgressListener();
        if (listener != null) {
            listener.onSuccess(this.drawable, this.model, this.target, this.dataSource, this.fromCache);
        }
    }

    public final boolean fromCache;
    public final Object model;
}
