/*
 * Animatable loading spinner made of 12 rounded spokes around the center, each slightly more
 * opaque than the one before. A ValueAnimator drives the angle, and each update snaps it to a
 * multiple of 30 degrees and redraws. The spinner therefore moves in whole-spoke steps. The spoke
 * path is cached and rebuilt only when the bounds size changes. start registers this drawable as
 * the update listener, and stop removes every listener and cancels the animator.
 */
package ui.spinner2;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

public final class SpinnerDrawable extends BasePaintDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {
    public int angle;
    public ValueAnimator animator;
    public int lastHeight;
    public int lastWidth;
    public Path spokePath = new Path();

    public SpinnerDrawable() {
        // Nearly one turn a second at an even pace (3570 degrees in 10 s), repeated without end.
        ValueAnimator animator = ValueAnimator.ofInt(30, 3600);
        this.animator = animator;
        animator.setDuration(10000L);
        animator.setInterpolator(null);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // Spoke radius scales with width and is never below 1 pixel; a width of 44 gives a radius
        // of 2.
        float max = Math.max(1.0f, width / 22.0f);
        float widthF = width;
        float halfHeight = height / 2.0f;
        int cachedWidth = this.lastWidth;
        Path path = this.spokePath;
        // Rebuild the spoke shape only when the bounds changed
        if (cachedWidth != width || this.lastHeight != height) {
            path.reset();
            // For width 44 and radius 2, the outer cap center is at x 42 and the inner one at x
            // 34, so a spoke covers x 32 to 44.
            float outerX = widthF - max;
            Path.Direction direction = Path.Direction.CW;
            path.addCircle(outerX, halfHeight, max, direction);
            float innerX = widthF - (5.0f * max);
            // The rectangle joins the two cap circles, and together they form one pill-shaped
            // spoke of thickness 2 × radius.
            path.addRect(innerX, halfHeight - max, outerX, halfHeight + max, direction);
            path.addCircle(innerX, halfHeight, max, direction);
            this.lastWidth = width;
            this.lastHeight = height;
        }
        canvas.save();
        // The whole set is first turned by the snapped angle around the center. save and restore
        // undo this and the per-spoke turns.
        canvas.rotate(this.angle, widthF / 2.0f, halfHeight);
        for (int i = 0; i < 12; i++) {
            Paint paint = this.paint;
            // Alpha starts at 85 for the first spoke and rises by 17 for each spoke after it.
            paint.setAlpha((i + 5) * 17);
            // The turn happens before each draw, so the first spoke lands 30 degrees past the base
            // angle.
            canvas.rotate(30.0f, widthF / 2.0f, halfHeight);
            canvas.drawPath(path, paint);
        }
        canvas.restore();
    }

    @Override // android.graphics.drawable.Animatable
    public final boolean isRunning() {
        return this.animator.isRunning();
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Integer division snaps the value down to a multiple of 30; for example 47 becomes 30 and
        // 3599 becomes 3570.
        this.angle = (((Integer) valueAnimator.getAnimatedValue()).intValue() / 30) * 30;
        invalidateSelf();
    }

    @Override // android.graphics.drawable.Animatable
    public final void start() {
        // The early return stops a second start from adding another update listener while one is
        // running.
        if (this.animator.isRunning()) {
            return;
        }
        // This listener is added on every real start. stop clears all listeners, so start and stop
        // cycles do not pile up listeners.
        this.animator.addUpdateListener(this);
        this.animator.start();
    }

    @Override // android.graphics.drawable.Animatable
    public final void stop() {
        // stop does nothing unless the animator is running, and the infinite repeat keeps it
        // running until this cancel.
        if (this.animator.isRunning()) {
            this.animator.removeAllListeners();
            this.animator.removeAllUpdateListeners();
            this.animator.cancel();
        }
    }
}
