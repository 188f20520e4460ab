/*
 * Draws its image through three matrices. baseMatrix fits the drawable into the view, zoomMatrix
 * holds pinch, double-tap and pan changes, and applyMatrix combines them into drawMatrix, pulling
 * a zoomed image back so it covers the view or is centered in it. Every touch goes to a scale
 * detector and a gesture detector. At scale 1 a scroll moves and shrinks the whole view instead,
 * and releasing it either snaps the view back or runs transformOut. The transforms animate the
 * view's scale and translation between thumbRect and the view's own place while fading the
 * backdrop paint.
 */
package com.renvovia.zoomimage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view for the goods images: pinch and double-tap zoom (1x to 3x), dragging the zoomed
 * image, and, for a full-screen viewer, a move from the thumbnail's rect on the screen into the
 * view ("transform in") and back into it ("transform out"), also started by dragging the image
 * down past a share of the view's height.
 */
public class SmoothZoomImageView extends AppCompatImageView {

    /**
     * STATE_MOVE is set while an unzoomed drag follows the finger, and STATE_IN and STATE_OUT are
     * set as the transforms start; this class sets STATE_NORMAL again only when a short drag is
     * released.
     */
    public enum Status {
        STATE_NORMAL, STATE_IN, STATE_OUT, STATE_MOVE
    }

    public interface OnPhotoTapListener {
        void onPhotoTap(ImageView view, float x, float y);
    }

    public interface OnScaleChangeListener {
        void onScaleChange(float scaleFactor, float focusX, float focusY);
    }

    public interface TransformListener {
        void onTransformCompleted(Status status);
    }

    /** Told as a pinch starts and ends: whether it is scaling and whether the image is zoomed in. */
    public interface OnGestureScaleListener {
        /**
         * Both callers ignore the returned boolean.
         */
        boolean onGestureScale(boolean scaling, boolean zoomed);
    }

    /**
     * Upper bound of scale; the lower bound is 1, the fitted size.
     */
    private static final float MAX_SCALE = 3f;
    /**
     * Duration in milliseconds of every animation this view starts.
     */
    private static final long DURATION = 250L;

    /** Whether pinch zoom is on, for every instance. */
    private static boolean isScale;
    /** Whether the views show in a full-screen viewer, which enables the transforms. */
    private static boolean fullscreen;

    /**
     * Public and written by both gestures and transforms; onTouchEvent reads it to decide what a
     * release does.
     */
    public Status status = Status.STATE_NORMAL;
    public ZoomEndListener onZoomEndListener;
    public boolean zoomEnabled = true;
    /**
     * When true, onDraw skips the backdrop rect.
     */
    public boolean readMode;
    /**
     * Lets an unzoomed scroll drag the view even when fullscreen is off.
     */
    public boolean toEdgeFinishEventAble;
    /** The scale the image shrinks to while dragged down. */
    public float disappearScale = 0.5f;
    /** The share of the height that a drag down must pass to close the viewer. */
    public float finishPhotoActivityOffset = 0.2f;

    /**
     * Fit of the drawable into the view, rebuilt on each size or drawable change.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * User zoom and pan, applied after the fit; a reset matrix means scale 1.
     */
    private final Matrix zoomMatrix = new Matrix();
    /**
     * Scratch result of fit plus zoom, rebuilt on each applyMatrix.
     */
    private final Matrix drawMatrix = new Matrix();
    private final Paint paint = new Paint();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * Mirrors the factor held in zoomMatrix so it need not be read back from the matrix; the
     * callers' clamps keep it between 1 and MAX_SCALE.
     */
    private float scale = 1f;
    private boolean showMiddle = true;
    private Rect thumbRect;
    private OnPhotoTapListener photoTapListener;
    private OnScaleChangeListener scaleChangeListener;
    private TransformListener transformOutListener;
    private OnGestureScaleListener gestureScaleListener;
    private Runnable dragListener;
    /**
     * Vertical scroll summed since the drag began, with downward positive; a release and resetZoom
     * clear it.
     */
    private float dragY;

    public SmoothZoomImageView(Context context) {
        this(context, null);
    }

    public SmoothZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Goes straight to the base class; the override below would force MATRIX anyway.
        super.setScaleType(ScaleType.MATRIX);
        // Black backdrop by default; the transforms change only its alpha.
        paint.setColor(Color.BLACK);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Reports whether the image was already zoomed when the pinch began.
                if (gestureScaleListener != null) gestureScaleListener.onGestureScale(true, scale > 1f);
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (gestureScaleListener != null) gestureScaleListener.onGestureScale(false, scale > 1f);
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Returning false lets the detector keep summing the span change until a later
                // event is handled.
                if (!isScale || !zoomEnabled) {
                    return false;
                }
                // Clamps the target and turns it into a relative factor: at scale 2.5 a detector
                // factor of 1.5 targets 3.75, which is clamped to 3, giving factor 1.2. At scale 1
                // a factor of 0.8 clamps to 1 and gives factor 1.
                float factor = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor())) / scale;
                zoomBy(factor, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Zoomed in, the scroll pans the image with the finger, and applyMatrix then pulls
                // the pan back inside the image edges.
                if (scale > 1f) {
                    zoomMatrix.postTranslate(-dx, -dy);
                    applyMatrix();
                    if (dragListener != null) dragListener.run();
                    return true;
                }
                // Unzoomed, either flag makes the scroll drag the whole view; dy is positive for
                // an upward move, so subtracting it makes dragY grow downward.
                if (toEdgeFinishEventAble || fullscreen) {
                    dragY -= dy;
                    status = Status.STATE_MOVE;
                    followDrag();
                    return true;
                }
                // The scroll is not consumed here, though onTouchEvent still returns true.
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (photoTapListener != null) {
                    // The tap is given as fractions of the view size: a tap at x 540 in a
                    // 1080-wide view gives 0.5.
                    photoTapListener.onPhotoTap(SmoothZoomImageView.this, e.getX() / getWidth(), e.getY() / getHeight());
                    return true;
                }
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!isScale || !zoomEnabled) {
                    return false;
                }
                // At any zoom above 1 a double tap animates back to 1 about the center; at 1 it
                // animates to 2 about the tapped point.
                if (scale > 1f) {
                    setScale(1f, true);
                } else {
                    animateScale(2f, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    public static void setIsScale(boolean scale) {
        isScale = scale;
    }

    public static void setFullscreen(boolean full) {
        fullscreen = full;
    }

    public float getScale() {
        return scale;
    }

    /** Zooms to the given scale about the view's center. */
    public void setScale(float target, boolean animate) {
        // A target of 5 becomes 3, and 0.5 becomes 1.
        float clamped = Math.max(1f, Math.min(MAX_SCALE, target));
        if (animate) {
            animateScale(clamped, getWidth() / 2f, getHeight() / 2f);
        } else {
            // Scale 1 resets the matrix outright, so any pan goes with it rather than being scaled
            // down.
            if (clamped == 1f) {
                zoomMatrix.reset();
                scale = 1f;
                applyMatrix();
            } else {
                // Relative factor: going from 1.5 to 3 gives 2.
                zoomBy(clamped / scale, getWidth() / 2f, getHeight() / 2f);
            }
        }
    }

    /** Drops the zoom and any drag at once. */
    public void resetZoom() {
        zoomMatrix.reset();
        scale = 1f;
        dragY = 0f;
        // Also undoes the translation and scale that followDrag put on the view.
        setTranslationY(0f);
        setScaleX(1f);
        setScaleY(1f);
        applyMatrix();
    }

    /** The thumbnail's rect on the screen, where the transforms start and end. */
    public void setThumbRect(Rect rect) {
        // Stored as given; transformAnimator measures it against the view's location on screen, so
        // it must be in screen coordinates.
        thumbRect = rect;
    }

    /** Centers the fitted image vertically; otherwise it is placed at the top. */
    public void setShowMiddle(boolean middle) {
        showMiddle = middle;
        // The fit is rebuilt at once, so a change shows without a new layout.
        updateBaseMatrix();
    }

    /** The color drawn behind the image. */
    public void setImagePaintColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnGestureScaleListener(OnGestureScaleListener listener) {
        gestureScaleListener = listener;
    }

    /** Runs while the zoomed-in image is dragged. */
    public void setOnDragListener(Runnable listener) {
        dragListener = listener;
    }

    public void setOnScaleChangeListener(OnScaleChangeListener listener) {
        scaleChangeListener = listener;
    }

    public void setTransformOutListener(TransformListener listener) {
        transformOutListener = listener;
    }

    /** Moves the image in from the thumbnail's rect; the callback hears STATE_IN at the end. */
    public void setTransformInCallback(final TransformListener callback) {
        // Status is set before the animation starts.
        status = Status.STATE_IN;
        ValueAnimator animator = transformAnimator(true);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.onTransformCompleted(Status.STATE_IN);
                }
            }
        });
        animator.addListener(new ZoomAnimatorListener(this));
        animator.start();
    }

    /** Moves the image back into the thumbnail's rect, then tells the callback. */
    public void setDismissCallback(final ZoomDismissListener callback) {
        transformOut(callback);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The zoom works on the image matrix, so the view keeps MATRIX; fitting is done here.
        super.setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (zoomMatrix == null) {
            // Called from the base constructor before the fields are set; onSizeChanged fits it later.
            return;
        }
        // A new drawable starts unzoomed and gets a fresh fit.
        zoomMatrix.reset();
        scale = 1f;
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view size, so it is redone on every size change.
        updateBaseMatrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The transforms drive the paint's alpha, so the backdrop fades in during transform in and
        // out during transform out; alpha 0 skips drawing it.
        if (!readMode && paint.getAlpha() != 0) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event; the scale detector goes first, so a pinch updates scale
        // before the scroll handler checks it.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && status == Status.STATE_MOVE) {
            // With a height of 2000 and the default 0.2, a drag of more than 400 pixels runs
            // transformOut; a shorter drag animates back.
            if (dragY > getHeight() * finishPhotoActivityOffset) {
                transformOut(null);
            } else {
                status = Status.STATE_NORMAL;
                dragY = 0f;
                animate().translationY(0f).scaleX(1f).scaleY(1f).setDuration(DURATION).start();
            }
        }
        if (getParent() != null) {
            // Stops parents from taking the touch while the image is zoomed or being dragged; at
            // other times they may intercept it.
            getParent().requestDisallowInterceptTouchEvent(scale > 1f || status == Status.STATE_MOVE);
        }
        // Always consumes the event, so the view keeps getting the rest of the gesture.
        return true;
    }

    private void followDrag() {
        // Math.max(1, height) prevents division by zero. With height 2000 and dragY 500 the
        // progress is 0.25, so with disappearScale 0.5 the scale is 1 - 0.5 * 0.25 = 0.875.
        float progress = Math.max(0f, Math.min(1f, dragY / Math.max(1, getHeight())));
        float s = 1f - (1f - disappearScale) * progress;
        // An upward drag gives progress 0, so the view neither shrinks nor moves up.
        setTranslationY(Math.max(0f, dragY));
        setScaleX(s);
        setScaleY(s);
    }

    private void transformOut(final ZoomDismissListener callback) {
        // Status is set before the animation starts.
        status = Status.STATE_OUT;
        ValueAnimator animator = transformAnimator(false);
        animator.addListener(new ZoomAnimatorListener(this));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The dismiss callback runs before transformOutListener.
                if (callback != null) {
                    callback.onDismiss();
                }
                if (transformOutListener != null) {
                    transformOutListener.onTransformCompleted(Status.STATE_OUT);
                }
            }
        });
        animator.start();
    }

    /** Animates the view between the thumbnail's rect (fraction 0) and its own place (1). */
    private ValueAnimator transformAnimator(final boolean in) {
        final int[] location = new int[2];
        // The screen location already includes the current translation and scale.
        getLocationOnScreen(location);
        final float startScale = getScaleX();
        // With pivot p and scale s, the left edge is offset by translation + p * (1 - s);
        // subtracting that offset from the location gives the view's untransformed left edge,
        // baseX.
        final float startX = getTranslationX() + getPivotX() * (1f - startScale);
        final float startY = getTranslationY() + getPivotY() * (1f - startScale);
        final float baseX = location[0] - startX;
        final float baseY = location[1] - startY;
        // In runs from 0 to 1 and out runs from 1 to 0, so fraction 0 is always the thumbnail end.
        ValueAnimator animator = in ? ValueAnimator.ofFloat(0f, 1f) : ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(a -> {
            float fraction = (float) a.getAnimatedValue();
            // Without a thumb rect or a measured size, the view only fades.
            if (thumbRect != null && getWidth() > 0 && getHeight() > 0) {
                // Fits the view into the thumbnail: a 270x360 thumb and a 1080x1920 view give
                // min(0.25, 0.1875) = 0.1875.
                float thumbScale = Math.min(thumbRect.width() / (float) getWidth(), thumbRect.height() / (float) getHeight());
                // In grows from thumbScale to 1; out shrinks from startScale, so a view shrunk by
                // a drag leaves from its current size.
                float s = thumbScale + (in ? 1f - thumbScale : startScale - thumbScale) * fraction;
                // Pivot 0 lets the translation place the top-left corner directly.
                setPivotX(0f);
                setPivotY(0f);
                setScaleX(s);
                setScaleY(s);
                // At fraction 0 the corner sits at thumbRect's corner. At fraction 1 it sits at
                // the view's place going in, or at the start offset going out, which keeps the
                // drag's position.
                setTranslationX((thumbRect.left - baseX) * (1f - fraction) + (in ? 0f : startX * fraction));
                setTranslationY((thumbRect.top - baseY) * (1f - fraction) + (in ? 0f : startY * fraction));
            } else {
                setAlpha(fraction);
            }
            // Backdrop alpha follows the fraction from 0 to 255.
            paint.setAlpha((int) (255 * fraction));
            invalidate();
        });
        return animator;
    }

    private void animateScale(final float target, final float focusX, final float focusY) {
        // Starts from the current scale, so a double tap mid-zoom carries on smoothly.
        ValueAnimator animator = ValueAnimator.ofFloat(scale, target);
        animator.setDuration(DURATION);
        animator.addUpdateListener(a -> {
            float next = (float) a.getAnimatedValue();
            // The final value of an animation to 1 is exactly 1, so the matrix is reset rather
            // than divided.
            if (next == 1f) {
                zoomMatrix.reset();
                scale = 1f;
                applyMatrix();
            } else {
                // Each step is relative to the last: going from 1.5 to 1.8 applies 1.2.
                zoomBy(next / scale, focusX, focusY);
            }
        });
        animator.addListener(new ZoomAnimatorListener(this));
        animator.start();
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        scale *= factor;
        // Scales about the focus point in view coordinates, so the point under the fingers stays
        // put before clamping.
        zoomMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
        if (scaleChangeListener != null) {
            scaleChangeListener.onScaleChange(factor, focusX, focusY);
        }
    }

    /** Fits the image into the view: centered, or at the top when showMiddle is off. */
    private void updateBaseMatrix() {
        baseMatrix.reset();
        Drawable drawable = getDrawable();
        // Leaves the fit as identity when there is no drawable, no width yet, or no intrinsic
        // size.
        if (drawable != null && getWidth() > 0 && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            // CENTER centers the image on both axes; START puts it at the top left.
            baseMatrix.setRectToRect(src, dst, showMiddle ? Matrix.ScaleToFit.CENTER : Matrix.ScaleToFit.START);
        }
        applyMatrix();
    }

    /** Applies fit and zoom, keeping the zoomed image over the view's area. */
    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        Drawable drawable = getDrawable();
        // Only a zoomed image is clamped; at scale 1 the fit stands as is.
        if (drawable != null && scale > 1f) {
            RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(bounds);
            float dx = 0f;
            float dy = 0f;
            // An image narrower than the view is centered: width 800 with left 100 in a 1080 view
            // gives dx 40. A wider one loses any gap, so left 50 gives dx -50 and right 1000 gives
            // dx 80.
            if (bounds.width() <= getWidth()) {
                dx = (getWidth() - bounds.width()) / 2f - bounds.left;
            } else if (bounds.left > 0) {
                dx = -bounds.left;
            } else if (bounds.right < getWidth()) {
                dx = getWidth() - bounds.right;
            }
            if (bounds.height() <= getHeight()) {
                dy = (getHeight() - bounds.height()) / 2f - bounds.top;
            } else if (bounds.top > 0) {
                dy = -bounds.top;
            } else if (bounds.bottom < getHeight()) {
                dy = getHeight() - bounds.bottom;
            }
            // The correction goes into zoomMatrix so the clamped pan carries over to the next
            // gesture, and into drawMatrix for this frame.
            zoomMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
    }
}
