/*
 * Routes a view click to one of two BrandCategoryFragment actions, chosen by the int given at
 * construction. A value of 0 runs the search image click handler with the fragment and view, and
 * any other value calls BrandCategoryFragment.finishActivity.
 */
package com.renvovia.category;

import android.view.View;

public final class BrandCategoryClickListener implements View.OnClickListener {

    public final int actionType;
    public final BrandCategoryFragment fragment;

    public BrandCategoryClickListener(BrandCategoryFragment fragment, int id) {
        this.actionType = id;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case 0: {
                BrandCategoryFragment$initSearchEntrance$1.onSearchImageClick(fragment, v);
                break;
            }
            default: {
                BrandCategoryFragment.finishActivity(fragment, v);
                break;
            }
        }
    }
}
