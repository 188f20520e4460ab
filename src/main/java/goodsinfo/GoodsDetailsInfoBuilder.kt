/*
 * Holds everything the goods detail page reads as mutable properties. Each chained setter stores
 * one value and returns the same builder, and alias getters read those values back. build() makes
 * a fresh goods-text object stamped with the goodsId current at that call and keeps a reference to
 * it, so setGoodsId has to come first. Each later read of detailsTopTitleBean copies that object's
 * texts into the one shared goodsInfo. Before build, detailsTopTitleBean returns goodsInfo
 * untouched.
 */
package goodsinfo

import app.detail.model.SizeChartBean
import com.renvovia.android.domain.goods.bean.ActivityItem
import com.renvovia.android.domain.goods.bean.FloatingComment
import com.renvovia.android.domain.goods.bean.GetItForBean
import com.renvovia.business.bean.sku.AddBagButton
import com.renvovia.business.bean.sku.SkuViewMainBean
import com.renvovia.business.body.common.ColorConfig
import com.renvovia.business.body.common.FlashBanner
import com.renvovia.business.body.common.PriceConfig
import com.renvovia.business.body.details.DeliveryInfoResponseBody
import com.renvovia.business.body.details.DetailsGoodsImage
import com.renvovia.business.body.details.DetailsMainDataResponseNew
import com.renvovia.business.body.share.ShareDialogBean
import detailsinfo.GoodsDetailsInfo as DetailsInfo

/**
 * Collects what the goods detail page shows from the detail response: images, wish state,
 * banners, modules, share entries, the SKU panel and the top title/price ([goodsInfo]).
 * The fluent setters serve the detail (V2) response; [build] gives its goods texts.
 */
class GoodsDetailsInfoBuilder {
    /**
     * Read only when build() runs. Changing it afterwards does not reach the object build()
     * already returned.
     */
    var goodsId: Int = 0
    var isWish: Boolean = false
    /**
     * setDetailImageList replaces this with a new list. bannerData hands out this same list, so
     * edits made through bannerData change images.
     */
    var images: MutableList<DetailsGoodsImage> = ArrayList()
    var addBagButton: AddBagButton? = null
    /** The bottom button's state: the add-bag button's type (1 add to bag, 2 sold out). */
    val addBagState: Int
        get() = addBagButton?.buttonType ?: 0
    /**
     * Kept as text. price parses it on each read, so "19.99" gives 19.99f and "" or "abc" gives 0.
     */
    var salesPrice: String? = null
    /**
     * Has no chained setter and is assigned directly. It is read back through rating.
     */
    var comprehensiveScore: Float = 0f
    /**
     * Read back through commentCount.
     */
    var totalCommentSize: Int = 0
    var notice: DeliveryInfoResponseBody? = null
    var bannerInfo: DetailsMainDataResponseNew.PromoteBannerInfo? = null
    var promotionId: String? = null
    var flashBanner: FlashBanner? = null
    var colorConfig: ColorConfig? = null
    var priceConfig: PriceConfig? = null
    var goodsPicButtonList: List<DetailsMainDataResponseNew.GoodsPicButton>? = null
    var modules: List<DetailsMainDataResponseNew.ModuleItem>? = null
    var shareList: ArrayList<ShareDialogBean>? = null
    var skuViewMain: SkuViewMainBean? = null
    var getItFor: GetItForBean? = null
    var floatingComment: FloatingComment? = null
    var activityItem: ActivityItem? = null
    var isOnSale: Boolean = false
    var sizeGuide: Map<String, Any?>? = null
    var defaultSizeStandard: String? = null
    var sizeChart: SizeChartBean? = null
    /**
     * Has no chained setter, unlike sizeChart, so callers assign it directly.
     */
    var sizeChartMap: Any? = null
    var sizeDesc: String? = null
    var traceList: List<*>? = null
    var trackInfo: String? = null
    var priceExtra: String? = null

    /** The top title and price of the page. */
    val goodsInfo = GoodsDetailsInfo()

    /** The goods texts of the detail (V2) response, which its observer fills in after [build]. */
    private var detailsInfo: DetailsInfo? = null

    /**
     * Returns the same goodsInfo instance on every read, so all callers share and see each other's
     * changes. The copy step runs only once build() has stored its object.
     */
    val detailsTopTitleBean: GoodsDetailsInfo
        get() = goodsInfo.also { info ->
            detailsInfo?.let {
                // goodsId comes from the built object, which holds the builder's goodsId as it was
                // when build() ran.
                info.goodsId = it.goodsId
                info.goodsName = it.name
                info.goodsDescription = it.description
                info.salesPriceText = it.salesPriceText
                // promotePriceText takes the built object's orginalPriceText field.
                info.promotePriceText = it.orginalPriceText
                info.priceMrpText = it.priceMrpText
                info.priceTaxText = it.priceTaxText
                info.isPromotion = it.promotion
                info.isVipPrice = it.vipPrice
                info.vipPriceText = it.vipPriceText
                info.priceIcon = it.priceIcon
                info.tagList = it.tagList
                info.discountText = it.discountValueText
            }
        }

    /** The wish state; the page flips it when the goods is added to or removed from the list. */
    var wished: Boolean
        get() = isWish
        set(value) {
            // Writes the same flag that setWishList sets and that isWished and isAddWishList read.
            isWish = value
        }

    /**
     * isWished, isAddWishList and wished all read the one isWish flag.
     */
    val isWished: Boolean
        get() = isWish

    /** The sale price as a number, 0 when it is missing or not numeric. */
    val price: Float
        get() = salesPrice?.toFloatOrNull() ?: 0f

    val getItForBean: GetItForBean?
        get() = getItFor

    /**
     * shareDialogBeanList and shareDialogBeans return the same shareList reference, or null when
     * none was set.
     */
    val shareDialogBeanList: ArrayList<ShareDialogBean>?
        get() = shareList

    val isAddWishList: Boolean
        get() = isWish

    /**
     * Another name for promotionId. Reads and writes pass straight through to it.
     */
    var promoteId: String?
        get() = promotionId
        set(value) {
            promotionId = value
        }

    val promoteBannerInfo: DetailsMainDataResponseNew.PromoteBannerInfo?
        get() = bannerInfo

    val bannerData: MutableList<DetailsGoodsImage>
        get() = images

    val shareDialogBeans: ArrayList<ShareDialogBean>?
        get() = shareList

    /**
     * Never returns null. When no bean is set, it creates an empty one and stores it, so later
     * reads return that same object.
     */
    val skuViewMainBean: SkuViewMainBean
        get() = skuViewMain ?: SkuViewMainBean().also { skuViewMain = it }

    val rating: Float
        get() = comprehensiveScore

    val commentCount: Int
        get() = totalCommentSize

    fun goodsInfo(): GoodsDetailsInfo = goodsInfo

    /**
     * Every setter stores its argument as given, null included, and returns this builder so calls
     * can chain.
     */
    fun setWishList(wish: Boolean): GoodsDetailsInfoBuilder = apply { isWish = wish }

    fun setDetailImageList(list: List<DetailsGoodsImage>?): GoodsDetailsInfoBuilder = apply {
        // Copies the elements into a new list, so later changes to the caller's list do not reach
        // images. A null argument leaves images empty.
        images = ArrayList(list ?: emptyList())
    }

    fun setGoodsId(id: Int): GoodsDetailsInfoBuilder = apply { goodsId = id }

    fun setAddBagButton(button: AddBagButton?): GoodsDetailsInfoBuilder = apply { addBagButton = button }

    fun setSalesPrice(price: String?): GoodsDetailsInfoBuilder = apply { salesPrice = price }

    fun setTotalCommentSize(size: Int): GoodsDetailsInfoBuilder = apply { totalCommentSize = size }

    fun setNotice(info: DeliveryInfoResponseBody?): GoodsDetailsInfoBuilder = apply { notice = info }

    fun setBanner(info: DetailsMainDataResponseNew.PromoteBannerInfo?): GoodsDetailsInfoBuilder = apply { bannerInfo = info }

    fun setPromotionId(id: String?): GoodsDetailsInfoBuilder = apply { promotionId = id }

    fun setFlashBanner(banner: FlashBanner?): GoodsDetailsInfoBuilder = apply { flashBanner = banner }

    fun setModules(list: List<DetailsMainDataResponseNew.ModuleItem>?): GoodsDetailsInfoBuilder = apply { modules = list }

    fun setGetItFor(bean: GetItForBean?): GoodsDetailsInfoBuilder = apply { getItFor = bean }

    fun setShareList(list: ArrayList<ShareDialogBean>?): GoodsDetailsInfoBuilder = apply { shareList = list }

    fun setActivityItem(item: ActivityItem?): GoodsDetailsInfoBuilder = apply { activityItem = item }

    fun setFloatingComment(comment: FloatingComment?): GoodsDetailsInfoBuilder = apply { floatingComment = comment }

    fun setOnSale(onSale: Boolean): GoodsDetailsInfoBuilder = apply { isOnSale = onSale }

    fun setSizeGuide(guide: Map<String, Any?>?): GoodsDetailsInfoBuilder = apply { sizeGuide = guide }

    fun setDefaultSizeStandard(standard: String?): GoodsDetailsInfoBuilder = apply { defaultSizeStandard = standard }

    fun setSizeChart(chart: SizeChartBean?): GoodsDetailsInfoBuilder = apply { sizeChart = chart }

    /**
     * Passing null here makes skuViewMainBean create an empty bean on its next read.
     */
    fun setSkuViewMain(bean: SkuViewMainBean?): GoodsDetailsInfoBuilder = apply { skuViewMain = bean }

    /** The goods texts the detail (V2) response fills in after the builder is set up. */
    fun build(): DetailsInfo = DetailsInfo().also { it.goodsId = goodsId; detailsInfo = it }
}
