// Stand-in for XPopup's PartShadowContainer (com.lxj.xpopup, not served): the shaded area of a
// PartShadowPopupView; a tap on the shade outside the content reports an outside click.
package com.lxj.xpopup.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.lxj.xpopup.interfaces.OnClickOutsideListener;

public class PartShadowContainer extends FrameLayout {
    private OnClickOutsideListener listener;

    public PartShadowContainer(Context context) {
        super(context);
    }

    public void setOnClickOutsideListener(OnClickOutsideListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            View content = getChildAt(0);
            Rect rect = new Rect();
            if (content == null || !content.getGlobalVisibleRect(rect) || !rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                listener.onClickOutside();
            }
        }
        return super.onTouchEvent(event) || event.getAction() == MotionEvent.ACTION_DOWN;
    }
}
