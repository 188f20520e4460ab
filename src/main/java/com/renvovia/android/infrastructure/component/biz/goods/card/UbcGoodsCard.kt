/*
 * Renders one product card from a GoodsItemBean and wires up its tracking and clicks. bind is the
 * entry point: it sizes and pads the card, registers a "show" exposure event, chooses which of the
 * delete, add-to-bag and wish buttons appear, fills the sold-out and copywriting areas, builds a
 * new price view, and loads images either into a single image or into a ViewPager2 of colors.
 * Every tracking payload starts from buildEventBean in the companion, whether it is an exposure or
 * a click. A mutable imgLoadedTime holder is shared by the image-load callbacks and the click
 * paths, so a click reports when the image finished loading. Theme attributes read once in init
 * supply the add-button icon and the discount price color. bind can run again on the same card: it
 * resets visibilities, replaces the price view and reuses the page callback stored as a view tag.
 */
package com.renvovia.android.infrastructure.component.biz.goods.card

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.common.a_2
import androidx.media3.common.e0_2
import androidx.recyclerview.widget.RecyclerView
import androidx.work.b0_2
import app.cache.network.LottieCacheHelper
import app.clicks.ClickHandler
import com.bumptech.glide.d_2
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.b_2
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.renvovia.android.infrastructure.component.biz.R as BizR
import com.renvovia.android.infrastructure.component.biz.cs.MultiActionClickListener
import com.renvovia.android.infrastructure.component.biz.databinding.BizComponentGoodsCardBinding
import com.renvovia.android.infrastructure.component.biz.databinding.BizComponentGoodsCardExtraButtonBinding
import com.renvovia.android.infrastructure.component.biz.filter.FilterItemClickListener
import com.renvovia.android.infrastructure.component.biz.goods.adapter.GoodsCardViewPager2Adapter
import goods.ui.ColorPageChangeListener as GoodsCardViewPager2PageCallback
import com.renvovia.android.infrastructure.component.biz.goods.widget.FunctionHolder as GoodsCardImageClickListener
import com.renvovia.android.infrastructure.component.biz.goods.widget.GoodsCardImageLoadListener
import com.renvovia.android.infrastructure.component.biz.goods.widget.GoodsCardImageView
import com.renvovia.android.infrastructure.component.biz.goods.widget.GoodsCardPriceView
import com.renvovia.android.infrastructure.component.biz.goods.widget.GoodsCardPriceViewV2
import com.renvovia.android.library.bee.BindClickListener
import com.renvovia.android.library.bee.NbClient
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.expose.ExposeEvent
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.R
import com.renvovia.business.bean.goods.GoodsItemBean
import com.renvovia.business.body.details.DetailsGoodsImage
import com.renvovia.business.body.details.GoodsDetailPreviewBean
import com.renvovia.business.experiment.ExperimentHelper
import com.renvovia.business.locale.CountryConfig
import com.renvovia.common.imageloader.ImageUrlProcessor
import com.renvovia.common.util.GsonUtils
import com.renvovia.home.adapter.HomeResourceListAdapter
import com.renvovia.library.bean.NbEventBean
import com.renvovia.theme.R as ThemeR
import util.DensityUtils
import app.bgfull.GoodsImageLoadListener
import listener.AddCartListener
import listener.AddListener
import listener.ColorSelectListener
import listener.DeleteListener
import listener.DetailSizeListener
import app.expose.ExposeListener
import goodslistener.OnGoodsCardActionClickListener
import goods.ui.GoodsColorHelper as GoodsCardImageHelper
import app.splitinstall.Wrapper as HomeFirstItemExposeListener
import app.image2.MultiDelegate
import app.imageload.GlideLoadParams
import app.imageload.GravityConfig
import app.imageload.ImageRequest
import kotlin.jvm.internal.Ref
import androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams as BehaviorLayoutParams
import jp.RouterHelper
import app.goods.GoodsSceneBean
import tracking.EventTracker
import app.context.AppUtils
import video.VideoPlayerManager

class UbcGoodsCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Shows the new wish state once the wish list has been changed.
     */
    fun onWishChanged(data: GoodsItemBean, added: Boolean) {
        // Sets the item flag and the button selection together so they stay in step. Unlike
        // AddToWishListAction, it posts no EventBusWishCount and does not touch the wish tag.
        data.isAddWishList = added
        binding.goodsWishBtn.isSelected = added
    }

    companion object {
        @JvmField
        val FLAG_NONE: Int = 0x0

        /**
         * Passes a null videoManager, so the ViewPager2 adapter built in bind gets no player
         * manager. data is handed straight to bind, so it must fit where bind expects a
         * GoodsItemBean.
         */
        @JvmStatic
        fun bindWithoutVideo(
            view: UbcGoodsCard,
            data: GoodsSceneBean,
            extend: GoodsCardExtend,
            index: Int,
            prop: GoodsCardProp,
            trackProp: GoodsCardTrackProp,
        ) {
            view.bind(data, extend, index, prop, trackProp, null)
        }

        /**
         * Builds the shared payload for exposures and clicks. The extend map is joined with +, so
         * later maps win on the same key: trackProp.extraParams overrides the item fields, and the
         * last map (action, pageArea, pageCode, sourcePage, channel) overrides both. For example,
         * an "action" key in extraParams is replaced by the action argument.
         */
        fun buildEventBean(
            action: String,
            data: GoodsItemBean,
            extend: GoodsCardExtend,
            trackProp: GoodsCardTrackProp,
            finalItemTrack: String?,
            colorId: String?
        ): NbEventBean {
            // isAdd is read here, so the payload holds the wish state at the moment it is built.
            // imgLoadedTime always starts as "0"; bind and handleItemClick replace it later.
            val currentTimeMillis = System.currentTimeMillis()
            // bigSaleText joins prefix, symbol and suffix with single spaces, using "" for missing
            // parts, then trims only the ends. A symbol of "$" alone gives "$", while prefix "A"
            // and suffix "B" with no symbol give "A  B" with two inner spaces.
            return NbEventBean(
                timestamp = currentTimeMillis,
                targetType = "goods:card",
                goodsId = data.goodsId.toString(),
                index = data.moduleIndex,
                extend = mapOf<String, Any?>() + mapOf(
                    "itemTrack" to finalItemTrack,
                    "sizeType" to extend.sizeType,
                    "colorId" to colorId,
                    "goodsStatusText" to data.copywritting?.content,
                    "url" to data.goodsImageUrl,
                    "jumpUrl" to data.jumpUrl,
                    "hitBigSaleEvent" to data.hitBigSaleEvent.toString(),
                    "bigSaleText" to ((data.bigSalesPrice?.pricePrefixText ?: "") + " " + (data.bigSalesPrice?.priceSymbolText ?: "") + " " + (data.bigSalesPrice?.priceSuffixText ?: ""))
                        .trim(),
                    "bigSaleIcon" to (data.bigSalesPrice?.icon?.url),
                    "salesPriceText" to data.originalPriceText,
                    "promotePriceText" to data.salePriceText,
                    "discountValueText" to data.discountValueText,
                    "isAdd" to data.isAddWishList.toString(),
                    "imgLoadedTime" to "0"
                ) + (trackProp.extraParams ?: emptyMap()) + mapOf<String, Any?>("action" to action, "pageArea" to resolveItemTrack(trackProp, data), "pageCode" to trackProp.pageCode, "sourcePage" to trackProp.sourcePage, "channel" to trackProp.channel)
            )
        }

        /**
         * listType wins whenever it is non-null. Otherwise isRecommend is checked before
         * isSimilar, so an item flagged as both gets "goods:list:like".
         */
        private fun resolveItemTrack(trackProp: GoodsCardTrackProp, data: GoodsItemBean): String {
            return trackProp.listType ?: if (data.isRecommend) {
                "goods:list:like"
            } else if (data.isSimilar) {
                "goods:list:similar"
            } else {
                "goods:list"
            }
        }
    }

    var addListener: AddListener? = null
    var deleteListener: DeleteListener? = null

    /**
     * Set to true only inside the image-load report in bind, and nothing in this class resets it.
     * After the first non-recommend item on this card reports, later binds skip the first-expose
     * step.
     */
    @JvmField
    var exposed = false
    /**
     * When non-null, this must be a HomeFirstItemExposeListener whose value is a
     * HomeResourceListAdapter. The image-load report casts to both without a check, and any other
     * type throws ClassCastException.
     */
    var onFirstItemExposeListener: ExposeListener? = null
    var onGoodsCardClickListener: DetailSizeListener? = null
    var onGoodsCardColorSelectListener: ColorSelectListener? = null
    var onAddCartListener: AddCartListener? = null
    var onGoodsCardActionClickListener: OnGoodsCardActionClickListener?
        get() = null
        set(value) {}

    @JvmField
    val binding: BizComponentGoodsCardBinding

    /**
     * Null until a sold-out item needs the restock-style button. It is then inflated once from the
     * stub and kept, and later binds only switch its visibility.
     */
    private var extraButtonBinding: BizComponentGoodsCardExtraButtonBinding? = null

    /**
     * Every exposure and click event goes through this pager. Listeners bound earlier keep the
     * pager they were given, so reassigning it only affects later binds.
     */
    var pager: Pager = PageManager.pagerOverride ?: PageManager.pager

    @JvmField
    val discountPriceColor: Int

    @JvmField
    val addBtnIconRes: Int

    init {
        // Inflates with this view as the parent, so the card's children live directly inside the
        // ConstraintLayout.
        binding = BizComponentGoodsCardBinding.inflate(LayoutInflater.from(context), this)

        val typedValue = TypedValue()
        // Resolves the theme attribute to a style resource. The typed array below is read from
        // that style and not from the view's own attrs.
        context.theme.resolveAttribute(ThemeR.attr.thm_goods_card_config, typedValue, true)
        val a = context.obtainStyledAttributes(
            typedValue.resourceId,
            ThemeR.styleable.thm_goods_card
        )
        // Falls back to 0 when the style does not define the add button icon.
        addBtnIconRes = a.getResourceId(ThemeR.styleable.thm_goods_card_thm_add_btn, 0)
        discountPriceColor = a.getColor(ThemeR.styleable.thm_goods_card_thm_discount_price_color, Color.BLACK)
        // Must come after both values are read, because a recycled TypedArray cannot be read
        // again.
        a.recycle()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
    }

    fun bind(
        data: GoodsItemBean,
        extend: GoodsCardExtend,
        index: Int,
        prop: GoodsCardProp,
        trackProp: GoodsCardTrackProp,
        videoManager: VideoPlayerManager?
    ) {
        // The width changes only when itemSize is given. Otherwise the width from an earlier bind
        // is kept.
        prop.itemSize?.let { layoutParams.width = it.toInt() }
        val goodsImageView = binding.goodsImageView
        val goodsTitleView = binding.goodsTitleView
        val goodsPriceViewContainer = binding.goodsPriceViewContainer
        val goodsColorView = binding.goodsColorView
        val goodsTagView = binding.goodsTagView

        val alphaStr = data.informationAlpha
        // A null, empty or unparsable informationAlpha gives 1f. For example, "0.5" dims the
        // title, price, color and tag views, while the image stays fully opaque.
        val alphaFloat = if (alphaStr.isNullOrEmpty()) {
            1f
        } else {
            runCatching { alphaStr.toFloat() }.getOrDefault(1f)
        }
        goodsTitleView.alpha = alphaFloat
        goodsPriceViewContainer.alpha = alphaFloat
        goodsColorView.alpha = alphaFloat
        goodsTagView.alpha = alphaFloat

        binding.goodsCardBottomSpace.visibility = if (prop.showBottomSpace) View.VISIBLE else View.GONE

        val finalItemTrack = data.itemTrack
        val initialColorId = data.colorBeanList?.firstOrNull { it.isChecked }?.colorId
        // The show event uses the color marked isChecked when it is built. Later color selection
        // does not change this bean.
        val exposeBean = buildEventBean("show", data, extend, trackProp, finalItemTrack, initialColorId)
        // Recommended or similar items always use the fixed code. Other items use trackProp.code,
        // or the default code when that is null.
        val exposeCode = if (data.isRecommend || data.isSimilar) { "app-6b2b8570" } else { trackProp.code ?: "app-c380c287" }
        exposeBean.code = exposeCode
        // This ExposeEvent's bean is the object the image-load callbacks update later. Exposures
        // reported after an image loads therefore carry the updated imgLoadedTime.
        val exposeEvent = ExposeEvent(exposeBean, null)
        ExposeHelper.bindExpose(binding.root, pager, exposeEvent, ExposeConfig.defaultConfig())

        // Clears any padding from an earlier bind before the optional padding below is applied.
        binding.root.setPaddingRelative(0, 0, 0, 0)

        val titleMarginDp = prop.titleMargin
        val titleLp = goodsTitleView.layoutParams as ViewGroup.MarginLayoutParams
        // A given titleMargin sets equal start and end margins. Without it, the start margin is 0
        // and the end margin is 0 for "one_in_one" cards, or b_2.h(context, 6) for other cards.
        if (titleMarginDp != null) {
            titleLp.marginStart = b_2.h(context, titleMarginDp)
            titleLp.marginEnd = titleLp.marginStart
            goodsTitleView.layoutParams = titleLp
        } else {
            titleLp.marginStart = 0
            titleLp.marginEnd =
                if (extend.sizeType == "one_in_one") {
                    0
                } else {
                    b_2.h(context, 6)
                }
            goodsTitleView.layoutParams = titleLp
        }

        // In a single-column layout both sides get pd12. Otherwise isShowRightLine puts pd12 at
        // the start and pd1_5 at the end, and its absence swaps them.
        if (prop.showPadding == true) {
            val pd12 = b_2.h(context, 12)
            val pd1_5 = b_2.g(context, 1.5f)

            val paddingStart = if (data.columnSize == 1 || extend.isShowRightLine) pd12 else pd1_5;
            val paddingEnd = if (data.columnSize == 1 || !extend.isShowRightLine) pd12 else pd1_5;
            binding.root.setPaddingRelative(paddingStart, 0, paddingEnd, 0)
        }

        // flag1 controls the delete button. The icon is set only when the button is shown.
        binding.goodsDeleteBtn.visibility = if (prop.flag1) View.VISIBLE else View.GONE
        if (prop.flag1) {
            binding.goodsDeleteBtn.setImageResource(BizR.drawable.biz_component_goods_card_delete)
        }

        val skuList = data.skuList
        // With no sku list the add button is allowed. With a list, it is allowed when any sku has
        // buttonType 1 or no sku has any buttonType. For example, [null, null] allows it, [4] does
        // not, and an empty list allows it because none() is true.
        val showAddBtn = skuList?.run {
            any { it.buttonType == 1 } || none { it.buttonType != null }
        } ?: true
        // The wish and add buttons never show together, and wish takes precedence. The add button
        // also needs flag2, an item that is not sold out, hideBuyBtn unset and showAddBtn.
        val showWishBtn = prop.flag3 && DensityUtils.isWishEnabled()

        binding.goodsWishBtn.visibility = if (showWishBtn) View.VISIBLE else View.GONE
        binding.goodsAddBtn.visibility = if (!showWishBtn && prop.flag2 && !data.isSoldOut && !data.hideBuyBtn && showAddBtn) View.VISIBLE else View.GONE

        if (binding.goodsAddBtn.visibility == View.VISIBLE) {
            binding.goodsAddBtn.setImageResource(this.addBtnIconRes)
        }

        if (showWishBtn) {
            binding.goodsWishBtn.setImageResource(ThemeR.drawable.thm_feeds_wish_btn)
            // Shows the stored wish state, so a card bound again does not keep an earlier item's
            // selection.
            binding.goodsWishBtn.isSelected = data.isAddWishList
        }

        // For a sold-out item, a sku with buttonType 5 is preferred. Otherwise the first sku is
        // used only when every sku has buttonType 4. For example, [4, 4] binds type 4, while [4,
        // 1] or an empty list hides the button.
        if (data.isSoldOut) {
            val bean = data.skuList?.firstOrNull { it.buttonType == 5 }
            if (bean != null) {
                val eb = ensureExtraButton()
                bindExtraButton(eb, data, trackProp, bean, 5)
            } else {
                val skuList = data.skuList
                if (skuList != null && skuList.isNotEmpty() && (skuList.none { it.buttonType != 4 })) {
                    val bean = skuList.first()
                    val eb = ensureExtraButton()
                    bindExtraButton(eb, data, trackProp, bean, 4)
                } else {
                    extraButtonBinding?.root?.visibility = View.GONE
                }
            }
        } else {
            // The ?. leaves the stub uninflated when the extra button was never needed.
            extraButtonBinding?.root?.visibility = View.GONE
        }

        if (data.isSoldOut) {
            // A mask URL replaces the text label with an image. Without a URL the text label is
            // shown. Items that are not sold out hide both.
            if (!data.soldOutMaskUrl.isNullOrEmpty()) {
                binding.goodsSoldOutText.visibility = View.GONE
                binding.goodsSoldOutImg.visibility = View.VISIBLE
                val params = GlideLoadParams()
                params.imageView = binding.goodsSoldOutImg
                params.url = data.soldOutMaskUrl
                params.transition = GravityConfig(1, 2, 0)
                MultiDelegate.getInstance().loadImageIntoView(binding.goodsSoldOutImg, ImageRequest(params))
            } else {
                binding.goodsSoldOutText.visibility = View.VISIBLE
                binding.goodsSoldOutImg.visibility = View.GONE
            }
        } else {
            binding.goodsSoldOutText.visibility = View.GONE
            binding.goodsSoldOutImg.visibility = View.GONE
        }

        // These params are changed in place and assigned back only if the copywriting view ends up
        // visible.
        val copyParams = binding.goodsCopyWritingText.layoutParams as ConstraintLayout.LayoutParams
        val copyWriting = data.copywritting
        val isSmallStyle = prop.smallCard
        if (copyWriting == null) {
            binding.goodsCopyWritingText.visibility = View.GONE
        } else {
            binding.goodsCopyWritingText.visibility = View.VISIBLE
            val isText = copyWriting.isText
            if (isText) {
                copyParams.dimensionRatio = null
                // The text style uses height b_2.h(context, 18) and 9sp for small cards, or
                // b_2.h(context, 20) and 10sp otherwise. Clearing dimensionRatio undoes an image
                // ratio set by an earlier bind.
                copyParams.height = b_2.h(context, if (isSmallStyle) 18 else 20)
                binding.goodsCopyWritingText.text = copyWriting.content
                binding.goodsCopyWritingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, (if (isSmallStyle) 9 else 10).toFloat())

                val fontColor = copyWriting.fontColor
                // Color.parseColor runs only when fontColor is non-null and d_2.m returns true for
                // it with the hex pattern. Otherwise the text is black.
                binding.goodsCopyWritingText.setTextColor(
                    if (fontColor != null && d_2.m(fontColor, "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$")) Color.parseColor(fontColor) else Color.BLACK
                )

                // "#RRGGBBAA" / "RRGGBBAA" are turned into the alpha-first form
                var backgroundColor = copyWriting.backgroundColor
                // For example, "#11223344" becomes "#44112233", which Color.parseColor reads as
                // AARRGGBB. A 7-character "#RRGGBB" value is left unchanged.
                if (backgroundColor != null) {
                    if (backgroundColor.startsWith("#")) {
                        if (backgroundColor.length == 9) {
                            backgroundColor = backgroundColor.substring(0, 1) + backgroundColor.substring(7, 9) + backgroundColor.substring(1, 7)
                        }
                    } else if (backgroundColor.length == 8) {
                        backgroundColor = backgroundColor.substring(6, 8) + backgroundColor.substring(0, 6)
                    }
                }
                binding.goodsCopyWritingText.setBackgroundColor(
                    if (backgroundColor != null && d_2.m(backgroundColor, "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$")) Color.parseColor(backgroundColor) else Color.WHITE
                )
            } else {
                var isCopywritingImage = copyWriting.isImage
                if (isCopywritingImage) {
                    // makeMeasureSpec(0, UNSPECIFIED) evaluates to 0, so the ConstraintLayout
                    // derives the height from the width and the ratio. The default ratio is
                    // "174:20".
                    copyParams.dimensionRatio = copyWriting.ratio ?: "174:20"
                    copyParams.height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    binding.goodsCopyWritingText.text = null
                    binding.goodsCopyWritingText.setBackgroundColor(Color.TRANSPARENT)
                    val params = GlideLoadParams()
                    params.url = copyWriting.content
                    val isGif = ImageUrlProcessor.isGif(copyWriting.content)
                    val isGifOptimizationEnabled = ImageUrlProcessor.isGifOptimizationEnabled()
                    // Cross-fade is used only for a GIF while GIF optimization is off.
                    params.crossFade = isGif && !isGifOptimizationEnabled
                    params.transition = GravityConfig(1, 2, 0)
                    params.format = e0_2(Int.MIN_VALUE, Int.MIN_VALUE)
                    params.progressListener = LottieCacheHelper(this, 18)
                    MultiDelegate.getInstance().loadImage(context, ImageRequest(params))
                } else {
                    // Copywriting that is neither text nor image is hidden.
                    binding.goodsCopyWritingText.visibility = View.GONE
                }
            }
        }
        if (binding.goodsCopyWritingText.visibility == View.VISIBLE) {
            binding.goodsCopyWritingText.layoutParams = copyParams
        }

        val copyWritingText = binding.goodsCopyWritingText
        // Tracking is bound only for visible copywriting. The added "jumpUrl" entry replaces the
        // item's jumpUrl taken from buildEventBean with the copywriting's own jumpUrl.
        if (copyWritingText.visibility == View.VISIBLE) {
            val copyWritingBean = buildEventBean("click", data, extend, trackProp, null, null)
            copyWritingBean.targetType = "copy:writing"
            copyWritingBean.code = "app-06c433a0"
            copyWritingBean.extend = (copyWritingBean.extend ?: emptyMap()) + mapOf("jumpUrl" to copyWriting?.jumpUrl)
            val copyWritingClick = ClickHandler(17, this, data)
            val exposeConverter = a_2.g(pager, "pager", copyWritingBean, "data")
            copyWritingText.setOnClickListener(BindClickListener(0, copyWritingClick, exposeConverter, copyWritingBean, pager))
            b0_2.b(copyWritingText, pager, copyWritingBean, exposeConverter, null)
        }

        // Each button gets its own click bean, with its own targetType and code. The wish button
        // below gets a plain listener and no tracking bean.
        val deleteBean = buildEventBean("click", data, extend, trackProp, null, null)
        deleteBean.targetType = "btn:delete"
        deleteBean.code = "app-bd5c11a1"
        EventTracker.bindClick(binding.goodsDeleteBtn, pager, deleteBean, FilterItemClickListener(this, data, index, 1))

        val addBagBean = buildEventBean("click", data, extend, trackProp, null, null)
        addBagBean.targetType = "btn:addBag"
        addBagBean.code = "app-b222ce73"
        EventTracker.bindClick(binding.goodsAddBtn, pager, addBagBean, GoodsCardClickListener(this, data, extend, trackProp, index))

        binding.goodsWishBtn.setOnClickListener(WishClickListener(this, data, extend, trackProp))

        goodsTitleView.setData(data)

        val discountPercentView = binding.tagDiscountPercent
        // The discount percent tag shows only on small cards in Iraq. The price code below reads
        // its visibility to avoid showing the discount twice.
        if (isSmallStyle && CountryConfig.isIraq()) {
            discountPercentView.visibility = View.VISIBLE
            discountPercentView.setData(data)
        } else {
            discountPercentView.visibility = View.GONE
        }

        // The price view is built anew on every bind, so the container is emptied first.
        goodsPriceViewContainer.removeAllViews()
        if (data.hitBigSaleEvent) {
            val goodsCardPriceViewV2 = GoodsCardPriceViewV2(context, null, 0).also {
                it.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }

            val ifDiscountCard = binding.tagDiscountPercent.visibility == View.VISIBLE
            val goodsCardPriceViewBindingV2 = goodsCardPriceViewV2.binding
            goodsCardPriceViewBindingV2.firstPriceContainer.removeAllViews()
            goodsCardPriceViewBindingV2.secondPriceContainer.removeAllViews()
            goodsCardPriceViewBindingV2.thirdPriceContainer.removeAllViews()

            // 第三个价格容器默认隐藏
            goodsCardPriceViewBindingV2.thirdPriceContainer.visibility = View.GONE

            // On large cards outside Iraq, the first row holds the sale price. When there is a
            // price icon or discount text, the struck-through original price and the promotion
            // view follow. The big-sale price always goes in the second row.
            if (!isSmallStyle && !CountryConfig.isIraq()) {
                val salePriceView = goodsCardPriceViewV2.createTitleView()
                salePriceView.text = data.salePriceText
                goodsCardPriceViewBindingV2.firstPriceContainer.addView(salePriceView)

                if (data.priceIcon != null || !data.discountValueText.isNullOrEmpty()) {
                    val strikeView = goodsCardPriceViewV2.createPrefixView(3)
                    strikeView.text = AppUtils.strikethrough(data.originalPriceText)
                    goodsCardPriceViewBindingV2.firstPriceContainer.addView(strikeView)

                    val promotionView = goodsCardPriceViewV2.createPromotionView(data)
                    goodsCardPriceViewBindingV2.firstPriceContainer.addView(promotionView)
                }

                goodsCardPriceViewV2.bindBigSalesPrice(data, goodsCardPriceViewBindingV2.secondPriceContainer)
            } else {
                // Covers small cards and cards in Iraq. The first row holds the sale price, plus
                // the promotion view unless the discount tag already shows. The second row appears
                // only with a discount and holds the struck-through original price.
                val firstPriceView = goodsCardPriceViewV2.createTitleView()
                firstPriceView.text = data.salePriceText
                goodsCardPriceViewBindingV2.firstPriceContainer.addView(firstPriceView)

                goodsCardPriceViewBindingV2.secondPriceContainer.visibility = View.GONE

                if (data.priceIcon != null || !data.discountValueText.isNullOrEmpty()) {
                    if (!ifDiscountCard) {
                        val discountView = goodsCardPriceViewV2.createPromotionView(data)
                        goodsCardPriceViewBindingV2.firstPriceContainer.addView(discountView)
                    }

                    // 显示第二个价格
                    goodsCardPriceViewBindingV2.secondPriceContainer.visibility = View.VISIBLE
                    val secondaryPriceView = goodsCardPriceViewV2.createPrefixView(0)
                    secondaryPriceView.text = AppUtils.strikethrough(data.originalPriceText)
                    goodsCardPriceViewBindingV2.secondPriceContainer.addView(secondaryPriceView)
                }

                // Only large cards in Iraq reach this branch with this condition true. Small cards
                // in this branch show no big-sale price at all.
                if (!isSmallStyle && CountryConfig.isIraq()) {
                    goodsCardPriceViewV2.bindBigSalesPrice(data, goodsCardPriceViewBindingV2.thirdPriceContainer)
                }
            }

            goodsPriceViewContainer.addView(goodsCardPriceViewV2)
        } else {
            val goodsCardPriceView = GoodsCardPriceView(context, null, 0)
            goodsCardPriceView.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )

            val hasPromotion = binding.tagDiscountPercent.visibility == View.VISIBLE
            // The smaller 10f text size applies only when titleMargin is set and the country is
            // "MX". TextView.textSize is in sp.
            val isWmRefreshStyle = (titleMarginDp != null && "MX" == CountryConfig.getCountryOrDefault())

            val goodsCardPriceViewBinding = goodsCardPriceView.binding

            if (isWmRefreshStyle) {
                goodsCardPriceViewBinding.tvGoodsPriceSale.textSize = 10f
                goodsCardPriceViewBinding.tvGoodsPriceOriginal.textSize = 10f
            } else {
                goodsCardPriceViewBinding.tvGoodsPriceSale.textSize = 12f
                goodsCardPriceViewBinding.tvGoodsPriceOriginal.textSize = 12f
            }

            // The promotion view is hidden while the discount tag shows, and it gets data only
            // when it is visible.
            goodsCardPriceViewBinding.promotionView.visibility = if (hasPromotion) View.GONE else View.VISIBLE
            if (!hasPromotion) {
                goodsCardPriceViewBinding.promotionView.setData(data)
            }

            val priceSaleView = goodsCardPriceViewBinding.tvGoodsPriceSale
            val priceOriginalView = goodsCardPriceViewBinding.tvGoodsPriceOriginal

            // Black is set on every bind so that a discount color from an earlier bind does not
            // stay.
            priceSaleView.setTextColor(Color.BLACK)
            priceSaleView.text = data.salePriceText
            if (!AppUtils.isBlankOrNull(data.discountRatio)) {
                priceOriginalView.text = AppUtils.strikethrough(data.originalPriceText)
                priceOriginalView.visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the row's height when there is no discount. GONE collapses it
                // when originalPriceCanGone is set.
                priceOriginalView.visibility = if (prop.originalPriceCanGone) View.GONE else View.INVISIBLE
            }

            val priceIcon = data.priceIcon
            // The discount color is used only when there is a discountRatio and the price icon has
            // no URL.
            if (AppUtils.isBlankOrNull(priceIcon?.url) && !AppUtils.isBlankOrNull(data.discountRatio)) {
                priceSaleView.setTextColor(this.discountPriceColor)
            }

            goodsPriceViewContainer.addView(goodsCardPriceView)
        }

        // A height of 0 hides the title but keeps it in the layout, and its top margin is dropped
        // to match.
        goodsTitleView.layoutParams.height = if (prop.showGoodsTitle) ViewGroup.LayoutParams.WRAP_CONTENT else 0

        if (goodsTitleView.layoutParams is ViewGroup.MarginLayoutParams) {
            (goodsTitleView.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                if (prop.showGoodsTitle) b_2.h(context, 6) else 0
        }

        if (prop.showColorSelector) {
            goodsColorView.visibility = View.VISIBLE
            // Picking a color notifies the listener first. Then, on cards that are not simple, the
            // image pager moves to that color's position.
            goodsColorView.setData(data, binding.root, prop.colorCanGone) { colorBean: GoodsItemBean.ColorBean, position: Int ->
                onGoodsCardColorSelectListener?.onColorSelected(data.goodsId.toString(), colorBean, position)
                applySelectedColorToImageView(goodsImageView, colorBean.position)
            }
        } else {
            goodsColorView.visibility = if (prop.colorCanGone) View.GONE else View.INVISIBLE
        }

        // The fast-delivery image appears only in the V1 experiment, and only when a tag of that
        // type exists.
        val fastDeliveryBody = if (ExperimentHelper.isV1Version()) {
            data.tagList?.firstOrNull { it.tagType == "fastDelivery" }
        } else {
            null
        }
        binding.goodsFastTagImg.visibility = if (fastDeliveryBody != null) View.VISIBLE else View.GONE
        if (fastDeliveryBody != null) {
            val ratio = fastDeliveryBody.ratio
            val split = ratio?.split(":")
            // The width follows the "w:h" ratio at height b_2.h(context, 22). For example, "3:1"
            // gives three times that height. A malformed ratio or a part that is not positive
            // leaves the earlier width in place.
            val imgHeight = b_2.h(context, 22)
            if (split != null && split.size == 2) {
                val widthRatio = runCatching { split[0].toInt() }.getOrDefault(0)
                val heightRatio = runCatching { split[1].toInt() }.getOrDefault(0)
                if (widthRatio > 0 && heightRatio > 0) {
                    val imgWidth = (imgHeight * widthRatio * 1f / heightRatio).toInt()
                    binding.goodsFastTagImg.layoutParams.width = imgWidth
                }
            }
            MultiDelegate.getInstance().loadImageInto(binding.goodsFastTagImg, fastDeliveryBody.content)
        }

        if (prop.showTagGroup) {
            // This visibility is set again below once the tag list is known.
            binding.goodsTagView.visibility = View.VISIBLE
            var tags = data.tagList
            val goodsId = data.goodsId.toString()
            val area = resolveItemTrack(trackProp, data)
            if (ExperimentHelper.isV1Version()) {
                // the fast delivery tag is shown as its own image
                tags = tags?.filter { it.tagType != "fastDelivery" }
            }
            if (!tags.isNullOrEmpty()) {
                goodsTagView.visibility = View.VISIBLE
                goodsTagView.tagGroup.bindTags(tags, goodsId, area, pager)
            } else {
                goodsTagView.visibility = if (prop.tagCanGone) View.GONE else View.INVISIBLE
            }
        } else {
            binding.goodsTagView.visibility = if (prop.tagCanGone) View.GONE else View.INVISIBLE
        }

        // "0" until the image is loaded, "-1" after a failed load
        val imgLoadedTime = Ref.ObjectRef<String>()
        // This holder is shared by the load callbacks, the image click and
        // GoodsCardActionListener, so each reads its current value rather than a copy.
        imgLoadedTime.element = "0"

        val rootView = binding.root
        val colorAdapter = goodsColorView.colorAdapter

        // Runs after a successful image load. It copies the exposure extras, stamps the current
        // time only if none was stamped yet or the last load failed, and writes the extras back to
        // the exposure bean.
        val reportGoodsShowTrackImp = {
            val extra = mutableMapOf<String, Any?>()
            extra.putAll(exposeEvent.bean.extend ?: emptyMap())
            if (imgLoadedTime.element == "0" || imgLoadedTime.element == "-1") {
                imgLoadedTime.element = System.currentTimeMillis().toString()
            }
            extra["imgLoadedTime"] = imgLoadedTime.element
            exposeEvent.bean.extend = extra

            if (!data.isRecommend && !exposed) {
                exposed = true
                val exposeListener = onFirstItemExposeListener
                if (exposeListener != null) {
                    data.isRecommend
                    // Marks the adapter's first exposure once, and only for the first
                    // non-recommend item this card reports.
                    val adapter = (exposeListener as HomeFirstItemExposeListener).value as HomeResourceListAdapter
                    val exposeState = adapter.firstExposeState
                    adapter.resourcePage.id
                    if (!exposeState.exposed) {
                        exposeState.exposed = true
                    }
                }
            }
        }

        // Marks a failed load with "-1". A later successful load replaces it with a time.
        val onImgLoadedFail = {
            val extra = mutableMapOf<String, Any?>()
            extra.putAll(exposeEvent.bean.extend ?: emptyMap())
            imgLoadedTime.element = "-1"
            extra["imgLoadedTime"] = imgLoadedTime.element
            exposeEvent.bean.extend = extra
        }

        // imgLoadedTime.element is read when the click happens, so it reflects loads that finished
        // after bind.
        val onAddListClick = { selectBean: GoodsItemBean.ColorBean, position: Int ->
            b0_2.f(rootView)
            handleItemClick(data, trackProp, extend, imgLoadedTime.element)
        }

        goodsImageView.goodsItemBean = data
        val isSimpleCard = goodsImageView.simpleCard
        if (isSimpleCard) {
            // A simple card needs colorSelectBean or a non-empty colorBeanList. If both are null,
            // !! throws, and an empty list makes first() throw.
            val selectBean = data.colorSelectBean ?: data.colorBeanList!!.first()
            val imageView = goodsImageView.imageView
            val showTagTrackListener = GoodsCardImageLoadListener(reportGoodsShowTrackImp, onImgLoadedFail, 0);
            val colorGoodsImageUrl = selectBean.colorGoodsImageUrl
            val imageSpec = GoodsCardImageHelper.getColumnLayout(selectBean)
            // Image start is reported only for non-recommend items that have a URL. The first part
            // of imageSpec goes into this report, and the second part goes to the loader.
            if (!data.isRecommend && colorGoodsImageUrl != null) {
                pager.reportImageStart(imageSpec.first.toInt(), colorGoodsImageUrl)
            }
            GoodsCardImageHelper.loadColorImage(
                selectBean.colorGoodsImageUrl.orEmpty(),
                imageSpec.second,
                imageView,
                GoodsImageLoadListener(imageView, data, colorGoodsImageUrl, showTagTrackListener, pager, imageSpec)
            )
            imageView.setOnClickListener(ClickHandler(18, onAddListClick, selectBean))
        } else {
            val viewPager2 = goodsImageView.viewPager2
            // ViewPager2's first child is its internal RecyclerView. It gets ScrollingViewBehavior
            // params, and its nested scrolling is turned off so it does not pass nested scroll
            // events to its parents.
            val recyclerView = viewPager2.getChildAt(0) as? RecyclerView
            if (recyclerView != null) {
                val behaviorParams = BehaviorLayoutParams(recyclerView.layoutParams)
                behaviorParams.setBehavior(AppBarLayout.ScrollingViewBehavior())
                recyclerView.layoutParams = behaviorParams
                recyclerView.isNestedScrollingEnabled = false
            }
            // A new adapter is built on every bind, with this item's color list and the optional
            // videoManager.
            val adapter = GoodsCardViewPager2Adapter(pager, data, data.colorBeanList, videoManager)
            viewPager2.adapter = adapter

            // one page callback per card, reused across binds
            val callbackTag = R.id.tag_recycler_view_extra_object_01
            val tag = rootView.getTag(callbackTag)
            if (tag == null) {
                val callback = GoodsCardViewPager2PageCallback()
                callback.goods = data
                callback.colorView = goodsColorView
                callback.selector = colorAdapter
                rootView.setTag(callbackTag, callback)
            } else if (tag is GoodsCardViewPager2PageCallback) {
                viewPager2.unregisterOnPageChangeCallback(tag)
                tag.goods = data
                tag.colorView = goodsColorView
                tag.selector = colorAdapter
            }
            viewPager2.registerOnPageChangeCallback(rootView.getTag(callbackTag) as GoodsCardViewPager2PageCallback)

            adapter.imageLoadListener = GoodsCardImageLoadListener(reportGoodsShowTrackImp, onImgLoadedFail, 1)
            adapter.setOnClickListener(GoodsCardImageClickListener(onAddListClick))
            data.isNeedSendTrack = false
            data.colorSelectBean?.let {
                if (!isSimpleCard) {
                    // Restores the selected color's page without animation.
                    goodsImageView.viewPager2.setCurrentItem(it.position, false)
                }
            }
        }

        // This untagged setTag replaces the root's default tag. Tags stored under ids, such as the
        // page callback, are kept.
        binding.root.setTag(data)
        binding.root.setOnClickListener(GoodsCardActionListener(this, data, trackProp, extend, imgLoadedTime, 0))
    }

    /**
     * A ViewStub can inflate only once, so the cached binding keeps inflate from being called
     * again. Each call also makes the button visible.
     */
    private fun ensureExtraButton(): BizComponentGoodsCardExtraButtonBinding {
        if (extraButtonBinding == null) {
            extraButtonBinding = BizComponentGoodsCardExtraButtonBinding.bind(binding.goodsCardExtraButtonStub.inflate())
        }
        return extraButtonBinding!!.also { it.root.visibility = View.VISIBLE }
    }

    private fun applySelectedColorToImageView(goodsImageView: GoodsCardImageView, requestedPosition: Int) {
        // Only cards that are not simple have a pager to move. The move is animated.
        if (!goodsImageView.simpleCard) {
            goodsImageView.viewPager2.setCurrentItem(requestedPosition, true)
        }
    }

    /**
     * Merges the item tracks, notifies onGoodsCardClickListener, sends a click event through
     * pager, and then navigates to the jumpUrl or to the details page.
     */
    fun handleItemClick(bean: GoodsItemBean, trackProp: GoodsCardTrackProp, extend: GoodsCardExtend, imgLoadedTime: String) {
        val gson = GsonUtils.gson

        val goodsCardTrack = bean.itemTrack
        val colorCardItemTrack = bean.colorSelectBean?.itemTrack

        // when both tracks are present they are merged, the color entries win
        val finalItemTrack: String? = if (goodsCardTrack.isNullOrBlank() && colorCardItemTrack.isNullOrBlank()) {
            ""
        } else if (goodsCardTrack.isNullOrBlank()) {
            colorCardItemTrack
        } else if (colorCardItemTrack.isNullOrBlank()) {
            goodsCardTrack
        } else {
            // For example, {"a":1,"b":2} and {"b":3} merge to {"a":1,"b":3}. JSON that is not an
            // object adds nothing, and malformed JSON makes JsonParser.parseString throw. Output
            // key order follows the HashMap.
            val trackMap = HashMap<String, JsonElement>()
            val goodsCardTrackElement = JsonParser.parseString(goodsCardTrack)
            val colorCardItemTrackElement = JsonParser.parseString(colorCardItemTrack)
            if (goodsCardTrackElement.isJsonObject) {
                for ((key, value) in goodsCardTrackElement.asJsonObject.entrySet()) {
                    trackMap[key] = value
                }
            }
            if (colorCardItemTrackElement.isJsonObject) {
                for ((key, value) in colorCardItemTrackElement.asJsonObject.entrySet()) {
                    trackMap[key] = value
                }
            }
            if (trackMap.isEmpty()) "" else gson.toJson(trackMap, HashMap::class.java)
        }
        onGoodsCardClickListener?.onSizeSelected(finalItemTrack, bean.goodsId, bean.moduleIndex, bean.isRecommend)

        val clickBean = buildEventBean("click", bean, extend, trackProp, finalItemTrack, bean.colorSelectBean?.colorId)
        clickBean.code = if (bean.isRecommend || bean.isSimilar) { "app-6b2b8570" } else { trackProp.code ?: "app-c380c287" }
        // Replaces the "0" from buildEventBean with the time recorded so far.
        clickBean.extend = (clickBean.extend ?: emptyMap()) + mapOf("imgLoadedTime" to imgLoadedTime)
        NbClient.instance.dispatchEvent(this.pager, clickBean)

        val jumpUrl = bean.jumpUrl
        if (jumpUrl != null && jumpUrl.isNotEmpty()) {
            // A non-empty jumpUrl takes priority, and the details page is not opened.
            RouterHelper.navigate(context, bean.jumpUrl)
        } else {
            val detailsGoodsImageList: MutableList<DetailsGoodsImage> = ArrayList()
            val mainImgUrl = bean.skcMainImg
            // The preview image prefers skcMainImg. Otherwise it uses the color whose colorId
            // equals colorSelectId. That colorId must be numeric, or toInt() throws
            // NumberFormatException.
            if (mainImgUrl != null && mainImgUrl.isNotEmpty()) {
                val image = DetailsGoodsImage()
                image.setPicThumb(bean.skcMainImg)
                image.setGoodsId(bean.goodsId)
                image.setForPreview(true)
                detailsGoodsImageList.add(image)
            } else {
                val colorBeanList = bean.colorBeanList
                if (colorBeanList != null && colorBeanList.isNotEmpty()) {
                    val selectedColorBean = colorBeanList.firstOrNull { it.colorId == bean.colorSelectId }
                    if (selectedColorBean != null) {
                        val image = DetailsGoodsImage()
                        image.setColorId(selectedColorBean.colorId!!.toInt())
                        image.setPicThumb(selectedColorBean.colorGoodsImageUrl)
                        image.setGoodsId(bean.goodsId)
                        image.setPicId(selectedColorBean.colorGoodsImageId.toInt())
                        image.setForPreview(true)
                        detailsGoodsImageList.add(image)
                    }
                }
            }

            val bundle = Bundle().apply {
                putString("goods_color_id_selected", bean.colorSelectId)
                putInt("goods_size_id_selected", bean.sizeSelectId)
                putString("goods_type", bean.goodsType?.toString())
                // extend_info is added only when a preview image was found.
                if (detailsGoodsImageList.isNotEmpty()) {
                    putSerializable("extend_info", GoodsDetailPreviewBean(bean.goodsName, detailsGoodsImageList))
                }
            }

            // For example, goodsId 42 and skcPGs "a b" give "details/42?skcPGs=a%20b". A null
            // skcPGs leaves the parameter empty. If no navigator is returned, nothing happens.
            val navigator = RouterHelper.buildNavigator(context, "details/" + bean.goodsId + "?skcPGs=" + Uri.encode(bean.skcPGs ?: ""))
            navigator?.putAll(bundle)
            navigator?.forward()
        }
    }

    /**
     * The binding parameter hides the card's own binding field, so the click listener uses
     * this@UbcGoodsCard. buttonType is 5 or 4, as chosen in bind.
     */
    private fun bindExtraButton(binding: BizComponentGoodsCardExtraButtonBinding, bean: GoodsItemBean, trackProp: GoodsCardTrackProp, skuBean: GoodsItemBean.SkuBean, buttonType: Int) {
        if (!skuBean.buttonIcon.isNullOrEmpty()) {
            binding.extraButtonIcon.visibility = View.VISIBLE
            MultiDelegate.getInstance().loadImageInto(binding.extraButtonIcon, skuBean.buttonIcon)
        } else {
            binding.extraButtonIcon.visibility = View.GONE
        }
        binding.extraButtonText.text = skuBean.buttonName

        val clickBean = EventTracker.createClickBean("btn:restock", resolveItemTrack(trackProp, bean), "app-21a4476f")
        clickBean.goodsId = bean.goodsId.toString()
        // The extend map is replaced, not merged. It holds only the button type and the goodsId as
        // "spuId".
        clickBean.extend = mapOf(
            "buttonType" to buttonType.toString(),
            "spuId" to bean.goodsId.toString()
        )
        EventTracker.bindClick(binding.root, pager, clickBean, MultiActionClickListener(this@UbcGoodsCard, 2, bean, trackProp))
    }
}
