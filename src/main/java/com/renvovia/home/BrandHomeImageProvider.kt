/*
 * Gathers image URLs to preload for one adapter item of NewBrandHomeFragment. Given an index, it
 * looks up the item and adds ImagePreloadData entries to the caller's list. Entries come from
 * goods payloads, copyable goods items, and a home module's banner, background and resource
 * entries. A video contributes its cover image rather than its own URL. getContext exposes the
 * fragment's context to the preload machinery.
 */
package com.renvovia.home

import android.content.Context
import app.goods.CopyableItemBean
import app.goods.MultiItemBean
import app.imageload.GravityConfig
import app.preload.ImageCollectorBase
import com.renvovia.android.domain.home.dto.HomeModule
import com.renvovia.android.domain.home.dto.ResourceGoodsData
import com.renvovia.android.domain.home.dto.ResourceImageData
import com.renvovia.business.bean.BodyDataConvertBean
import com.renvovia.business.bean.goods.GoodsItemBean
import com.renvovia.business.body.recommend.RecommendGoodsItemResponseBody
import com.renvovia.common.imageloader.ImagePreloadData
import goods.ui.GoodsColorHelper

class BrandHomeImageProvider(
    private val fragment: NewBrandHomeFragment,
) : ImageCollectorBase() {

    override fun collectImages(list: ArrayList<ImagePreloadData>, index: Int) {
        // Out-of-range indexes, negative ones included, add nothing, so callers can probe past
        // either end of the list safely.
        if (index < 0 || index >= fragment.adapter.itemCount) return
        val item = fragment.adapter.getItem(index)
        val payload = item?.payload
        // These checks are independent ifs rather than a chain, so one item can contribute images
        // through more than one of them.
        if (payload is GoodsItemBean) {
            GoodsColorHelper.addSelectedColorImage(list, payload)
        }
        if (item is CopyableItemBean) {
            val goodsItem = item.goodsItem
            if (goodsItem != null) {
                GoodsColorHelper.addSelectedColorImage(list, goodsItem as GoodsItemBean)
            }
        }
        if (payload is HomeModule) {
            val displayBanner = payload.displayBanner
            if (displayBanner != null) {
                val material = displayBanner.material
                if (material != null) {
                    val imageUrl =
                        if (material.isVideo) material.videoCover ?: "" else material.url
                    list.add(
                        ImagePreloadData(
                            imageUrl,
                            GravityConfig(0, 1).apply { width = 360 }
                        )
                    )
                }
            }
            // The background follows the same rules as the banner, so a module adds at most two
            // images before its resource entries.
            val displayBackground = payload.displayBackground
            if (displayBackground != null) {
                val material2 = displayBackground.material
                if (material2 != null) {
                    val imageUrl2 =
                        if (material2.isVideo) material2.videoCover ?: "" else material2.url
                    list.add(
                        ImagePreloadData(
                            imageUrl2,
                            GravityConfig(0, 1).apply { width = 360 }
                        )
                    )
                }
            }
            val displayDataList = payload.displayDataList
            if (displayDataList != null) {
                for (resourceData in displayDataList) {
                    if (resourceData is ResourceImageData) {
                        val material3 = resourceData.material
                        val imageUrl3 =
                            if (material3.isVideo) material3.videoCover ?: "" else material3.url
                        list.add(
                            ImagePreloadData(
                                imageUrl3,
                                GravityConfig(0, 3, 0)
                            )
                        )
                    }
                    if (resourceData is ResourceGoodsData) {
                        // Each resource goods entry is converted into a fresh GoodsItemBean,
                        // passing 2 as the third argument. This lets the same selected-color
                        // helper used for goods payloads pick its image.
                        val goodsItemBean = GoodsItemBean()
                        BodyDataConvertBean.convertRecommendGoodsItemBean(
                            resourceData,
                            goodsItemBean,
                            2
                        )
                        GoodsColorHelper.addSelectedColorImage(list, goodsItemBean)
                    }
                }
            }
        }
    }

    /**
     * Delegates to the fragment, so the result is whatever context the fragment currently holds,
     * possibly null.
     */
    fun getContext(): Context? {
        return fragment.getContext()
    }
}
