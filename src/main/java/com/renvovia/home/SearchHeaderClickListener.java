/*
 * Routes a click on the home search header to the fragment's hot-word search.
 */
package com.renvovia.home;

import android.view.View;

import com.renvovia.android.infrastructure.component.ui.widget.UucSearchEntranceView;

public final class SearchHeaderClickListener implements View.OnClickListener {
    public final NewBrandHomeFragment fragment;
    public final UucSearchEntranceView searchEntranceView;


    /**
     * Arguments arrive as view then fragment, the reverse of the field order.
     */
    public SearchHeaderClickListener(UucSearchEntranceView uucSearchEntranceView, NewBrandHomeFragment newBrandHomeFragment) {
        this.fragment = newBrandHomeFragment;
        this.searchEntranceView = uucSearchEntranceView;
    }


    @Override
    public final void onClick(View view) {
        // Both the fixed entrance view and the clicked view are passed on.
        this.fragment.openHotWordSearch(this.searchEntranceView, view);
    }
}
