/*
 * One-shot layout listener that, on the next layout of the view it is attached to, detaches itself
 * and asks the search result fragment to recompute a header or app bar height.
 */
package com.renvovia.goods.search.fragment;

import android.view.View;

public final class SearchLayoutChangeListener implements View.OnLayoutChangeListener {
    /** Selects which fragment callback runs after the first layout pass. */
    public final int variant;
    public final TextSearchResultFragment fragment;

    public SearchLayoutChangeListener(TextSearchResultFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.variant) {
            case 0:
                // Removing itself first makes each registration fire once, so later layout passes
                // do not keep re-running the height update.
                view.removeOnLayoutChangeListener(this);
                this.fragment.updateHackHeaderHeight();
                return;
            // Variant 1 and any other value besides 0 both update the app bar minimum height.
            case 1:
                view.removeOnLayoutChangeListener(this);
                this.fragment.updateAppBarMinHeight();
                return;
            default:
                view.removeOnLayoutChangeListener(this);
                this.fragment.updateAppBarMinHeight();
                return;
        }
    }
}
