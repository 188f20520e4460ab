/*
 * Registers the item providers that render the sections of a goods detail list, one provider per
 * row kind. Several section providers share the parentRecyclerView and detailsDataCache given to
 * the constructor. The goods card provider and TordeRaItemProvider are wired to
 * DetailMultiAdapterCallback instances built on this adapter, which holds goodsItemClickListener
 * and colorSelectListener for the caller to set. Providers are created only when
 * registerItemProvider runs, so they receive the constructor values as they stand at that point.
 */
package com.renvovia.details.upgrade.adapter

import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardProp
import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardTrackProp
import com.renvovia.android.infrastructure.component.ui.recyclerview.ParentNestedRecyclerView
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.basemodule.multiLayout.adapter.BaseGoodsAdapter
import com.renvovia.details.upgrade.fragment.helper.DetailSpanConfig
import com.renvovia.details.upgrade.type.AboutProductProvider
import com.renvovia.details.upgrade.type.ActivityProvider
import com.renvovia.details.upgrade.type.CareInstructionProvider
import com.renvovia.details.upgrade.type.DeliveryInfoProvider
import com.renvovia.details.upgrade.type.DetailsItemProvider
import com.renvovia.details.upgrade.type.ReviewsV2Provider
import com.renvovia.details.upgrade.type.SellingPointImageProvider
import com.renvovia.details.upgrade.type.SellingPointVideoProvider
import com.renvovia.details.upgrade.type.ServicePolicyProvider
import com.renvovia.details.upgrade.type.SimilarItemProvider
import com.renvovia.details.upgrade.type.TordeRaItemProvider
import app.context.AppContext
import app.context.AppUtils
import app.feed.BrandTitleProvider
import app.feed.GoodsCardProvider
import app.goods.CopyableItemBean
import listener.ColorSelectListener
import listener.DetailSizeListener
import app.sku.SkuViewState

class DetailMultiAdapter<E : CopyableItemBean>(data: ArrayList<E>, pager: Pager, var parentRecyclerView: ParentNestedRecyclerView?, val infoId: Int, val detailsDataCache: SkuViewState) : BaseGoodsAdapter<E>(pager, data as MutableList<E>?) {
    /**
     * Kept on the adapter rather than on a provider; the callbacks are handed the adapter itself,
     * not these values.
     */
    var goodsItemClickListener: DetailSizeListener? = null
    var colorSelectListener: ColorSelectListener? = null
    var fragmentHelper: DetailSpanConfig? = null

    override fun registerItemProvider() {
        // Registered twice, with 2 here and 0 further down, as two separate providers.
        mProviderDelegate.registerProvider(DetailsItemProvider(2))

        mProviderDelegate.registerProvider(BrandTitleProvider(topPadding = b_2.h(AppContext.c(), 16)))
        mProviderDelegate.registerProvider(
            GoodsCardProvider(
                pager,
                GoodsCardProp(),
                GoodsCardTrackProp(AppUtils.formatLocale("GOODS:%d:info", infoId)),
                0
            ).apply {
                // this@DetailMultiAdapter is needed because inside apply a plain this is the
                // GoodsCardProvider; each of these two lines builds its own callback instance.
                clickListener = DetailMultiAdapterCallback(this@DetailMultiAdapter)
                colorSelectListener = DetailMultiAdapterCallback(this@DetailMultiAdapter)
            }
        )

        // parentRecyclerView may be null and is passed as it stands at registration;
        // ServicePolicyProvider and CareInstructionProvider below also get true, while
        // AboutProductProvider does not.
        mProviderDelegate.registerProvider(AboutProductProvider(parentRecyclerView, detailsDataCache))
        mProviderDelegate.registerProvider(ServicePolicyProvider(parentRecyclerView, detailsDataCache, true))
        mProviderDelegate.registerProvider(CareInstructionProvider(parentRecyclerView, detailsDataCache, true))

        mProviderDelegate.registerProvider(ReviewsV2Provider())

        mProviderDelegate.registerProvider(DetailsItemProvider(0))
        mProviderDelegate.registerProvider(DeliveryInfoProvider(parentRecyclerView, detailsDataCache, true))

        mProviderDelegate.registerProvider(SimilarItemProvider(detailsDataCache))

        mProviderDelegate.registerProvider(ActivityProvider(detailsDataCache))

        mProviderDelegate.registerProvider(SellingPointImageProvider())
        mProviderDelegate.registerProvider(SellingPointVideoProvider())

        // Outside apply, this already refers to the adapter, so this builds a third, separate
        // callback instance.
        mProviderDelegate.registerProvider(TordeRaItemProvider(pager, DetailMultiAdapterCallback(this)))
    }

    /**
     * Equivalent to assigning colorSelectListener directly.
     */
    fun setOnColorSelectListener(listener: ColorSelectListener) {
        colorSelectListener = listener
    }

    fun setOnGoodsItemClickListener(listener: DetailSizeListener) {
        goodsItemClickListener = listener
    }
}
