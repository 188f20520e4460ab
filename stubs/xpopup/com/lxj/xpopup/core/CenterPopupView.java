// Stand-in for XPopup's CenterPopupView (com.lxj.xpopup, not served): content centred on the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CenterPopupView extends BasePopupView {
    public FrameLayout centerPopupContainer;

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected ViewGroup createContainer() {
        centerPopupContainer = new LimitedFrame(getContext());
        centerPopupContainer.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return centerPopupContainer;
    }
}
