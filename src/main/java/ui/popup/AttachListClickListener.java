/*
 * Item-click handler for an attach-list popup: any click dismisses the popup whatever position was
 * clicked. The adapter passed to the constructor is not kept.
 */
package ui.popup;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.AttachListPopupView;

import app.util.AppConfig;

public final class AttachListClickListener extends AppConfig {
    public final AttachListPopupView popupView;

    public AttachListClickListener(AttachListPopupView attachListPopupView, PopupListAdapter popupListAdapter) {
        this.popupView = attachListPopupView;
    }

    @Override
    public final void onItemClick(int i) {
        int i2 = AttachListPopupView.j;
        BasePopupView basePopupView = this.popupView;
        // getClass() throws NullPointerException if the popup or its popupInfo is null, so
        // dismissal never runs then.
        basePopupView.getClass();
        basePopupView.popupInfo.getClass();
        basePopupView.dismiss();
    }
}
