package app.imageload;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import target.ViewBoundTarget;

import transition.ResourceTransition;

/**
 * Forwards drawables and bitmaps to params.imageCallback. With no callback set, both are dropped.
 */
public final class GlideImageTarget extends ViewBoundTarget {
    public final ImageRequest params;

    public GlideImageTarget(ImageView view, ImageRequest params) {
        super(view);
        this.params = params;
    }

    @Override
    public final void applyDrawable(Drawable drawable) {
        // The callback is read at delivery time, not at construction.
        ImageCallback callback = this.params.getImageCallback();
        if (callback != null) {
            callback.onDrawable(drawable);
        }
    }

    @Override
    public final void deliverResource(Object obj, ResourceTransition transition) {
        // The cast assumes this target only receives Bitmap results.
        Bitmap bitmap = (Bitmap) obj;
        ImageCallback callback = this.params.getImageCallback();
        if (callback != null) {
            callback.onBitmap(bitmap, transition);
        }
    }
}
