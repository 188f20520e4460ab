/*
 * Watches touch gestures on a SwipeRevealLayout to set the layout's i field and to decide when the
 * parent view may no longer intercept the touch stream.
 */
package app.swipe;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final SwipeRevealLayout layout;
    public boolean scrolled = false;

    public SwipeGestureListener(SwipeRevealLayout layout) {
        this.layout = layout;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        // Both flags reset on every down event, so each gesture is judged on its own; returning
        // true reports the down as consumed.
        layout.i = false;
        scrolled = false;
        return true;
    }


    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        layout.i = true;
        return false;
    }

    @Override
    public final boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
        layout.i = true;
        if (layout.getParent() == null) {
            return false;
        }

        if (!scrolled) {
            // Latches once SwipeRevealLayout.a(layout) reaches layout.g and stays set until the
            // next down.
            if ((SwipeRevealLayout.a(layout) >= layout.g)) {
                // Once the threshold is passed, keep the parent from intercepting for the rest of the gesture
                scrolled = true;
            }
        }
        // Sent on every scroll, so below the threshold the parent may still intercept and take
        // over the gesture.
        layout.getParent().requestDisallowInterceptTouchEvent(scrolled);
        return false;
    }
}
