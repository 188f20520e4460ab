/*
 * Renders search results as a multi-layout goods list, registering providers for wish-list
 * entries, brand titles and goods cards. The search keyword is stored at construction and goes
 * into the goods-card tracking label. Two optional listeners are kept in public fields set through
 * setters.
 */
package com.renvovia.goods.search.adapter;

import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardProp;
import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardTrackProp;
import com.renvovia.android.library.bee.page.Pager;
import com.renvovia.basemodule.multiLayout.adapter.BaseGoodsAdapter;
import com.renvovia.goods.search.view.GoodsSearchEventListener;

import app.context.AppUtils;

import app.feed.BrandTitleProvider;
import app.feed.GoodsCardProvider;
import app.feed.WishListProvider;

import app.goods.MultiItemBean;

import java.util.ArrayList;

import to.GoodsCardEventListener;

public class SearchResultListAdapter<E extends MultiItemBean> extends BaseGoodsAdapter<E> {
    public GoodsSearchEventListener footerView;
    public GoodsSearchEventListener headerView;
    public final String keyword;

    public SearchResultListAdapter(ArrayList<E> arrayList, Pager pager, String keyword) {
        super(pager, arrayList);
        // The keyword is assigned before finishInitialize() so it is already set for whatever that
        // call does.
        this.keyword = keyword;
        finishInitialize();
    }

    /**
     * Stores the listener in the footerView field, replacing any earlier one.
     */
    public final void setDetailSizeListener(GoodsSearchEventListener goodsSearchEventListener) {
        this.footerView = goodsSearchEventListener;
    }

    /**
     * Stores the listener in the headerView field, replacing any earlier one.
     */
    public final void setColorSelectListener(GoodsSearchEventListener goodsSearchEventListener) {
        this.headerView = goodsSearchEventListener;
    }

    @Override
    public final void registerItemProvider() {
        this.mProviderDelegate.registerProvider(new WishListProvider(this.pager, "search_result"));
        this.mProviderDelegate.registerProvider(new BrandTitleProvider());
        // The tracking label embeds the keyword, e.g. "shoes" gives "SEARCH:shoes:goods".
        GoodsCardProvider goodsCardProvider = new GoodsCardProvider(this.pager, new GoodsCardProp(), new GoodsCardTrackProp(AppUtils.formatLocale("SEARCH:%s:goods", this.keyword)));
        // Click and color-select events each get their own listener instance, both bound to this
        // adapter.
        goodsCardProvider.clickListener = new GoodsCardEventListener(this);
        goodsCardProvider.colorSelectListener = new GoodsCardEventListener(this);
        this.mProviderDelegate.registerProvider(goodsCardProvider);
    }
}
