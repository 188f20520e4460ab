/*
 * List adapter for popup lists that keeps its popup, item layout id and variant number, and on
 * construction registers an item delegate built from itself.
 */
package ui.popup;

import android.util.SparseArray;

import com.lxj.xpopup.core.BasePopupView;

import java.util.List;

public final class PopupListAdapter extends com.lxj.easyadapter.e_2 {

    public final int variant;
    public final BasePopupView popupView;

    public final int itemLayoutId;

    public PopupListAdapter(BasePopupView basePopupView, List list, int i, int i2) {
        super(list);
        this.variant = i2;
        this.popupView = basePopupView;
        this.itemLayoutId = i;
        Object obj = c.b;
        com.lxj.easyadapter.a_2 itemDelegate = new com.lxj.easyadapter.a_2(this);
        // Using size() as the key appends only while keys run 0 to size minus 1; a gap would
        // overwrite an existing delegate.
        SparseArray sparseArray = (SparseArray) obj;
        // Register the delegate under the next free index.
        sparseArray.put(sparseArray.size(), itemDelegate);
    }
}
