/*
 * Routes a click to one of two fragment handlers chosen when the listener is built: variant 0 goes
 * back, and any other value opens the cart entrance.
 */
package com.renvovia.goods.list.fragment;

import android.view.View;

public final class WishListClickListener implements View.OnClickListener {
    /** Selects which fragment click handler this listener forwards to. */
    public final int variant;
    public final WishListFragment fragment;

    public WishListClickListener(WishListFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The variant is fixed at construction, so each instance always triggers the same handler.
        switch (this.variant) {
            case 0:
                this.fragment.onBackClicked();
                return;
            default:
                this.fragment.onCartEntranceClicked();
                return;
        }
    }
}
