package app.imageload;

import com.bumptech.glide.load.engine.GlideException;
import com.renvovia.common.imageloader.glide.progress.GlideLoadListener;

import com.bumptech.glide.request.target.Target;

/**
 * Main-thread task that passes a failed load to the request's progressListener. It does nothing
 * if none is set.
 */
public final class FailureNotifier implements Runnable {
    public final ImageRequest params;
    public final GlideException exception;
    public final Object model;
    public final Target target;
    public final boolean isFirstResource;

    public FailureNotifier(ImageRequest params, GlideException exception, Object model, Target target, boolean isFirstResource) {
        this.params = params;
        this.exception = exception;
        this.model = model;
        this.target = target;
        this.isFirstResource = isFirstResource;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The listener is read at run time, as SuccessNotifier does.
        GlideLoadListener listener = this.params.getProgressListener();
        if (listener != null) {
            listener.onFail(this.exception, this.model, this.target, this.isFirstResource);
        }
    }
}
