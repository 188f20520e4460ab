// Stand-in for SwipeRevealLayout (com.chauthai.swipereveallayout, not served): two children, the
// secondary view behind and the main view on top; dragging the main view sideways reveals the
// secondary one, and it settles open or closed. i tells whether a drag or fling is under way, g is the
// distance in px a drag needs before the parent stops intercepting, and a(layout) is the distance
// dragged so far.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {
    public boolean i;
    public int g;
    private int dragEdge = 2;
    private boolean lockDrag;
    private float downX;
    private float startTranslation;
    private float dragged;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        g = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static int a(SwipeRevealLayout layout) {
        return (int) Math.abs(layout.dragged);
    }

    private View mainView() {
        return getChildAt(getChildCount() - 1);
    }

    private int revealWidth() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    /** 1: the secondary view is at the left edge; 2 (default): at the right edge. */
    public void setDragEdge(int dragEdge) {
        this.dragEdge = dragEdge;
    }

    public void setLockDrag(boolean lock) {
        lockDrag = lock;
    }

    /** 2 when the main view is moved aside (open), 0 when closed. */
    public int getState() {
        View main = mainView();
        return main != null && main.getTranslationX() != 0 ? 2 : 0;
    }

    public void open(boolean animation) {
        boolean left = dragEdge == 1 || getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        move(left ? revealWidth() : -revealWidth(), animation);
    }

    public void close(boolean animation) {
        move(0, animation);
    }

    private void move(float target, boolean animation) {
        View main = mainView();
        if (main == null) return;
        if (animation) {
            main.animate().translationX(target).setDuration(200).start();
        } else {
            main.setTranslationX(target);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (lockDrag) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            startTranslation = mainView() == null ? 0 : mainView().getTranslationX();
            dragged = 0;
            i = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            dragged = event.getX() - downX;
            return a(this) >= g;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View main = mainView();
        if (main == null || lockDrag) return false;
        int reveal = revealWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                dragged = event.getX() - downX;
                i = true;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(a(this) >= g);
                float min = getLayoutDirection() == LAYOUT_DIRECTION_RTL ? 0 : -reveal;
                float max = getLayoutDirection() == LAYOUT_DIRECTION_RTL ? reveal : 0;
                main.setTranslationX(Math.max(min, Math.min(max, startTranslation + dragged)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                i = false;
                boolean open = Math.abs(main.getTranslationX()) > reveal / 2f;
                float target = open ? Math.signum(main.getTranslationX()) * reveal : 0;
                main.animate().translationX(target).setDuration(200).start();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
