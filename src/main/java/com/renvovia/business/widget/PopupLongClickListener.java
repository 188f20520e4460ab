/*
 * Long-press handler that dismisses a PartShadowPopupView when its popupInfo.b flag is true. Both
 * kinds return false, so the long click is not consumed and other handling can still run.
 */
package com.renvovia.business.widget;

import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.PartShadowPopupView;

public final class PopupLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final PartShadowPopupView popupView;

    public PopupLongClickListener(PartShadowPopupView partShadowPopupView, int kind) {
        this.kind = kind;
        this.popupView = partShadowPopupView;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0:
                // Kind 0 requires the popup to be a FixShadowPopupView. Any other type throws a
                // ClassCastException here.
                FixShadowPopupView fixShadowPopupView = (FixShadowPopupView) this.popupView;
                if (fixShadowPopupView.popupInfo.b) {
                    fixShadowPopupView.dismiss();
                }
                return false;
            default:
                // Every kind other than 0 applies the same dismiss check through the BasePopupView
                // type, without a cast.
                BasePopupView basePopupView = this.popupView;
                if (basePopupView.popupInfo.b) {
                    basePopupView.dismiss();
                }
                return false;
        }
    }
}
