package com.renvovia.android.domain.goods.bean

import androidx.annotation.Keep
import com.renvovia.business.bean.details.SizeChartTableBean
import com.renvovia.business.bean.sku.SkuItemBean
import com.renvovia.business.body.common.FlashBanner
import com.renvovia.business.body.common.PriceIcon
import com.renvovia.business.body.common.TagCommonBody
import com.renvovia.business.body.details.DeliveryInfoResponseBody
import com.renvovia.business.body.details.DetailsGoodsImage
import com.renvovia.business.body.details.DetailsMainDataResponseNew
import com.renvovia.business.body.details.SkuTypeBean

/**
 * The goods detail (V2) response: the goods, prices, specs and SKU combinations, the modules of
 * the page and their data (selling points, about product, care guide, activities, get-it-for
 * price and rolling reviews).
 */
@Keep
data class DetailResponseV2(
    val goodsId: Int = 0,
    val goodsName: String? = null,
    val goodsDescription: String? = null,
    val isWish: Boolean = false,
    val isOnSale: Boolean = false,
    val isAddedToCart: Boolean = false,
    val images: MutableList<DetailsGoodsImage>? = null,
    val defaultButtonType: Int = 0,
    val defaultButtonName: String? = null,
    val defaultButtonIcon: String? = null,
    val salesPrice: String? = null,
    val salesPriceText: String? = null,
    val promotePriceText: String? = null,
    val priceMrpText: String? = null,
    val priceTaxText: String? = null,
    val isPromotion: Boolean = false,
    val isVipPrice: Boolean = false,
    val vipPriceText: String? = null,
    val priceIcon: PriceIcon? = null,
    val discountValueText: String? = null,
    val tagList: List<TagCommonBody>? = null,
    val totalCommentSize: Int = 0,
    val notice: DeliveryInfoResponseBody? = null,
    val bannerInfo: DetailsMainDataResponseNew.PromoteBannerInfo? = null,
    val promotionId: String? = null,
    val flashBanner: FlashBanner? = null,
    val modules: List<DetailsMainDataResponseNew.ModuleItem>? = null,
    val getItFor: GetItForBean? = null,
    val shareInfo: List<DetailsMainDataResponseNew.ShareInfoBean>? = null,
    val activityList: List<ActivityItem>? = null,
    val floatingComment: FloatingComment? = null,
    val sellingPoints: SellingPoint? = null,
    val skcPGs: String? = null,
    val itemTrack: String? = null,
    val specs: List<SkuTypeBean>? = null,
    val skus: List<DetailsMainDataResponseNew.SkusBean>? = null,
    val sizeGuide: Map<String, Any?>? = null,
    val defaultSizeStandard: String? = null,
    val defaultSizeUnit: String? = null,
    val sizeChartBOS: MutableList<SizeChartTableBean.TableTypeBean>? = null,
    val sizeRecommend: SkuItemBean.SizeRecommend? = null,
    val isShowSizeChartOfImage: Boolean = false,
    val aboutProduct: DetailsMainDataResponseNew.AboutProductBean? = null,
    val careGuide: DetailsMainDataResponseNew.CareData? = null,
)
