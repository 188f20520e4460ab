// Stand-in for XPopup's AttachListPopupView (com.lxj.xpopup, not served): a list attached to a view.
package com.lxj.xpopup.impl;

import android.content.Context;

import com.lxj.xpopup.core.AttachPopupView;

public class AttachListPopupView extends AttachPopupView {
    public static int j;

    public AttachListPopupView(Context context) {
        super(context);
    }
}
