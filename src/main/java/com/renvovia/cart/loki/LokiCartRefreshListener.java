/*
 * Bridges HomeActions calls to a LokiCartFragment. A refresh reloads cart data through
 * loadCartData with both flags false, while clearCoupon and scrollToTop do nothing.
 */
package com.renvovia.cart.loki;

import com.renvovia.home.HomeActions;

public final class LokiCartRefreshListener implements HomeActions {

    public final LokiCartFragment fragment;

    public LokiCartRefreshListener(LokiCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void clearCoupon() {
    }

    @Override
    public final void onRefresh() {
        LokiCartFragment lokiCartFragment = this.fragment;
        lokiCartFragment.loadCartData(false, false);
    }

    @Override
    public final void scrollToTop() {
    }
}
