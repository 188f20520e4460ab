/*
 * Click listener that ignores which view was clicked and asks the held fragment to show loading
 * status 2 on every click.
 */
package com.renvovia.dynamic.image.search.fragment;

import android.view.View;

public final class SearchFragmentClickListener implements View.OnClickListener {
    public final ImageSearchFragment fragment;

    public SearchFragmentClickListener(ImageSearchFragment imageSearchFragment) {
        this.fragment = imageSearchFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.showLoadingStatus(2);
    }
}
