/*
 * Applies each observed Boolean to one of four toggles on the subcategory fragment, chosen by the
 * id fixed at construction.
 */
package com.kustomer.ui.ui.kb.subcategory;

import androidx.lifecycle.Observer;

public final class KbSubCategoryObserver implements Observer {
    // Selects which view toggle the observed flag is applied to.
    public final int id;
    public final KusKbSubCategoryFragment fragment;

    public KbSubCategoryObserver(KusKbSubCategoryFragment kusKbSubCategoryFragment, int id) {
        this.id = id;
        this.fragment = kusKbSubCategoryFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Ids 0 to 2 pick the empty search, no-network and offline banner toggles; any other id,
        // such as 3, goes to the watermark toggle. A null value passes the cast unchanged.
        switch (this.id) {
            case 0:
                KusKbSubCategoryFragment.toggleEmptySearchView(this.fragment, (Boolean) obj);
                break;
            case 1:
                KusKbSubCategoryFragment.toggleNoNetworkView(this.fragment, (Boolean) obj);
                break;
            case 2:
                KusKbSubCategoryFragment.toggleOfflineBanner(this.fragment, (Boolean) obj);
                break;
            default:
                KusKbSubCategoryFragment.toggleKustomerWatermark(this.fragment, (Boolean) obj);
                break;
        }
    }
}
