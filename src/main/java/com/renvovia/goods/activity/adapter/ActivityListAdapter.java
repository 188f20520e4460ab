/*
 * Feeds activity-list items to a multi-layout goods list by registering three row providers on the
 * base adapter's provider delegate: wish-list rows, brand titles and goods cards, in that order.
 * The constructor passes pager and data to the base class, keeps the channel and then calls
 * finishInitialize. The goods card provider tracks under that channel and sends clicks and color
 * picks to listeners that hold this adapter.
 */
package com.renvovia.goods.activity.adapter;

import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardProp;
import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardTrackProp;
import com.renvovia.android.library.bee.page.Pager;
import com.renvovia.basemodule.multiLayout.adapter.BaseGoodsAdapter;

import java.util.ArrayList;

import activitylist.ActivityListListener;
import app.goods.MultiItemBean;
import app.feed.BrandTitleProvider;
import app.feed.GoodsCardProvider;
import app.feed.WishListProvider;

public class ActivityListAdapter<E extends MultiItemBean> extends BaseGoodsAdapter<E> {
  public final String channel;

  public ActivityListAdapter(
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
    // Two separate listener instances, each wrapping this adapter, serve clicks and color
    // selection.
    goodsCardProvider.clickListener = new ActivityListListener(this);
    goodsCardProvider.colorSelectListener = new ActivityListListener(this);
    mProviderDelegate.registerProvider(goodsCardProvider);
  }
}
