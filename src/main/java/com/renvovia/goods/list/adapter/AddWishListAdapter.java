/*
 * Adapter for the wish-list goods feed. registerItemProvider registers five item providers with
 * mProviderDelegate, and every listener set on the two goods card providers wraps this adapter in
 * a new AdapterListener. Those two providers come from different packages and share the tracking
 * tag WISH:list:goods. Only the second also receives delete, add and add-to-cart events. The
 * public fields hold callbacks that the owner assigns after construction.
 */
package com.renvovia.goods.list.adapter;

import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardProp;
import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardTrackProp;
import com.renvovia.android.library.bee.page.Pager;
import com.renvovia.basemodule.multiLayout.adapter.BaseGoodsAdapter;
import com.renvovia.goods.list.fragment.WishListCallbacks;

import java.util.List;

import app.callback2.VoidAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import listener.AddCartListener;

import app.goods.CopyableItemBean;

import app.feed.GoodsCardProvider;
import app.feed.WishListProvider;
import app.feed.BrandTitleProvider;
import app.feed.BannerImageProvider;

import goods.card.AdapterListener;

public class AddWishListAdapter<E extends CopyableItemBean> extends BaseGoodsAdapter<E> {

    public AddWishListAdapter(Pager pager, List<E> data) {
        super(pager,data);
    }

    /**
     * Assigned either directly or through setOnAddCartListener; both write the same field.
     */
    public AddCartListener addCartListener;
    public WishListCallbacks fragment;
    /** Called with the goods id, the row position and whether the row was swiped, to delete a wish. */
    public Function3<Integer, Integer, Boolean, Unit> onDeleteListener;
    /** Runs when an urgency countdown shown on a card runs out. */
    public VoidAction onUrgencyCountActionListener;

    @Override
    public final void registerItemProvider(){
        // The first card provider uses a default GoodsCardProp and gets only click and
        // colour-select listeners.
        GoodsCardProvider goodsCardProvider = new GoodsCardProvider(pager, new GoodsCardProp(),new GoodsCardTrackProp("WISH:list:goods"));
        goodsCardProvider.clickListener = new AdapterListener(this);
        goodsCardProvider.colorSelectListener = new AdapterListener(this);
        mProviderDelegate.registerProvider(goodsCardProvider);
        mProviderDelegate.registerProvider(new WishListProvider(pager, "wish_list"));

        // Unlike the first provider's default prop, this one sets flag1 and flag2 to true and
        // flag3 to false before use.
        GoodsCardProp listGoodsCardProp = new GoodsCardProp();
        listGoodsCardProp.setFlag1(true);
        listGoodsCardProp.setFlag2(true);
        listGoodsCardProp.setFlag3(false);
        goods.card.GoodsCardProvider listGoodsCardProvider = new goods.card.GoodsCardProvider(pager, listGoodsCardProp,new GoodsCardTrackProp("WISH:list:goods"));
        // Each setter receives its own AdapterListener instance, all wrapping this adapter, so no
        // listener object is shared between callbacks.
        listGoodsCardProvider.setCardClickListener(new AdapterListener(this));
        listGoodsCardProvider.setColorSelectListener(new AdapterListener(this));
        listGoodsCardProvider.setDeleteListener(new AdapterListener(this));
        listGoodsCardProvider.setAddListener(new AdapterListener(this));
        listGoodsCardProvider.setOnAddCartListener(new AdapterListener(this));
        mProviderDelegate.registerProvider(listGoodsCardProvider);
        mProviderDelegate.registerProvider(new BrandTitleProvider());
        mProviderDelegate.registerProvider(new BannerImageProvider(pager));
    }

    public void setOnAddCartListener(AddCartListener addCartListener) {
        this.addCartListener = addCartListener;
    }

}
