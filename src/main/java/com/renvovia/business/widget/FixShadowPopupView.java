/*
 * A PartShadowPopupView that places its popup body above or below an anchor view and keeps it
 * horizontally inside the activity content area. initPopupContent forces the body visible after
 * the base setup. b() sizes the content container, shifts the body sideways, picks top or bottom
 * placement from the anchor's vertical centre and popupInfo.k, and then sets long-press and
 * outside-click listeners on the shadow container. b() throws if popupInfo.d is null.
 */
package com.renvovia.business.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.core.widget.b_2;

import app.cache.network.LottieCacheHelper;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.lxj.xpopup.widget.PartShadowContainer;

public class FixShadowPopupView extends PartShadowPopupView {
    public FixShadowPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    public final void initPopupContent() {
        super.initPopupContent();
        // Forces the body visible after super's setup so it can be measured and positioned in b().
        getPopupImplView().setVisibility(VISIBLE);
    }

    @Override
    public final void b() {
        if (popupInfo.d == null) {
            throw new IllegalArgumentException("atView must not be null for FixShadowPopupView！");
        }
        MarginLayoutParams mp = (MarginLayoutParams) getPopupContentView().getLayoutParams();
        ////////////////处理高度和宽度/////////////////////
        mp.width = getMeasuredWidth();

        Rect rect = popupInfo.a();
        // Both horizontal edges are shifted by the activity content's left offset so tx is
        // measured in content coordinates.
        rect.left = rect.left - getActivityContentLeft();
        rect.right = rect.right - getActivityContentLeft();
        int tx = rect.left + popupInfo.l;
        // keep the popup within the content width
        int w = getActivityContentView().getMeasuredWidth();
        if (tx + getPopupImplView().getMeasuredWidth() > w) {
            // Shifts left by the overflow. With content width 1000, tx 900 and body width 200, tx
            // becomes 900 − 100 = 800 and the right edge lands at 1000.
            tx = tx - (tx + getPopupImplView().getMeasuredWidth() - w);
        }
        getPopupImplView().setTranslationX(tx);

        int centerY = rect.top + rect.height() / 2;

        LayoutParams sdParams = (LayoutParams) getPopupImplView().getLayoutParams();

        // 1. Judge to show on top or bottom
        int[] a = new int[2];
        getLocationOnScreen(a);

        // Goes above when the anchor centre is in the lower half or k is Top, unless k is Bottom,
        // which always wins.
        if ((centerY > getMeasuredHeight() / 2 || popupInfo.k == PopupPosition.Top)
                && popupInfo.k != PopupPosition.Bottom) {//弹到上面去
            // Above: the container spans from this view's screen top a[1] to the anchor top, and
            // BOTTOM gravity keeps the body against the anchor.
            mp.height = rect.top - a[1];
            b = true;
            sdParams.gravity = Gravity.BOTTOM;
            if (getMaxHeight() != 0) sdParams.height = Math.min(getPopupImplView().getMeasuredHeight(), getMaxHeight());
        } else {//弹到下面去
            // Below: with measured height 1500, a[1] 100 and anchor bottom 400, topMargin is 300
            // and the height is 1200, so the container fills from the anchor down to the bottom.
            mp.height = getMeasuredHeight() - rect.bottom + a[1];
            mp.topMargin = rect.bottom - a[1];
            b = false;
            sdParams.gravity = Gravity.TOP;
            // limit height to maxHeight
            if (getMaxHeight() != 0) sdParams.height = Math.min(getPopupImplView().getMeasuredHeight(), getMaxHeight());
        }

        getPopupContentView().setLayoutParams(mp);
        getPopupImplView().setLayoutParams(sdParams);

        // Posted so it runs after b() returns and the new layout params are in place.
        getPopupContentView().post(new b_2(this, 15));

        //处理长按shadowBg的事件
        PopupLongClickListener listener = new PopupLongClickListener(this, 0);//检测长按触摸
        // Long press and outside clicks are handled on the shadow container, not on the body.
        PartShadowContainer container = this.a;
        container.setOnLongClickListener(listener);
        container.setOnClickOutsideListener(new LottieCacheHelper(this, 22));
    }

    public static final int DEFAULT_ORIGIN;

    static {
        DEFAULT_ORIGIN = 0;
    }
}
