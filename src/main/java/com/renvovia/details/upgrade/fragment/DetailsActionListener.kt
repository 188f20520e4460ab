/*
 * Routes callbacks from the goods detail screen's SKU picker, share dialog, grid span lookup and
 * load-more trigger back to the hosting fragment. Each handler casts the held fragment to
 * GoodsDetailFragment before using it, so this class only works with that fragment; any other
 * RenvoviaBizFragment subclass makes the cast throw ClassCastException. No state of its own is
 * kept, and every call reads or drives the fragment directly.
 */
package com.renvovia.details.upgrade.fragment

import app.callback2.VoidAction
import androidx.recyclerview.widget.GridLayoutManager
import textutil.LoginTextFormatter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.renvovia.android.infrastructure.component.biz.sku.SkuActionListener
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.base.RenvoviaBizFragment
import com.renvovia.business.bean.sku.SkuGroupBean
import com.renvovia.business.body.share.ShareDialogBean
import com.renvovia.business.util.SocialShare
import app.goods.CopyableItemBean
import app.misc.MultiCallback
import albedor.EventTracker
import callback.DetailCallback
import app.context.ToastUtils

class DetailsActionListener(val fragment: RenvoviaBizFragment<*, *>, val kind: Int) : DetailCallback, share.DetailCallback, VoidAction, SkuActionListener, BaseQuickAdapter.SpanSizeLookup, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Reads the fragment's selected colour on each call; nothing is cached here.
     */
    override fun getCurrentColorId(): Int {
        val detailFragment = fragment as GoodsDetailFragment
        return detailFragment.selectedColorId
    }

    override fun apply() {
    }

    override fun onSkuAction(bean: SkuGroupBean?, skuId: String?, colorId: Int) {
        val detailFragment = fragment as GoodsDetailFragment
        // A null group is ignored, and a null skuId is passed on as an empty string.
        if (bean != null) GoodsDetailFragment.onSkuAddToBag(detailFragment, bean, skuId.orEmpty())
    }

    override fun onShare(bean: ShareDialogBean) {
        val detailFragment = fragment as GoodsDetailFragment
        // A detached fragment skips the whole share, including the click tracking, because
        // requireActivity and requireContext would throw.
        if (detailFragment.isAdded) {

            val linkUrl = bean.link.orEmpty()
            // bean.type picks the channel. A type outside 0 to 5 matches no branch, yet the click
            // below is still tracked.
            when (bean.type) {
                0 -> {
                    SocialShare.shareToFacebook(detailFragment.requireActivity(),linkUrl)
                }

                1 -> {
                    SocialShare.shareToMessenger(detailFragment.requireActivity(),linkUrl)
                }

                2 -> {
                    SocialShare.shareToWhatsapp(detailFragment.requireActivity(),linkUrl)
                }

                3 -> {
                    LoginTextFormatter.copyToClipboard(linkUrl)
                    ToastUtils.showToast(R.string.common_share_copied_toast)
                }

                4 -> {
                    SocialShare.shareTextToInstagram(detailFragment.requireContext(),linkUrl,MultiCallback(26))
                }
                5 -> {
                    // The goods name from previewBean goes out with the link, and a missing
                    // preview gives an empty name.
                    SocialShare.shareToX(detailFragment.requireActivity(),detailFragment.previewBean?.goodsName.orEmpty(),linkUrl)
                }
            }
            // The tracking label is built from the same type value, which SocialShare.platformName
            // maps to a name.
            EventTracker.trackClick("GOODS:${bean.goodsId}", "button:share:${SocialShare.platformName(bean.type)}")
        }
    }

    override fun getSpanSize(manager: GridLayoutManager, position: Int): Int {
        val detailFragment = fragment as GoodsDetailFragment
        // Every adapter row must be a CopyableItemBean, and its spanSize sets how many grid
        // columns the row takes; position must lie within the adapter's data.
        return (detailFragment.mDetailsScenesAdapter.data[position] as CopyableItemBean).spanSize
    }

    override fun onLoadMoreRequested() {
        (fragment as GoodsDetailFragment).loadMore()
    }
}
