/*
 * Adapts a wish-list fragment to several list callbacks: load-more, pull-to-refresh, add-to-cart
 * SKU checks, deletion ranges, grid span sizes and a no-argument action. None of them does work
 * itself; each reaches into the fragment or its goods adapter at call time.
 */
package com.renvovia.goods.list.fragment;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvovia.business.bean.goods.GoodsItemBean;
import com.renvovia.business.bean.sku.SkuGroupBean;

import app.callback2.VoidAction;

import listener.AddCartListener;
import listener.DeleteListener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

/**
 * One object serves six callback interfaces. Each method forwards to a WishListFragment member
 * or its adapter, so an instance holds no state beyond the fragment and the variant.
 */
public final class WishListCallbacks implements VoidAction, BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener, AddCartListener, DeleteListener, BaseQuickAdapter.SpanSizeLookup {
    /** Selects which fragment action apply() forwards to. */
    public final int variant;
    public final WishListFragment fragment;

    /**
     * The variant only changes what apply() does; every other callback ignores it.
     */
    public WishListCallbacks(WishListFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    /**
     * Returns whatever the fragment's add-to-bag handler returns, passing all five arguments
     * through unchanged.
     */
    @Override
    public final boolean onItemSkuChecked(GoodsItemBean goodsItemBean, SkuGroupBean skuGroupBean, int position, String text, int count) {
        return this.fragment.onAddToBagClicked(goodsItemBean, skuGroupBean, position, text, count);
    }

    @Override
    public final void apply() {
        // Variant 0 checks for empty data; any other value, such as 1, adds an empty placeholder
        // instead.
        switch (this.variant) {
            case 0:
                this.fragment.checkEmptyData();
                return;
            default:
                this.fragment.addEmptyPlaceholder();
                return;
        }
    }

    @Override
    public final void onPageRangeChanged(int start, int end, boolean flag) {
        // Forwards the range and flag to the adapter's own delete listener, so that listener must
        // be set on the adapter before this fires.
        this.fragment.getMBaseGoodsAdapter().onDeleteListener.invoke(start, end, flag);
    }

    @Override
    public final int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        // Each item decides its own span width; position must be a valid index into the adapter's
        // data list, or get throws.
        return this.fragment.getMBaseGoodsAdapter().getData().get(position).getSpanSize();
    }

    @Override
    public final void onLoadMoreRequested() {
        this.fragment.onLoadMoreRequested();
    }

    @Override
    public final void onRefresh() {
        // A pull-to-refresh runs the fragment's retry load.
        this.fragment.onLoadRetry();
    }
}
