// Stand-in for XPopup's DrawerPopupView (com.lxj.xpopup, not served): content as a full-height panel
// at the start edge.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class DrawerPopupView extends BasePopupView {
    public DrawerPopupView(Context context) {
        super(context);
    }

    @Override
    protected ViewGroup createContainer() {
        FrameLayout container = new LimitedFrame(getContext());
        container.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        return container;
    }
}
