/*
 * Stacks two full-size image views in a frame: a placeholder at the bottom and the content image
 * on top. setImageDrawable and setImageResource load the top view, then call showImage, which
 * makes exactly one of the two views visible. Subclasses can call showImage directly, for example
 * to hide the image while a new one is still loading. Scale type calls affect only the content
 * image. The placeholder keeps CENTER_INSIDE.
 */
package com.renvovia.theme.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * An image with a themed placeholder behind it: the placeholder shows until an image is set.
 */
public class ThmPlaceholderView extends FrameLayout {

    private final ImageView placeholderView;
    private final ImageView imageView;

    public ThmPlaceholderView(Context context) {
        this(context, null);
    }

    public ThmPlaceholderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThmPlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        placeholderView = new ImageView(context);
        placeholderView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The placeholder is added first, so the frame draws it beneath the image view added next,
        // and both fill the frame.
        addView(placeholderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView = new ImageView(context);
        // Both views start VISIBLE, so until showImage runs, the empty image view lets the
        // placeholder show through.
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getImageView() {
        return imageView;
    }

    public ImageView getPlaceholderView() {
        return placeholderView;
    }

    public ImageView.ScaleType getScaleType() {
        return imageView.getScaleType();
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }

    public void setPlaceholderDrawable(Drawable drawable) {
        placeholderView.setImageDrawable(drawable);
    }

    public void setPlaceholderBackgroundColor(int color) {
        placeholderView.setBackgroundColor(color);
    }

    /** A null drawable clears the image and shows the placeholder again. */
    public void setImageDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
        // A non-null drawable shows the image and hides the placeholder.
        showImage(drawable != null);
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
        // Resource id 0 counts as no image, so the placeholder is shown again.
        showImage(resId != 0);
    }

    protected void showImage(boolean shown) {
        // INVISIBLE rather than GONE keeps both views in layout, so switching between them does
        // not change how the frame measures its children.
        imageView.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        placeholderView.setVisibility(shown ? View.INVISIBLE : View.VISIBLE);
    }
}
