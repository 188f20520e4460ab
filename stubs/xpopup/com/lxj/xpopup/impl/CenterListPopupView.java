// Stand-in for XPopup's CenterListPopupView (com.lxj.xpopup, not served): a centred popup that keeps the
// checked row c (-1 when rows are not checkable).
package com.lxj.xpopup.impl;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;

public class CenterListPopupView extends CenterPopupView {
    public static int d;
    public int c = -1;

    public CenterListPopupView(Context context) {
        super(context);
    }
}
