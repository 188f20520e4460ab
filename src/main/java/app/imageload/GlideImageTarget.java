package app.imageload;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Forwards drawables and bitmaps to params.imageCallback. With no callback set, both are dropped.
 */
public final class GlideImageTarget extends ImageViewTarget<Object> {
    public final ImageRequest params;

    public GlideImageTarget(ImageView view, ImageRequest params) {
        super(view);
        this.params = params;
    }

    /** Not reached: onResourceReady hands every result to the callback instead of the view. */
    @Override
    protected final void setResource(Object resource) {
    }

    @Override
    public final void setDrawable(Drawable drawable) {
        // The callback is read at delivery time, not at construction.
        ImageCallback callback = this.params.getImageCallback();
        if (callback != null) {
            callback.onDrawable(drawable);
        }
    }

    @Override
    public final void onResourceReady(Object obj, Transition<? super Object> transition) {
        // A request without a bitmap callback loads a drawable, which goes to onDrawable.
        if (obj instanceof Drawable) {
            setDrawable((Drawable) obj);
            return;
        }
        Bitmap bitmap = (Bitmap) obj;
        ImageCallback callback = this.params.getImageCallback();
        if (callback != null) {
            callback.onBitmap(bitmap, transition);
        }
    }
}
