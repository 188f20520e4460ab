/*
 * Builds the SKU selector model for one product from its main-data response and stores it in a
 * SkuViewState. A SkuViewMainBean gets the product-level prices, images and size chart. It then
 * gets one SkuItemBean per spec, each holding its values, and one SkuGroupBean per sku. Colour
 * values look up their thumbnail and picture id through colorImages and images. The finished bean
 * and the image list are put into the state's viewHolders and itemCache under the goods id.
 */
package com.renvovia.details.upgrade.util

import com.renvovia.common.cache.ktx.isNullOrEmpty
import app.sku.SkuViewState
import com.renvovia.business.bean.sku.AddBagButton
import com.renvovia.business.bean.sku.SkuGroupBean
import com.renvovia.business.bean.sku.SkuItemAttributeBean
import com.renvovia.business.bean.sku.SkuItemBean
import com.renvovia.business.bean.sku.SkuViewMainBean
import com.renvovia.business.body.details.GoodsMainDataResponseBody

object DetailsSkuUtil {
    /**
     * Does nothing when skuViewState is null, so callers may pass a state that is not set up yet.
     */
    fun buildSkuViewMain(main: GoodsMainDataResponseBody, skuViewState: SkuViewState?) {
        skuViewState ?: return
        val goodsId = main.goodsId
        // Both lists are required; if either is empty, nothing is built or stored and the state
        // keeps whatever it held before.
        if (isNullOrEmpty(main.specs) || isNullOrEmpty(main.skus)) {
            return
        }

        skuViewState.apply {
            val skuViewMainBean = SkuViewMainBean().also {
                it.goodsId = goodsId
                it.colorImages = main.colorImages
                if (!isNullOrEmpty(main.images)) {
                    // 后台排序：默认显示为第一个 若选中了颜色则在下面修改
                    it.imageUrl = main.images[0].picThumb
                }
                it.originalPriceText = main.salesPriceText
                it.originalPrice = main.salesPrice
                it.salePriceText = main.promotePriceText
                it.priceMrpText = main.priceMrpText
                it.priceTaxText = main.priceTaxText
                it.salePrice = main.promotePrice
                it.isVipGuide = main.isVipGuide
                it.isVipPrice = main.isVipPrice
                // Only positive discounts are shown, e.g. 20 becomes "-20%"; zero or negative
                // leaves discountValue unset.
                main.discountValue.takeIf { res ->
                    res > 0
                }?.let { res ->
                    it.discountValue = "-%s%%".format(res)
                }
                it.limitTips = main.flashLimitTitle
                it.tableTypeBeanList = main.sizeChartBOS
            }

            // The lists are attached to the bean before they are filled, so the adds made in the
            // loops below show up in the bean without being reassigned.
            val skuTypeBeans = mutableListOf<SkuItemBean>().apply {
                skuViewMainBean.skuItemBeanList = this
            }

            val skuGroupBeans = mutableListOf<SkuGroupBean>().apply {
                skuViewMainBean.skuGroupBeanList = this
            }

            main.specs.forEach {
                val skuTypeBean = SkuItemBean().also { bean ->
                    skuTypeBeans.add(bean)
                    bean.skuTypeId = it.specificationKeyId
                    bean.skuName = it.specificationKeyName
                    bean.goodsId = goodsId
                    // Only the spec with key id 2 receives the size chart flag, guide link and
                    // size recommendation.
                    if (it.specificationKeyId == 2) {
                        bean.showSizeChart = main.isSizeChart
                        bean.sizeGuideLinkUrl = main.sizeGuideUrl
                        bean.sizeRecommendNew = main.sizeRecommendV2
                    }
                }

                if (!isNullOrEmpty(it.specificationValues)) {
                    val skuValues =
                        mutableListOf<SkuItemAttributeBean>().apply {
                            skuTypeBean.skuItemAttributes = this
                        }

                    it.specificationValues.forEach { skuValue ->
                        val item = SkuItemAttributeBean().also { value ->
                            skuValues.add(value)
                            value.isAvailable = skuValue.isAvailable
                            value.skuKeyId = skuValue.specificationKeyId
                            value.skuValueId = skuValue.specificationValueId
                            value.skuValue = skuValue.specificationValue
                            value.valueEn = skuValue.valueEn
                            // Each value copies its spec's name so it can be shown without looking
                            // up the parent SkuItemBean.
                            value.skuTypeName = skuTypeBean.skuName
                            if (skuValue.specificationKeyId == 1) {
                                // 颜色 specificationValueId 为 colorId
                                value.thumbImageUrl = kotlin.run {
                                    // The first colorImages entry whose colorId equals this
                                    // value's id decides the result. If its picId has no match in
                                    // images, the result is "" and later entries are not tried.
                                    val colorImages = main.colorImages
                                    val images = main.images
                                    if (isNullOrEmpty(colorImages) || isNullOrEmpty(
                                            images
                                        )
                                    ) {
                                        return@run ""
                                    }
                                    colorImages.forEach { detailsSkuColorImageBean ->
                                        if (detailsSkuColorImageBean.colorId == skuValue.specificationValueId.toString()) {
                                            images.find { image ->
                                                image.picId == detailsSkuColorImageBean.picId
                                            }.let { image -> return@run if (image != null) image.picThumb else "" }
                                        }
                                    }
                                    return@run ""
                                }
                                // Gives -1 when colorImages is empty or no entry matches this
                                // value's id; otherwise it gives the picId of the first matching
                                // entry.
                                value.picId = kotlin.run {
                                    val colorImages = main.colorImages
                                    if (isNullOrEmpty(colorImages)) {
                                        return@run kotlin.run { -1 }
                                    }
                                    colorImages.forEach { detailsSkuColorImageBean ->
                                        if (detailsSkuColorImageBean.colorId == skuValue.specificationValueId.toString()) {
                                            return@run detailsSkuColorImageBean.picId
                                        }
                                    }
                                    return@run kotlin.run { -1 }
                                }
                                value.colorImageUrl = skuValue.colorPic

                                // The colour whose id equals main.colorId starts selected. Its
                                // thumbnail replaces the default first image set earlier, even
                                // when that thumbnail is "".
                                if (skuValue.specificationValueId == main.colorId) {
                                    value.isChecked = true
                                    skuTypeBean.selectSkuItemAttributeBean = value
                                    skuViewMainBean.imageUrl = value.thumbImageUrl
                                }
                            }
                        }

                    }
                }
            }

            main.skus.forEach { data ->
                SkuGroupBean().also { bean ->
                    skuGroupBeans.add(bean)
                    bean.originalPriceText = data.salesPriceText
                    bean.salePriceText = data.promotePriceText
                    bean.vipPriceText = data.vipPriceText
                    // Only plain non-negative integer strings are converted, e.g. "199" or "0".
                    // Strings such as "012", "19.9" or null leave the int price unset, while the
                    // text price is still copied.
                    if (data.promotePrice?.matches("^[1-9]\\d*|0$".toRegex()) == true) {
                        bean.salePrice = data.promotePrice.toInt()
                    }
                    if (data.salePrice?.matches("^[1-9]\\d*|0$".toRegex()) == true) {
                        bean.originalPrice = data.salePrice.toInt()
                    }

                    if (data.discountValue > 0) {
                        bean.discountValue = "-${data.discountValue}%"
                    }

                    bean.skuGroupId = data.saleSkuId
                    bean.skuGroupValueId = data.skuValueId
                    bean.goodsId = goodsId
                    bean.skuGroupName = data.skuValue
                    bean.skuGroupImageUrl = data.skuThumb
                    // A sku is selectable only when both isInStock and isOnSale equal 1; any other
                    // value makes it unavailable.
                    bean.isAvailable = data.isInStock == 1 && data.isOnSale == 1
                    bean.addBagButton = AddBagButton(data.buttonType, data.buttonName)
                }
            }

            // Both entries are keyed by goodsId, so readers of the state find this product's model
            // and its image list under the same key.
            viewHolders.put(goodsId, skuViewMainBean)
            itemCache.put(goodsId, main.images)
        }
    }
}
