// Stand-in for XPopup's PartShadowPopupView (com.lxj.xpopup, not served): content that drops down from
// (or rises above) the anchor view PopupInfo.d, with the shade covering only the part of the screen on
// that side of the anchor.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.ViewGroup;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.widget.PartShadowContainer;

public class PartShadowPopupView extends BasePopupView {
    public static int c;
    /** The shaded container that holds the content. */
    public PartShadowContainer a;
    /** Whether the content opened above the anchor. */
    public boolean b;

    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected ViewGroup createContainer() {
        a = new PartShadowContainer(getContext());
        a.setLayoutParams(new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        a.setOnClickOutsideListener(this::outsideTouched);
        return a;
    }

    @Override
    public void initPopupContent() {
        getPopupImplView().setVisibility(INVISIBLE);
        post(() -> {
            b();
            getPopupImplView().setVisibility(VISIBLE);
        });
    }

    @Override
    public BasePopupView show() {
        super.show();
        setBackgroundColor(0);
        if (!Boolean.FALSE.equals(popupInfo.c)) a.setBackgroundColor(0x7F000000);
        return this;
    }

    /** Lays the shade out on the anchor's lower or upper side. */
    public void b() {
        if (popupInfo.d == null) return;
        Rect anchor = popupInfo.a();
        int[] own = new int[2];
        getLocationOnScreen(own);
        MarginLayoutParams mp = (MarginLayoutParams) a.getLayoutParams();
        LayoutParams implParams = (LayoutParams) getPopupImplView().getLayoutParams();
        b = popupInfo.k == PopupPosition.Top
                || (popupInfo.k != PopupPosition.Bottom && anchor.centerY() > own[1] + getMeasuredHeight() / 2);
        if (b) {
            mp.height = anchor.top - own[1];
            mp.topMargin = 0;
            implParams.gravity = Gravity.BOTTOM;
        } else {
            mp.height = getMeasuredHeight() - (anchor.bottom - own[1]);
            mp.topMargin = anchor.bottom - own[1];
            implParams.gravity = Gravity.TOP;
        }
        if (getMaxHeight() != 0) implParams.height = Math.min(getPopupImplView().getMeasuredHeight(), getMaxHeight());
        a.setLayoutParams(mp);
        getPopupImplView().setLayoutParams(implParams);
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        if (event.getAction() == android.view.MotionEvent.ACTION_UP) outsideTouched();
        return true;
    }
}
