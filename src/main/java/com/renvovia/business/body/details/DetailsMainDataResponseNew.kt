package com.renvovia.business.body.details

import com.renvovia.business.bean.details.SizeChartTableBean
import com.renvovia.business.bean.sku.SkuItemBean
import com.renvovia.business.body.common.ColorConfig
import com.renvovia.business.body.common.FlashBanner
import com.renvovia.business.body.common.PriceConfig
import com.renvovia.business.body.common.PriceIcon
import com.renvovia.business.body.common.PriceIconTip
import com.renvovia.business.body.common.TagCommonBody
import java.io.Serializable

/**
 * The main data of the goods detail page: goods, prices, specs and SKU combinations, the
 * information modules and the order ("modules") in which the page shows them.
 */
data class DetailsMainDataResponseNew(
    val goodsId: Int = 0,
    val goodsName: String? = null,
    val goodsDescription: String? = null,
    val isWish: Boolean = false,
    val isOnSale: Boolean = false,
    val goodsRecommend: Boolean? = null,
    val images: MutableList<DetailsGoodsImage>? = null,
    val defaultButtonType: Int = 0,
    val defaultButtonName: String? = null,
    val defaultButtonIcon: String? = null,
    val salesPrice: String? = null,
    val salesPriceText: String? = null,
    val promotePrice: String? = null,
    val promotePriceText: String? = null,
    val priceMrpText: String? = null,
    val priceTaxText: String? = null,
    val isPromotion: Boolean = false,
    val isVipGuide: Boolean = false,
    val isVipPrice: Boolean = false,
    val vipPriceText: String? = null,
    val priceIcon: PriceIcon? = null,
    val tooltip: PriceIconTip? = null,
    val currencySymbol: String? = null,
    val formattedPromotePrice: String? = null,
    val discountValue: Int = 0,
    val tagList: List<TagCommonBody>? = null,
    val comprehensiveScore: Float = 0f,
    val totalCommentSize: Int = 0,
    val notice: DeliveryInfoResponseBody? = null,
    val bannerInfo: PromoteBannerInfo? = null,
    val promoteId: String? = null,
    val promotionId: String? = null,
    val flashBanner: FlashBanner? = null,
    val colorConfig: ColorConfig? = null,
    val priceConfig: PriceConfig? = null,
    val goodsPicButtonList: List<GoodsPicButton>? = null,
    val modules: List<ModuleItem>? = null,
    val shareInfo: List<ShareInfoBean>? = null,
    val skcPGs: String? = null,
    val itemTrack: String? = null,
    val specs: List<SkuTypeBean>? = null,
    val skus: List<SkusBean>? = null,
    val sizeChartBOS: MutableList<SizeChartTableBean.TableTypeBean>? = null,
    val bodyChartBOS: MutableList<SizeChartTableBean.TableTypeBean>? = null,
    val sizeGuideUrl: String? = null,
    val sizeRecommend: SkuItemBean.SizeRecommend? = null,
    val productText: String? = null,
    val bodyText: String? = null,
    val sizeChartLandingUrl: String? = null,
    val defaultSizeStandard: String? = null,
    val defaultSizeUnit: String? = null,
    val sizeStandardList: MutableList<String>? = null,
    val aboutProduct: AboutProductBean? = null,
    val careGuide: CareData? = null,
    val aboutThisProductIcon: String? = null,
    val careGuideIcon: String? = null,
    val servicePolicyIcon: String? = null,
    val productMeasurementIcon: String? = null,
) : Serializable {

    /** One module of the page; children (e.g. under productDetail) come in [modules]. */
    data class ModuleItem(
        val name: String? = null,
        val icon: String? = null,
        val props: Props? = null,
        val modules: List<ModuleItem>? = null,
    ) : Serializable

    /** Module options: initial expansion, how many items to show and the space below it. */
    data class Props(
        val expand: Boolean? = null,
        val showCount: Int? = null,
        val emptySpace: EmptySpaceObject? = null,
    ) : Serializable

    /** A blank gap after a module: its height in dp and its color (#RRGGBB or #AARRGGBB). */
    data class EmptySpaceObject(
        val height: Int = 0,
        val backgroundColor: String? = null,
    ) : Serializable

    /** The "about this product" module: material pairs, grading scales and a copyable link. */
    data class AboutProductBean(
        val aboutProductDetail: List<ProductValueBean>? = null,
        val gradingScales: List<GradeInfoBean>? = null,
        val moreInfo: MoreInfo? = null,
        val viewMoreText: String? = null,
        val packUpText: String? = null,
    ) : Serializable

    data class ProductValueBean(
        val key: String? = null,
        val value: String? = null,
    ) : Serializable

    /** A property graded on a scale: [levels] are the labels, [level] the index that applies. */
    data class GradeInfoBean(
        val icon: String? = null,
        val name: String? = null,
        val levels: List<String>? = null,
        val level: Int = -1,
    ) : Serializable

    data class MoreInfo(
        val title: String = "",
        val url: String? = null,
    ) : Serializable

    /** Care instructions, as rich text. */
    data class CareData(
        val richContext: String? = null,
    ) : Serializable

    /** The promotion banner under the images: its pages, roll time in ms and "width:height". */
    data class PromoteBannerInfo(
        val detail: List<PromoteBannerDetail>? = null,
        val autoRollTime: Long? = null,
        val ratio: String? = null,
    ) : Serializable

    data class PromoteBannerDetail(
        val img: String? = null,
        val jumpUrl: String? = null,
        val closeButtonColor: String? = null,
    ) : Serializable

    /** A button shown over the goods images (e.g. the collocation entry). */
    data class GoodsPicButton(
        val icon: String? = null,
        val text: String? = null,
    ) : Serializable

    data class ShareInfoBean(
        val coverImage: String? = null,
        val link: String? = null,
        val title: String? = null,
    ) : Serializable

    /** One SKU combination; [skuValueId] joins the spec value ids with "_". */
    data class SkusBean(
        val saleSkuId: Int = 0,
        val skuValueId: String? = null,
        val skuValue: String? = null,
        val skuThumb: String? = null,
        val salePrice: String = "",
        val salesPriceText: String? = null,
        val promotePrice: String = "",
        val promotePriceText: String? = null,
        val vipPriceText: String? = null,
        val discountValue: Int = 0,
        val isInStock: Int = 0,
        val isOnSale: Int = 0,
        val buttonType: Int = 0,
        val buttonName: String? = null,
        val buttonIcon: String? = null,
    ) : Serializable
}
