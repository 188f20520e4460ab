// Stand-in for XPopup's BottomListPopupView (com.lxj.xpopup, not served): a bottom popup that keeps the
// checked row g (-1 when rows are not checkable).
package com.lxj.xpopup.impl;

import android.content.Context;

import com.lxj.xpopup.core.BottomPopupView;

public class BottomListPopupView extends BottomPopupView {
    public static int h;
    public int g = -1;

    public BottomListPopupView(Context context) {
        super(context);
    }
}
