/*
 * Fills image-preload collections for goods list screens, using type to pick which screen owner is
 * and how to read the list item at a position. collectImages looks up the item through that
 * screen's adapter and passes its GoodsItemBean payload and, where present, its goodsItem to
 * GoodsColorHelper, which adds colour images. As a result, one item can add images twice.
 * provideContext switches on the same type values, so both when blocks must keep the same mapping.
 */
package com.renvovia.dynamic.image.search.fragment

import android.content.Context
import app.preload.ImageCollectorBase
import com.renvovia.common.imageloader.ImagePreloadData
import com.renvovia.business.bean.goods.GoodsItemBean
import com.renvovia.goods.activity.ActivityPageActivity
import com.renvovia.goods.category.detail.CategoryDetailActivity
import com.renvovia.goods.search.fragment.TextSearchResultFragment
import com.renvovia.goods.search.view.RecommendSimilarActivity
import com.renvovia.goods.search.view.SearchImageListActivity
import goods.ui.GoodsColorHelper
import app.goods.CopyableItemBean

/**
 * The type value decides how owner is cast, so owner must be of the matching class or every call
 * throws ClassCastException. Values outside 0 to 3 and 5 fall through to RecommendSimilarActivity.
 */
class ExposureTracker(
    private val owner: Any,
    private val type: Int // 0: ImageSearch, 1: Activity, 2: Category, 3: Search, 4: Recommend, 5: goods ImageSearch
) : ImageCollectorBase() {

    override fun collectImages(collection: ArrayList<ImagePreloadData>, pos: Int) {
        when (type) {
            0 -> { // ImageSearchFragment
                val fragment = owner as ImageSearchFragment
                // The bounds check makes any position outside the adapter add nothing; for
                // example, with 10 items, pos 10 or pos -1 is skipped.
                if (pos >= 0 && pos < fragment.mBaseGoodsAdapter.itemCount) {
                    val item = fragment.mBaseGoodsAdapter.getItem(pos)
                    if (item != null) {
                        val payload = item.payload
                        if (payload is GoodsItemBean) {
                            GoodsColorHelper.addSelectedColorImage(collection, payload)
                        }
                        // Here goodsItem is read on every non-null item without a CopyableItemBean
                        // check, because this adapter's item type exposes goodsItem directly.
                        item.goodsItem?.let { GoodsColorHelper.addSelectedColorImage(collection, it) }
                    }
                }
            }
            1 -> { // ActivityPageActivity
                val activity = owner as ActivityPageActivity
                // The non-null assertion on adapter throws NullPointerException if the activity
                // has no adapter yet, so collection must run only after the adapter is set.
                if (pos >= 0 && pos < activity.adapter!!.itemCount) {
                    val item = activity.adapter!!.getItem(pos)
                    if (item != null) {
                        val payload = item.payload
                        if (payload is GoodsItemBean) {
                            GoodsColorHelper.addSelectedColorImage(collection, payload)
                        }
                    }
                    // This test sits outside the null check, but a null item fails the is test, so
                    // it is skipped as well.
                    if (item is CopyableItemBean) {
                        item.goodsItem?.let { GoodsColorHelper.addSelectedColorImage(collection, it) }
                    }
                }
            }
            2 -> { // CategoryDetailActivity
                val activity = owner as CategoryDetailActivity
                if (pos >= 0 && pos < activity.adapter!!.itemCount) {
                    val item = activity.adapter!!.getItem(pos)
                    if (item != null) {
                        val payload = item.payload
                        if (payload is GoodsItemBean) {
                            GoodsColorHelper.addSelectedColorImage(collection, payload)
                        }
                    }
                    if (item is CopyableItemBean) {
                        item.goodsItem?.let { GoodsColorHelper.addSelectedColorImage(collection, it) }
                    }
                }
            }
            3 -> { // TextSearchResultFragment
                val fragment = owner as TextSearchResultFragment
                if (pos >= 0 && pos < fragment.resultAdapter!!.itemCount) {
                    val item = fragment.resultAdapter!!.getItem(pos)
                    if (item != null) {
                        val payload = item.payload
                        if (payload is GoodsItemBean) {
                            GoodsColorHelper.addSelectedColorImage(collection, payload)
                        }
                    }
                    if (item is CopyableItemBean) {
                        item.goodsItem?.let { GoodsColorHelper.addSelectedColorImage(collection, it) }
                    }
                }
            }
            5 -> { // goods SearchImageListActivity
                val activity = owner as SearchImageListActivity
                // This branch has no bounds check; it passes pos straight to getItem, and the safe
                // calls make a missing item or goodsItem add nothing. Payload images are never
                // collected for this type.
                activity.mBaseGoodsAdapter.getItem(pos)?.goodsItem?.let { GoodsColorHelper.addSelectedColorImage(collection, it) }
            }
            else -> { // RecommendSimilarActivity
                // Type 4 and every value not listed above land here.
                val activity = owner as RecommendSimilarActivity
                if (pos >= 0 && pos < activity.adapter!!.itemCount) {
                    val item = activity.adapter!!.getItem(pos)
                    if (item != null) {
                        val payload = item.payload
                        if (payload is GoodsItemBean) {
                            GoodsColorHelper.addSelectedColorImage(collection, payload)
                        }
                    }
                    if (item is CopyableItemBean) {
                        item.goodsItem?.let { GoodsColorHelper.addSelectedColorImage(collection, it) }
                    }
                }
            }
        }
    }

    /**
     * Returns the owner itself for the activity types and the host's context for the fragment
     * types. For type 0 this can be null when the fragment is detached, while type 3 uses
     * requireContext, which throws IllegalStateException instead.
     */
    fun provideContext(): Context? {
        return when (type) {
            0 -> (owner as ImageSearchFragment).context
            1 -> owner as ActivityPageActivity
            2 -> owner as CategoryDetailActivity
            3 -> (owner as TextSearchResultFragment).requireContext()
            5 -> owner as SearchImageListActivity
            else -> owner as RecommendSimilarActivity
        }
    }
}
