/*
 * Carries out the home actions on one NewBrandHomeFragment by reaching into its binding or coupon
 * engine at call time. Each action looks up its target again and does nothing when the binding,
 * view or engine is null, so calls made after the fragment's view is gone are ignored.
 */
package com.renvovia.home;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.renvovia.android.domain.home.databinding.FragmentNewHomeBinding;
import com.renvovia.android.infrastructure.component.biz.coupon.impl.UbcCouponInstanceImpl;

public final class HomeActionsImpl implements HomeActions {
    public final NewBrandHomeFragment fragment;

    public HomeActionsImpl(NewBrandHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void scrollToTop() {
        FragmentNewHomeBinding binding = fragment.getBinding();
        if (binding != null) {
            RecyclerView recyclerView = binding.recyclerView;
            if (recyclerView != null) {
                recyclerView.smoothScrollToPosition(0);
            }
        }

        // The binding is fetched again so that the app bar step stands on its own. Expanding with
        // animation brings the collapsed header back along with the top of the list.
        FragmentNewHomeBinding binding2 = fragment.getBinding();
        if (binding2 != null) {
            AppBarLayout appBarLayout = binding2.appbarLayout;
            if (appBarLayout != null) {
                appBarLayout.setExpanded(true, true);
            }
        }
    }

    @Override
    public final void clearCoupon() {
        // Asks the engine for its coupon popup. With no engine, nothing happens.
        UbcCouponInstanceImpl couponEngine = fragment.getCouponEngine();
        if (couponEngine != null) {
            couponEngine.requestCouponPopup();
        }
    }

    @Override
    public final void onRefresh() {
        FragmentNewHomeBinding binding = fragment.getBinding();
        if (binding != null) {
            SmartRefreshLayout refreshLayout = binding.refreshLayout;
            if (refreshLayout != null) {
                // autoRefresh starts the refresh as if the user had pulled down, so the layout's
                // own refresh handling runs.
                refreshLayout.autoRefresh();
            }
        }
    }

}
