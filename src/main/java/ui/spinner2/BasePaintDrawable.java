/*
 * Base for drawables painted with one shared Paint set up for smooth filled shapes. Alpha and
 * color filter changes go straight to that Paint, and the drawable always reports itself as
 * translucent.
 */
package ui.spinner2;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public abstract class BasePaintDrawable extends Drawable {
    public final Paint paint;

    public BasePaintDrawable() {
        Paint paint = new Paint();
        this.paint = paint;
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // Subclasses start from this solid-fill, anti-aliased color unless they change the paint.
        paint.setColor(-5592406);
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        // The drawable may have partly transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int alpha) {
        // Changes only the shared Paint. SpinnerDrawable sets a new alpha for each spoke in draw,
        // so this value does not carry into its drawing.
        this.paint.setAlpha(alpha);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
        // The filter stays on the shared Paint and affects every later draw call.
        this.paint.setColorFilter(colorFilter);
    }
}
