/*
 * Item-click handler for a center-list popup: records the clicked position in field c and redraws
 * when c is not -1, like the bottom-list handler, but dismisses at once.
 */
package ui.popup;

import com.lxj.xpopup.impl.CenterListPopupView;

import app.util.AppConfig;

public final class CenterListClickListener extends AppConfig {
    public final PopupListAdapter adapter;
    public final CenterListPopupView popupView;

    public CenterListClickListener(CenterListPopupView centerListPopupView, PopupListAdapter popupListAdapter) {
        this.popupView = centerListPopupView;
        this.adapter = popupListAdapter;
    }

    @Override
    public final void onItemClick(int i) {
        int i2 = CenterListPopupView.d;
        CenterListPopupView centerListPopupView = this.popupView;
        centerListPopupView.getClass();
        // Example: c of 0 and a click on 3 sets c to 3; c of -1 leaves it unchanged and only
        // dismisses.
        if (centerListPopupView.c != -1) {
            centerListPopupView.c = i;
            this.adapter.notifyDataSetChanged();
        }
        // Throws NullPointerException before dismissal if popupInfo is null.
        centerListPopupView.popupInfo.getClass();
        centerListPopupView.dismiss();
    }
}
