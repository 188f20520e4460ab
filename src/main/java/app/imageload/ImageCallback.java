package app.imageload;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Receives what an image target shows: the placeholder or error drawable, then the loaded bitmap
 * with the transition it arrived with.
 */
public interface ImageCallback {
    void onDrawable(Drawable drawable);

    void onBitmap(Bitmap bitmap, Object transition);
}
