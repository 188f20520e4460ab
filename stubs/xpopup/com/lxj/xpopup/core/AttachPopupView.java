// Stand-in for XPopup's AttachPopupView (com.lxj.xpopup, not served): content placed next to the
// anchor view (PopupInfo.d), below it, or above it for PopupPosition.Top or when there is no room
// below, shifted by PopupInfo.l and kept on screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;

public class AttachPopupView extends BasePopupView {
    public FrameLayout attachPopupContainer;

    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected ViewGroup createContainer() {
        attachPopupContainer = new LimitedFrame(getContext());
        attachPopupContainer.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
        return attachPopupContainer;
    }

    @Override
    public void initPopupContent() {
        attachPopupContainer.setVisibility(INVISIBLE);
        attachPopupContainer.post(this::doAttach);
    }

    protected void doAttach() {
        if (popupInfo.d == null) return;
        Rect anchor = popupInfo.a();
        int[] own = new int[2];
        getLocationOnScreen(own);
        View content = attachPopupContainer;
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        boolean up = popupInfo.k == PopupPosition.Top
                || (popupInfo.k != PopupPosition.Bottom && anchor.bottom + height > own[1] + getMeasuredHeight());
        int x = anchor.left + popupInfo.l - own[0];
        x = Math.max(0, Math.min(x, getMeasuredWidth() - width));
        int y = (up ? anchor.top - height : anchor.bottom) - own[1];
        content.setTranslationX(x);
        content.setTranslationY(y);
        content.setVisibility(VISIBLE);
    }
}
