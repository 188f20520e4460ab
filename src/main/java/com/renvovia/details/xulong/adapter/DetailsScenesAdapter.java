/*
 * Multi-type adapter for the goods detail screen. registerItemProvider builds one provider per
 * section type (detail items, recommendation tabs, brand title, goods cards, info, policy, size
 * chart, care, reviews, delivery and TordeRa items) from the fields set on the adapter.
 * replaceFrom swaps out the tail of the list and sends only the change, remove and insert notices
 * that the size difference requires, with each position moved past the header views.
 */
package com.renvovia.details.xulong.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.context.AppUtils;
import listener.ColorSelectListener;
import listener.DetailSizeListener;
import app.feed.BrandTitleProvider;
import app.feed.GoodsCardProvider;
import app.feed.RecommendTabProvider;
import app.goods.CopyableItemBean;
import app.details.DetailsScenesListener;
import app.sku.SkuViewState;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.ProviderDelegate;
import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardProp;
import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardTrackProp;
import com.renvovia.android.infrastructure.component.ui.recyclerview.ParentNestedRecyclerView;
import com.renvovia.android.library.bee.page.Pager;
import com.renvovia.basemodule.multiLayout.adapter.BaseGoodsAdapter;
import com.renvovia.details.upgrade.fragment.DetailsActionListener;
import com.renvovia.details.upgrade.type.CareInstructionProvider;
import com.renvovia.details.upgrade.type.CommonInfoProvider;
import com.renvovia.details.upgrade.type.DeliveryInfoProvider;
import com.renvovia.details.upgrade.type.DetailsItemProvider;
import com.renvovia.details.upgrade.type.ReviewsLayoutNewProvider;
import com.renvovia.details.upgrade.type.ServicePolicyProvider;
import com.renvovia.details.upgrade.type.SizeChartProvider;
import com.renvovia.details.upgrade.type.TordeRaItemProvider;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * E bounds only the list type the constructor accepts; items are stored in the base adapter's
 * mData.
 */
public class DetailsScenesAdapter<E extends CopyableItemBean> extends BaseGoodsAdapter {
    public DetailSizeListener goodsItemClickListener;

    public ColorSelectListener colorSelectListener;

    public DetailsActionListener callback;

    /**
     * Read by registerItemProvider as the recommendation tab id and in the goods card tracking
     * key, so it must be set before providers are registered.
     */
    public int goodsId;
    public SkuViewState skuViewState;
    public ParentNestedRecyclerView parentRecyclerView;
    /**
     * Tab callbacks passed as references to RecommendTabProvider at registration; assigning a new
     * function afterwards does not reach the provider that was already built.
     */
    public Function1 onTabSelected;
    public Function1 onTabLoaded;

    // Replaces all items from start on with the given list and notifies only the affected range
    public final void replaceFrom(int start, List list) {
        // Number of old items at and after start. start must lie between 0 and mData.size(),
        // otherwise subList throws IndexOutOfBoundsException.
        int size = this.mData.size() - start;
        // Clearing the subList view removes those items from mData itself.
        this.mData.subList(start, this.mData.size()).clear();
        this.mData.addAll(list);
        // Overlapping positions are reported as changed. With 10 items, start 4 and a new list of
        // 3, size is 6, so 3 rows from start are changed and the next branch removes 3 more.
        notifyItemRangeChanged(getHeaderLayoutCount() + start, Math.min(size, list.size()));
        if (size > list.size()) {
            notifyItemRangeRemoved(start + getHeaderLayoutCount() + list.size(), size - list.size());
        } else if (size < list.size()) {
            // With 2 old items after start and 5 new ones, 2 rows are changed and 3 are inserted
            // just after them.
            notifyItemRangeInserted(getHeaderLayoutCount() + start + size, list.size() - size);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, List list) {
        // The cast throws ClassCastException for any holder that is not a BaseViewHolder; the base
        // adapter creates the holders.
        BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
        super.onBindViewHolder(baseViewHolder, i, list);
    }

    @Override // com.renvovia.basemodule.multiLayout.adapter.BaseGoodsAdapter
    public final void registerItemProvider() {
        this.mProviderDelegate.registerProvider(new DetailsItemProvider(2));
        this.mProviderDelegate.registerProvider(new DetailsItemProvider(1));
        // goodsId is turned into a String here, and pager, onTabSelected and onTabLoaded are read
        // now, so later changes to these fields are not seen by this provider.
        this.mProviderDelegate.registerProvider(new RecommendTabProvider(this.pager, String.valueOf(this.goodsId), this.onTabSelected, this.onTabLoaded));
        this.mProviderDelegate.registerProvider(new BrandTitleProvider());
        GoodsCardProp goodsCardProp = new GoodsCardProp();
        ProviderDelegate providerDelegate = this.mProviderDelegate;
        int i = this.goodsId;
        DetailsScenesListener detailsScenesListener = new DetailsScenesListener(this);
        // The tracking key template carries goodsId in its %d slot.
        GoodsCardProvider goodsCardProvider = new GoodsCardProvider(this.pager, goodsCardProp, new GoodsCardTrackProp(AppUtils.format("GOODS:%d:info", i)));
        goodsCardProvider.clickListener = detailsScenesListener;
        // The click listener and the color-select listener are separate DetailsScenesListener
        // instances, though both wrap this adapter.
        goodsCardProvider.colorSelectListener = new DetailsScenesListener(this);
        providerDelegate.registerProvider(goodsCardProvider);
        // The info, policy, size-chart, care and delivery providers all share the same
        // parentRecyclerView and skuViewState references, read at this moment.
        this.mProviderDelegate.registerProvider(new CommonInfoProvider(this.parentRecyclerView, this.skuViewState));
        this.mProviderDelegate.registerProvider(new ServicePolicyProvider(this.parentRecyclerView, this.skuViewState, false));
        this.mProviderDelegate.registerProvider(new SizeChartProvider(this.parentRecyclerView, this.skuViewState));
        this.mProviderDelegate.registerProvider(new CareInstructionProvider(this.parentRecyclerView, this.skuViewState, false));
        this.mProviderDelegate.registerProvider(new ReviewsLayoutNewProvider());
        this.mProviderDelegate.registerProvider(new DeliveryInfoProvider(this.parentRecyclerView, this.skuViewState, false));
        this.mProviderDelegate.registerProvider(new TordeRaItemProvider(this.pager, new DetailsScenesListener(this)));
    }

    public DetailsScenesAdapter(Pager pager, List<E> list) {
        super(pager, list);
    }

    public void setOnGoodsItemClickListener(DetailSizeListener goodsItemClickListener) {
        this.goodsItemClickListener = goodsItemClickListener;
    }

    public void setOnColorSelectListener(ColorSelectListener colorSelectListener) {
        this.colorSelectListener = colorSelectListener;
    }
}
