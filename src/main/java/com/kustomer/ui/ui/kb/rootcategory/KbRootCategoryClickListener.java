/*
 * Routes a view click to one of four static root category fragment handlers, chosen by the id
 * fixed at construction, passing the captured fragment and the clicked view along.
 */
package com.kustomer.ui.ui.kb.rootcategory;

import android.view.View;

public final class KbRootCategoryClickListener implements View.OnClickListener {
    // Selects which fragment click handler is invoked.
    public final int id;
    public final KusKbRootCategoryFragment fragment;

    public KbRootCategoryClickListener(KusKbRootCategoryFragment kusKbRootCategoryFragment, int id) {
        this.id = id;
        this.fragment = kusKbRootCategoryFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Ids 0 to 2 map to search, back and close; every other id, such as 3 or 8, triggers
        // retry.
        switch (this.id) {
            case 0:
                KusKbRootCategoryFragment.onSearchClick(this.fragment, view);
                break;
            case 1:
                KusKbRootCategoryFragment.onBackClick(this.fragment, view);
                break;
            case 2:
                KusKbRootCategoryFragment.onCloseClick(this.fragment, view);
                break;
            default:
                KusKbRootCategoryFragment.onRetryClick(this.fragment, view);
                break;
        }
    }
}
