/*
 * Forwards a click to the fragment's hot-word click handler. It passes along the search entrance
 * view captured at construction together with the clicked view.
 */
package com.renvovia.category;

import android.view.View;

import com.renvovia.android.infrastructure.component.ui.widget.UucSearchEntranceView;

public final class SearchEntranceClickListener implements View.OnClickListener {

    public final BrandCategoryFragment fragment;
    public final UucSearchEntranceView searchEntrance;

    /**
     * Takes the entrance view first and the fragment second, the reverse of the field order.
     */
    public SearchEntranceClickListener(
        UucSearchEntranceView uucSearchEntranceView,
        BrandCategoryFragment brandCategoryFragment
    ) {
        this.fragment = brandCategoryFragment;
        this.searchEntrance = uucSearchEntranceView;
    }

    @Override
    public final void onClick(View view) {
        BrandCategoryFragment$initSearchEntrance$1.onHotWordClick(this.fragment, this.searchEntrance, view);
    }
}
