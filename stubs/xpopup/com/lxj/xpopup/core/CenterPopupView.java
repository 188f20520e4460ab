// Stand-in for XPopup's CenterPopupView (com.lxj.xpopup, not served): content centred on the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CenterPopupView extends BasePopupView {
    public FrameLayout centerPopupContainer;
    /** The popup's own layout (getImplLayoutId), once added. */
    protected View contentView;

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected ViewGroup createContainer() {
        centerPopupContainer = new LimitedFrame(getContext());
        centerPopupContainer.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return centerPopupContainer;
    }

    @Override
    public void addInnerContent() {
        super.addInnerContent();
        if (getImplLayoutId() != 0) {
            contentView = getPopupImplView();
        }
    }
}
