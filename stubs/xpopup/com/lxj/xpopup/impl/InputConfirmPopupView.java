// Stand-in for XPopup's InputConfirmPopupView (com.lxj.xpopup, not served): a centred popup with one
// text field, e.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.EditText;

import com.lxj.xpopup.core.CenterPopupView;

public class InputConfirmPopupView extends CenterPopupView {
    public EditText e;

    public InputConfirmPopupView(Context context) {
        super(context);
    }

    @Override
    public void addInnerContent() {
        e = new EditText(getContext());
        centerPopupContainer.addView(e);
    }
}
