/*
 * Builds the category detail goods list by registering wish-list, brand-title and goods-card
 * providers, in that order, on the base adapter's provider delegate. The constructor gives pager
 * and data to the base class, keeps the channel and then calls finishInitialize. The goods card
 * provider takes that channel for tracking.
 */
package com.renvovia.goods.category.detail.adapter;

import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardProp;
import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardTrackProp;
import com.renvovia.android.library.bee.page.Pager;
import com.renvovia.basemodule.multiLayout.adapter.BaseGoodsAdapter;

import java.util.ArrayList;

import app.goods.MultiItemBean;
import app.feed.BrandTitleProvider;
import app.feed.GoodsCardProvider;
import app.feed.WishListProvider;

public class CategoryDetailAdapter<E extends MultiItemBean> extends BaseGoodsAdapter<E> {
  public final String channel;

  public CategoryDetailAdapter(
          ArrayList data,
          Pager pager,
          String channel) {
    super(pager, data);
    this.channel = channel;
    finishInitialize();
  }

  @Override
  public final void registerItemProvider() {
    mProviderDelegate.registerProvider(new WishListProvider(pager, "list_action_new"));
    mProviderDelegate.registerProvider(new BrandTitleProvider());
    GoodsCardProp goodsCardProp = new GoodsCardProp();
    GoodsCardProvider goodsCardProvider = new GoodsCardProvider(pager, goodsCardProp, new GoodsCardTrackProp(channel));
    // CategoryDetailListener's two handlers have empty bodies, so events routed to them change
    // nothing.
    goodsCardProvider.clickListener = new CategoryDetailListener(this);
    goodsCardProvider.colorSelectListener = new CategoryDetailListener(this);
    mProviderDelegate.registerProvider(goodsCardProvider);
  }
}
