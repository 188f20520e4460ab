// Stand-in for XPopup's BottomPopupView (com.lxj.xpopup, not served): content across the bottom of
// the screen, sliding up when shown.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupAnimation;

public class BottomPopupView extends BasePopupView {
    public FrameLayout bottomPopupContainer;

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected ViewGroup createContainer() {
        // A plain frame here, so dragging down does not close it, unlike the library's draggable
        // layout.
        bottomPopupContainer = new LimitedFrame(getContext());
        bottomPopupContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return bottomPopupContainer;
    }

    @Override
    public void doShowAnimation() {
        View content = getPopupContentView();
        if (popupInfo.e == PopupAnimation.NoAnimation) return;
        content.setTranslationY(getResources().getDisplayMetrics().heightPixels);
        content.animate().translationY(0f).setDuration(250).start();
    }
}
