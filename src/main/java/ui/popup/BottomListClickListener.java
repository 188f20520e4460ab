/*
 * Item-click handler for a bottom-list popup: records the clicked position in the popup's field g
 * and redraws the list when g is not -1, then dismisses the popup 100 ms later through
 * DismissRunnable.
 */
package ui.popup;

import com.lxj.xpopup.impl.BottomListPopupView;

import app.util.AppConfig;

public final class BottomListClickListener extends AppConfig {
    public final PopupListAdapter adapter;
    public final BottomListPopupView popupView;

    public BottomListClickListener(BottomListPopupView bottomListPopupView, PopupListAdapter popupListAdapter) {
        this.popupView = bottomListPopupView;
        this.adapter = popupListAdapter;
    }

    @Override
    public final void onItemClick(int i) {
        int i2 = BottomListPopupView.h;
        BottomListPopupView bottomListPopupView = this.popupView;
        bottomListPopupView.getClass();
        // Example: g of 2 and a click on 5 sets g to 5 and redraws; g of -1 stays -1 with no
        // redraw.
        if (bottomListPopupView.g != -1) {
            bottomListPopupView.g = i;
            this.adapter.notifyDataSetChanged();
        }
        // The redrawn list stays visible for those 100 ms before dismissal.
        bottomListPopupView.postDelayed(new DismissRunnable(this), 100L);
    }
}
