package com.renvovia.business.body.details

import com.renvovia.business.bean.details.SizeChartTableBean
import com.renvovia.business.bean.sku.SkuItemBean
import com.renvovia.business.body.common.BigSalesPrice
import com.renvovia.business.body.common.MediaCommonBody
import java.io.Serializable

/**
 * The main data of one goods in a collocation ("wear with") group: card fields plus the specs and
 * SKU combinations its SKU panel is built from.
 */
data class GoodsMainDataResponseBody(
    val goodsId: Int = 0,
    val goodsName: String? = null,
    val colorId: Int = 0,
    val isWish: Boolean = false,
    val images: List<DetailsGoodsImage> = emptyList(),
    val colorImages: List<DetailsSkuColorImageBean> = emptyList(),
    val collocationGoodsThumb: String? = null,
    val salesPrice: String? = null,
    val salesPriceText: String? = null,
    val promotePrice: String? = null,
    val promotePriceText: String? = null,
    val priceMrpText: String? = null,
    val priceTaxText: String? = null,
    val priceIcon: MediaCommonBody? = null,
    val isVipGuide: Boolean = false,
    val isVipPrice: Boolean = false,
    val discountValue: Int = 0,
    val discountValueText: String? = null,
    val isHitBigSaleEvent: Boolean = false,
    val bigSalesPrice: BigSalesPrice? = null,
    val flashLimitTitle: String? = null,
    val skcPGs: String? = null,
    val itemTrack: String? = null,
    val isSizeChart: Boolean = false,
    val sizeGuideUrl: String? = null,
    val sizeRecommendV2: SkuItemBean.SizeRecommend? = null,
    val sizeChartBOS: MutableList<SizeChartTableBean.TableTypeBean>? = null,
    val specs: List<SkuTypeBean> = emptyList(),
    val skus: List<DetailsMainDataResponseNew.SkusBean> = emptyList(),
) : Serializable
