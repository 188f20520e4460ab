/*
 * Wires the goods detail screen's views to its fragment and view model. It sets up the title bar,
 * list adapter, load-more footer, cart, add-to-bag and customer-service entries, then binds one
 * product's header: title, subtitle, banners, tags, color and size pickers, the floor-price strip,
 * and the wish and share buttons. setHeaderData reads a GoodsDetailsInfoBuilder and writes results
 * back into fragment state, namely selectedColorId, basicData, skuItemView, skuSizeView, tempList
 * and shareDialogBean; refreshSkuAvailability and the customer-service and share entries later
 * read that state. Tracking events are attached to each view as it is bound, so impressions and
 * clicks carry the goods id and page.
 */
package com.renvovia.details.upgrade.fragment.helper

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import util.DensityUtils as AppConfig
import app.tracking.EventTracker as BeaconViews
import com.drake.statelayout.onRefresh
import com.lxj.xpopup.core.m
import com.renvovia.android.domain.goods.bean.FloatCommentItem
import com.renvovia.android.infrastructure.component.biz.sku.view.SkuItemImageView
import com.renvovia.android.infrastructure.component.biz.sku.view.SkuItemTextView
import com.renvovia.android.infrastructure.component.biz.sku.view.SkuItemView
import com.renvovia.android.infrastructure.component.biz.widget.SharePopupView
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.android.library.bee.BindClickListener as ExposeClickListener
import com.renvovia.android.library.bee.expose.ExposeConfig as DataConverters
import com.renvovia.android.library.bee.expose.ExposeHelper as ExposeBinder
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.business.bean.sku.AddBagButton
import com.renvovia.business.bean.sku.SkuGroupBean
import com.renvovia.business.bean.sku.SkuItemAttributeBean
import com.renvovia.android.infrastructure.component.biz.sku.SkuEventListener
import com.renvovia.business.bean.sku.SkuPriceBeanV2
import com.renvovia.business.body.details.DetailsMainDataResponseNew
import com.renvovia.business.body.share.ShareDialogBean
import com.renvovia.business.entrance.CsParam
import com.renvovia.business.entrance.EntranceHelper
import com.renvovia.details.databinding.GoodsDetailFragmentV2Binding
import com.renvovia.details.upgrade.adapter.FloatCommentBannerAdapter
import com.renvovia.details.upgrade.fragment.AddCartAnimLoadListener
import com.renvovia.details.upgrade.fragment.PromoteBannerBinder as DetailPromoteBannerHelper
import com.renvovia.details.upgrade.fragment.GoodsDetailFragmentV2 as GoodsDetailFragment2
import com.renvovia.details.upgrade.fragment.PopupDismissListener
import com.renvovia.details.upgrade.fragment.SkuSelectionListener
import com.renvovia.details.upgrade.viewmodel.GoodsDetailsViewModelV2
import com.renvovia.library.bean.NbEventBean
import com.renvovia.theme.R as ThemeR
import com.youth.banner.Banner
import android.text.TextUtils as TextHelper
import app.context.ToastUtils as ToastHelper
import app.track.EventTracker as ExposeUtils
import goodsinfo.GoodsDetailsInfoBuilder
import imageloader.ImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import gm.LoadMoreFooterView as DetailLoadMoreView
import skuprice.SkuPriceBindable as SkuPriceView
import app.span.TextViewImageGetter
import app.text.RichTextRenderer
import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardActionListener
import com.renvovia.components.common.SwitchClickListener
import share.DetailCallback as ShareListener
import goods.SimpleTagBody

/**
 * @description: GoodsDetailFragment2 的 UI 辅助：客服入口、页面初始化、头部数据绑定、分享弹窗，以及 sku 可用性刷新。
 * 统一对外入口：goToCsSupport（客服）、initPageViews（页面基础设置、加购、购物车、客服）、
 * setHeaderData（头部数据绑定）、showSharePopup（分享）、refreshSkuAvailability（sku可用性检查）。
 *
 * I. CS Entrance Action
 * II. Page Initialization & Views
 * III. Header Data & Share
 * IV. Sku Availability
 */
object DetailViewHelper {

    // region I. CS Entrance Action

    fun goToCsSupport(
        fragment: Fragment,
        id: Int,
        pgType: Int?,
        skcPGs: String?,
        shareDialogBean: ShareDialogBean?,
        paramsMap: LinkedHashMap<String, String>
    ) {
        // The first element of the current jump link picks the route. For the two named chat
        // providers, the work is handed to a coroutine on the main dispatcher; any other value,
        // including a null link, takes the in-app chat URL path.
        val bizName = EntranceHelper.jumpLink?.first
        if (bizName == "whatsapp" || bizName == "verloop") {
            // The coroutine block is built now from the share bean, params, fragment, id, page
            // type and skc text. It runs inside the fragment's lifecycle scope.
            fragment.lifecycleScope.launch(
                Dispatchers.Main,
                block = DetailViewHelperGoToCsSupport1(shareDialogBean, paramsMap, fragment, id, pgType, skcPGs)
            )
        } else {
            // Only the chat entry whose bizName is goodsDetail applies. If the config or that
            // entry is missing, needLogin defaults to true and url stays null, so goUrl gets no
            // explicit link.
            val config = AppConfig.chatConfig?.aichat_entry_list?.firstOrNull { it.bizName == "goodsDetail" }
            val needLogin = config?.needLogin ?: true
            val url = config?.url
            // CsParam tags the request with the goodsDetail entrance and the values passed in.
            // Callers here always pass null for pgType; skcPGs is null from the bottom bar and the
            // goods name from the share popup.
            EntranceHelper.goUrl(
                fragment.requireActivity(),
                CsParam("goodsDetail", id, pgType, skcPGs),
                needLogin,
                url
            )
        }
    }

    // endregion

    // region II. Page Initialization & Views

    fun initPageViews(binding: GoodsDetailFragmentV2Binding?, fragment: GoodsDetailFragment2, viewModel: GoodsDetailsViewModelV2) {
        // A null binding means there are no views to wire, so the method returns at once. The
        // shadowing local keeps the rest of the method non-null.
        val binding = binding ?: return
        // Title bar
        binding.goodsTitleView.detailsLeftIcon.setOnClickListener { fragment.requireActivity().onBackPressedDispatcher.onBackPressed() }

        // RecyclerView
        fragment.mDetailMultiAdapter.setSpanSizeLookup(DetailSpanConfig(fragment))
        // The span lookup is set before the adapter is attached, so the first layout pass already
        // uses it.
        binding.detailsRecyclerView.adapter = fragment.mDetailMultiAdapter

        // StateLayout
        binding.detailsStateLayout.onRefresh { fragment.onLoadRetry() }

        // Cart
        val cartEvent = NbEventBean(
            eventType = "show",
            goodsId = fragment.goodsId.toString(),
            extend = mapOf<String, Any?>("elementId" to "btn:bag", "area" to "navBar"),
            code = "app-47b8fee1"
        )
        // The cart icon carries a show event with the bag element id in the nav bar area. Its
        // click runs SwitchClickListener against the fragment and this binding.
        BeaconViews.bindClick(
            binding.goodsTitleView.cartEntranceView,
            fragment.pager,
            cartEvent
        ) { SwitchClickListener(6, fragment, binding).onClick(binding.goodsTitleView.cartEntranceView) }

        // Add to Bag
        tracking.EventTracker.trackShow("Goods:${fragment.goodsId}:bar", "button:addToBag")
        // Add-to-bag clicks go to GoodsDetailClickListener with the binding, fragment and view
        // model. The button's exposure event is bound later in setHeaderData, once the promotion
        // and color are known.
        binding.detailsBottomLayout.addBagBtn.setOnClickListener(GoodsDetailClickListener(binding, fragment, viewModel))

        // Customer service
        val customerServiceView = binding.detailsBottomLayout.customerServiceView
        // The customer-service button opens chat for this goods id with no page type or skc text.
        BeaconViews.bindClick(customerServiceView, fragment.pager,
            EntranceHelper.buildClickEvent("goodsDetail", fragment.goodsId)
        ) {
            // The fragment's shareDialogBean is read at click time. By then setHeaderData may have
            // set it to the type-3 share entry.
            goToCsSupport(fragment, fragment.goodsId, null, null, fragment.shareDialogBean, fragment.paramsMap)
        }

        // A new footer is stored on the fragment and handed to the adapter. Load-more starts
        // disabled, so the recommendation request cannot fire until something enables it.
        fragment.loadMoreView = DetailLoadMoreView()
        fragment.mDetailMultiAdapter.setLoadMoreView(fragment.loadMoreView)
        fragment.mDetailMultiAdapter.setEnableLoadMore(false)
        // When load-more triggers on the detail list, the view model fetches recommendations for
        // the current goods id.
        fragment.mDetailMultiAdapter.setOnLoadMoreListener({ viewModel.fetchRecommend(fragment.goodsId) }, binding.detailsRecyclerView)

        // A second DetailSpanConfig instance is stored as fragmentHelper, separate from the one
        // used for the span lookup. Goods item clicks go to AddCartAnimLoadListener.
        fragment.mDetailMultiAdapter.apply {
            fragmentHelper = DetailSpanConfig(fragment)
            setOnGoodsItemClickListener(AddCartAnimLoadListener(fragment))
            setOnColorSelectListener { _, _, _ -> }
        }
    }

    // endregion

    // region III. Header Data & Share

    fun setHeaderData(basicBean: GoodsDetailsInfoBuilder, bean: SkuGroupBean?, binding: GoodsDetailFragmentV2Binding, fragment: GoodsDetailFragment2, viewModel: GoodsDetailsViewModelV2) {
        // Add to Bag exposure
        val addBagEvent = NbEventBean(
            eventType = "show",
            goodsId = fragment.goodsId.toString(),
            extend = mapOf<String, Any?>() + mapOf(
                "promotionId" to basicBean.promotionId,
                "itemTrack" to fragment.detailsDataCache.skuGroupBean?.itemTrack,
                "colorId" to fragment.selectedColorId.toString()
            ) + mapOf<String, Any?>("elementId" to "btn:addToBag", "area" to "goods:bar"),
            code = "app-ddf44d2e"
        )
        // The add-to-bag exposure carries the promotion id, the cached group's itemTrack and the
        // selected color id as text. The sku loop that updates selectedColorId runs later, so this
        // event holds the value from before this call.
        ExposeBinder.bindExpose(binding.detailsBottomLayout.addBagBtn, fragment.pager, addBagEvent, DataConverters.defaultConverter())

        // Header views are read once. skuItemView and skuSizeView are stored on the fragment so
        // that the sku listeners and refreshSkuAvailability can reach them later.
        val headerBinding = fragment.headerBinding
        val goodsDetailTitle = headerBinding.goodsDetailTitle
        val addWishBtn = binding.detailsBottomLayout.addWishBtn
        val detailsShareContainer = binding.goodsTitleView.detailsShareContainer
        binding.goodsTitleView.titleText.text = basicBean.detailsTopTitleBean.goodsName
        fragment.skuItemView = headerBinding.goodsDetailColorLinear
        // The size view is made visible whenever it exists, even when the product has no size row.
        fragment.skuSizeView = headerBinding.goodsDetailSizeView?.apply { visibility = View.VISIBLE }

        // Title content
        goodsDetailTitle.text = basicBean.detailsTopTitleBean.goodsName?.trim()

        // Subtitle
        if (basicBean.detailsTopTitleBean.goodsDescription.isNullOrEmpty().not()) {
            // The subtitle is shown only for a non-empty description. It is rendered as rich text,
            // with an image getter bound to the same TextView. An empty description leaves the
            // view's visibility as it was, because there is no else branch.
            headerBinding.goodsDetailSubTitle.visibility = View.VISIBLE
            headerBinding.goodsDetailSubTitle.text = RichTextRenderer.buildSpannableWithDefaults(
                basicBean.detailsTopTitleBean.goodsDescription.orEmpty(),
                TextViewImageGetter(headerBinding.goodsDetailSubTitle),
                false
            )
        }

        // Wish
        if (AppConfig.isRedWishButton()) {
            // The red wish drawable replaces the default only when the config asks for it. The
            // selected state then mirrors whether this product is already wished.
            addWishBtn.setImageResource(ThemeR.drawable.thm_wish_button_red)
        }
        addWishBtn.isSelected = basicBean.isWished
        fragment.basicData = basicBean

        // Flash banner
        if (basicBean.flashBanner != null) {
            // The flash banner gets the goods id, promotion id and page. Its callback reloads the
            // page through onLoadRetry; a null flashBanner hides the banner.
            headerBinding.goodsDetailFlashBanner.visibility = View.VISIBLE
            headerBinding.goodsDetailFlashBanner.bindBanner(
                basicBean.flashBanner,
                fragment.goodsId.toString(),
                basicBean.promotionId,
                fragment.pager
            ) { fragment.onLoadRetry() }
        } else {
            headerBinding.goodsDetailFlashBanner.visibility = View.GONE
        }

        // Promote banner
        val promoteBanner = headerBinding.goodsDetailPromoteBanner
        // A new DetailPromoteBannerHelper is built on every call. It binds the promote banner from
        // the same builder, using the fragment's lifecycle scope.
        DetailPromoteBannerHelper(
            fragment.requireContext(),
            fragment.lifecycleScope,
            fragment.pager,
            promoteBanner
        ).bind(basicBean)

        // Float comment
        if (basicBean.floatingComment != null) {
            // titleH is the title bar's height at this moment and is captured for the comment
            // click handler. It is 0 if the title bar has not been laid out yet.
            val titleH = binding.goodsTitleView.height
            // Even when a floatingComment object exists, the banner stays hidden if its comment
            // list is null or empty. It scrolls vertically and ignores touch input.
            headerBinding.goodsDetailFloatBanner.visibility = if (basicBean.floatingComment?.commentList.isNullOrEmpty()) View.GONE else View.VISIBLE
            headerBinding.goodsDetailFloatBanner.setOrientation(Banner.VERTICAL)
            headerBinding.goodsDetailFloatBanner.setUserInputEnabled(false)
            val floatingComment = basicBean.floatingComment
            if (floatingComment != null) {
                val drawable = GradientDrawable().apply {
                    // The translucent white rounded background is rebuilt on each bind.
                    cornerRadius = com.google.firebase.b_2.h(fragment.requireContext(), 6).toFloat()
                    setColor(Color.parseColor("#7FFFFFFF"))
                }
                headerBinding.goodsDetailFloatBanner.background = drawable
                // A scrollTime of zero or less keeps the banner's current loop time.
                if (floatingComment.scrollTime > 0) headerBinding.goodsDetailFloatBanner.setLoopTime(floatingComment.scrollTime.toLong())
                // The adapter gets a mutable copy of commentList, typed as nullable items.
                val commentAdapter = FloatCommentBannerAdapter(floatingComment.commentList.toMutableList<FloatCommentItem?>())
                headerBinding.goodsDetailFloatBanner.setAdapter(commentAdapter)
                // Show tracking here uses the global PageManager.pager rather than fragment.pager.
                ExposeUtils.trackShow(
                    headerBinding.goodsDetailFloatBanner,
                    PageManager.pager,
                    "floatingComment",
                    "goodsFloatingComment",
                    null,
                    null,
                    "app-a9facea8"
                )
                // Comment clicks are handled with the fragment and the title bar height captured
                // above.
                commentAdapter.clickListener = DetailViewHelperBindFloatComment2(fragment, titleH)
            }
        }

        // Price
        val titleBean = basicBean.detailsTopTitleBean
        (fragment.priceView as SkuPriceView).bind(
            SkuPriceBeanV2(
                titleBean.goodsId,
                titleBean.isVipPrice,
                titleBean.isPromotion,
                titleBean.salesPriceText,
                titleBean.promotePriceText,
                titleBean.discountText,
                titleBean.priceIcon,
                titleBean.priceMrpText,
                titleBean.priceTaxText
            ),
            true,
            false
        )

        // Tags
        fragment.headerBinding.goodsDetailTagContainer.apply {
            // Tags render on a single line. tempList is cleared before refilling, so repeated
            // binds do not stack entries; it stays empty when tagList is null or empty.
            maxLines = 1
            bindTags(titleBean.tagList, fragment.goodsId.toString(), "productDetail", fragment.pager)
            fragment.tempList.clear()
            // Each tag is reduced to its tagType, type and jumpUrl.
            titleBean.tagList?.takeIf { it.isNotEmpty() }?.let { tags -> fragment.tempList.addAll(tags.map { tag -> SimpleTagBody(tag.tagType, tag.type, tag.jumpUrl) }) }
        }

        // With no sku group passed in, the button takes the product-level state. With a group, it
        // is left unchanged here, although the color and single-color branches below may still
        // replace it.
        if (bean == null) fragment.updateAddBagButton(basicBean.addBagButton)

        // Sku groups
        for (item in basicBean.skuViewMainBean.skuItemBeanList) {
            // Type 1 drives the color picker and selectedColorId, and type 2 builds the size
            // chips. Rows of any other type are skipped.
            if (item.skuTypeId == 1) {
                fragment.skuItemView?.bindSkuItems(item, null)
                // With no selected attribute, selectedColorId becomes -1. That value matches no
                // banner image unless one has colorId -1.
                fragment.selectedColorId = item.selectSkuItemAttributeBean?.skuValueId ?: -1
                for (detail in fragment.topBannerAdapter.items) {
                    if (fragment.selectedColorId == detail.colorId) {
                        val detailPos = fragment.topBannerAdapter.items.indexOf(detail)
                        // The looping banner moves to the image's copy in the current round.
                        val currentItem = fragment.banner.currentItem
                        // Worked example with 4 images and detailPos 2: currentItem 10 gives 10 -
                        // 2 + 2 = 10, and currentItem 9 gives 9 - 1 + 2 = 10. An empty list never
                        // gets here, because the loop has no item to match.
                        val targetPos = currentItem - currentItem % fragment.topBannerAdapter.items.size + detailPos
                        // Only the first image whose colorId matches is selected, and the loop
                        // then stops.
                        fragment.selectImage(targetPos, detail, true)
                        break
                    }
                }
                val selectedColor = item.selectSkuItemAttributeBean
                // An unavailable selected color overrides the button with that color's own type,
                // name and icon. A null selection or an available color leaves the button as set
                // above.
                if (selectedColor?.isAvailable == false) {
                    fragment.updateAddBagButton(
                        AddBagButton(
                            selectedColor.buttonType,
                            selectedColor.buttonName,
                            selectedColor.buttonIcon,
                        )
                    )
                }
            } else if (item.skuTypeId == 2) {
                // With no size view, the chip building is skipped. refreshSkuAvailability still
                // runs below, where a null size view means no chip changes.
                fragment.skuSizeView?.let { sizeView ->
                    val list = basicBean.skuViewMainBean.tableTypeBeanList
                    val recommendResponseBody = basicBean.sizeChartMap
                    val v = basicBean.sizeDesc
                    val itemTrack = basicBean.skuViewMainBean.itemTrack
                    // The size view keeps the sku item, size table types and size description
                    // given here.
                    sizeView.skuItemBean = item
                    sizeView.sizeTableTypes = list
                    sizeView.sizeDesc = v
                    // The title is always reset to the default size title string.
                    sizeView.binding.skuSizeTitle.setText(sizeView.context.getString(R.string.detail_page_size_title_default))
                    val sizeGuideBtn = item.sizeRecommendNew?.sizeGuideBtn
                    // The size guide link is shown only for a non-empty sizeGuideBtn. Its text,
                    // click event and handler are bound only in that case.
                    sizeView.binding.skuSizeGuideTitle.visibility = if (TextUtils.isEmpty(sizeGuideBtn)) View.GONE else View.VISIBLE
                    if (!TextUtils.isEmpty(sizeGuideBtn))  {
                        sizeView.binding.skuSizeGuideTitle.text = sizeGuideBtn
                        val sizeGuideBeaconEvent = BeaconViews.buildEvent(
                            "btn:getSizeHelp",
                            "detail:getSizeHelp",
                            "app-417045fc"
                        )
                        // Both size help events share one button name and code and differ by area.
                        // goodsId and extend are set after buildEvent returns.
                        sizeGuideBeaconEvent.goodsId = item.goodsId.toString()
                        sizeGuideBeaconEvent.extend = mapOf(
                            "text" to sizeGuideBtn,
                            "link" to item.sizeRecommendNew?.sizeGuideUrl,
                            "itemTrack" to itemTrack
                        )
                        BeaconViews.bindClick(sizeView.binding.skuSizeGuideTitle, PageManager.pager, sizeGuideBeaconEvent) {
                            sizeView.showSizeGuide(item)
                        }
                    }
                    // The recommend row is hidden when its button text is null or empty. Its click
                    // binding below is set up either way.
                    sizeView.binding.skuSizeRecommendLayout.visibility = if (item.sizeRecommendNew?.sizeRecommendBtn.isNullOrEmpty()) View.GONE else View.VISIBLE
                    sizeView.binding.sizeChatRecommendText.text = item.sizeRecommendNew?.sizeRecommendBtn
                    val sizeSelectBeaconEvent = BeaconViews.buildEvent(
                        "btn:getSizeHelp",
                        "detail:sizeRecommend",
                        "app-417045fc"
                    )
                    sizeSelectBeaconEvent.goodsId = item.goodsId.toString()
                    sizeSelectBeaconEvent.extend = mapOf(
                        "text" to item.sizeRecommendNew?.sizeRecommendBtn,
                        "link" to item.sizeRecommendNew?.sizeRecommendUrl,
                        "itemTrack" to itemTrack
                    )
                    BeaconViews.bindClick(
                        sizeView.binding.skuSizeRecommendLayout,
                        PageManager.pager,
                        sizeSelectBeaconEvent
                    ) {
                        sizeView.showSizeRecommend(item)
                    }
                    // Existing chips are removed before rebuilding, so a rebind does not duplicate
                    // them. An empty attribute list leaves the row empty.
                    sizeView.binding.skuSizeFlex.removeAllViewsInLayout()
                    if (!item.skuItemAttributes.isNullOrEmpty()) {
                        for (i in item.skuItemAttributes.indices) {
                            val skuView: SkuItemView
                            val skuItemAttributeBean = item.skuItemAttributes[i]
                            // An attribute without a colorImageUrl becomes a text chip; one with
                            // an image becomes an image chip with equal width and height.
                            if (TextHelper.isEmpty(skuItemAttributeBean.colorImageUrl)) {
                                skuView = SkuItemTextView(sizeView.context)
                                // The text chip's minWidth is one sixth of the difference of these
                                // two values. Its width wraps content, and its height is fixed.
                                val width = (com.google.firebase.b_2.l() - com.google.firebase.b_2.h(sizeView.context, 64)) / 6
                                skuView.setViewLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, com.google.firebase.b_2.h(sizeView.context, 38)))
                                skuView.minWidth = width
                                skuView.setBackgroundResource(com.renvovia.android.infrastructure.component.ui.R.drawable.ui_component_broder_size_new)
                            } else {
                                skuView = SkuItemImageView(sizeView.context)
                                skuView.setViewLayoutParams(ViewGroup.LayoutParams(com.google.firebase.b_2.h(sizeView.context, 38), com.google.firebase.b_2.h(sizeView.context, 38)))
                            }
                            // Each chip gets a freshly generated id.
                            skuView.setViewId(View.generateViewId())
                            skuView.setData(skuItemAttributeBean)
                            // The exposure properties record the size value id, value, type name
                            // and availability, all as strings.
                            val properties = HashMap<String, String?>().apply {
                                this["sizeValueId"] = skuItemAttributeBean.skuValueId.toString()
                                this["sizeValue"] = skuItemAttributeBean.skuValue
                                this["skuTypeName"] = skuItemAttributeBean.skuTypeName
                                this["isAvailable"] = skuItemAttributeBean.isAvailable.toString()
                            }
                            // 埋点通知
                            val skuItemAttrBeaconEvent = NbEventBean(
                                "show", System.currentTimeMillis(), null, "btn:clickSize", "goods:skcSelect",
                                null, null, null, item.goodsId.toString(), null, null, null, properties, "app-bd41c4cd"
                            )

                            // A chip whose attribute is already checked is selected on the size
                            // view before its listeners are bound.
                            if (skuItemAttributeBean.isChecked) {
                                sizeView.selectItem(skuItemAttributeBean)
                            }
                            val itemView = skuView as View
                            val itemPager = PageManager.pager
                            // 点击上报并绑定曝光
                            val itemConverter = androidx.media3.common.a_2.g(itemPager, "pager", skuItemAttrBeaconEvent, "data")
                            // The click wraps onSizeItemClick with chip index i, the chip and the
                            // sku item. It passes the same event, converter and page that the next
                            // line binds for exposure.
                            itemView.setOnClickListener(
                                ExposeClickListener(0, View.OnClickListener { sizeView.onSizeItemClick(i, skuView, item) }, itemConverter, skuItemAttrBeaconEvent, itemPager)
                            )
                            androidx.work.b0_2.b(itemView, itemPager, skuItemAttrBeaconEvent, itemConverter, null)
                            sizeView.binding.skuSizeFlex.addView(itemView)
                            // With exactly one size, a click is posted after 50 ms. This selects
                            // the lone size through the normal click path once the chip is in the
                            // layout.
                            if (item.skuItemAttributes.size == 1) sizeView.postDelayed({ itemView.performClick() }, 50)
                        }
                        // Both size detail lists get a fixed size, but only the left one gets a
                        // vertical LinearLayoutManager here.
                        sizeView.binding.sizeDetailRecyclerLeft.setHasFixedSize(true)
                        sizeView.binding.sizeDetailRecyclerRight.setHasFixedSize(true)
                        sizeView.binding.sizeDetailRecyclerLeft.layoutManager = LinearLayoutManager(sizeView.context, LinearLayoutManager.VERTICAL, false)
                    }
                }
                // Availability is checked against selectedColorId. The color branch has updated it
                // only if the color row came earlier in the list; otherwise the value from before
                // this call is used.
                refreshSkuAvailability(fragment, fragment.selectedColorId)
            }
        }

        // Single color-only sku -> cache selected group
        if (basicBean.skuViewMainBean.skuItemBeanList.size == 1 && basicBean.skuViewMainBean.skuItemBeanList[0].skuTypeId == 1) {
            // When color is the only sku row, the group bean is derived from the cached
            // skuViewMainBean. It is stored back in the cache and passed to refreshSkuItem, and
            // its addBagButton replaces the button; a null group passes null.
            val skuViewMainBean = fragment.detailsDataCache.skuViewMainBean
            val skuGroupBean = com.facebook.appevents.cloudbridge.d_2.C(skuViewMainBean)
            fragment.detailsDataCache.skuGroupBean = skuGroupBean
            fragment.refreshSkuItem(skuGroupBean)
            val skuData = fragment.detailsDataCache.skuGroupBean
            fragment.updateAddBagButton(skuData?.addBagButton)
        }

        // Listeners
        fragment.skuItemView?.skuItemSelectListener = SkuSelectionListener(fragment)
        fragment.skuSizeView?.skuItemSelectListener = object : SkuEventListener {
            override fun onSkuGroupSelected(newGroup: SkuGroupBean) {}

            override fun onSkuItemSelected(attribute: SkuItemAttributeBean) {
                fragment.onSizeSelected(attribute)
            }
        }

        // Get it for floor price
        val getItFor = basicBean.getItFor
        // The floor-price strip shows only when getItFor is present. Otherwise it is hidden, and
        // an open popup is closed with a notice.
        if (getItFor != null) {
            val detailsFloorPrice = headerBinding.goodsDetailFloorPrice
            val goodsId = basicBean.goodsId
            detailsFloorPrice.visibility = View.VISIBLE
            val preIcon = getItFor.preIcon
            val floorPriceBinding = detailsFloorPrice.binding
            if (preIcon != null) {
                // The icon keeps its source aspect ratio at the computed height, using integer
                // math. For a 48x16 icon and a 32 px height, the width is 48 * 32 / 16 = 96. A
                // size of zero or less skips the resize; this prefix icon only changes its width.
                if (preIcon.width > 0 && preIcon.height > 0) {
                    val iconHeight = com.google.firebase.b_2.h(detailsFloorPrice.context, 16)
                    val iconWidth = preIcon.width * iconHeight / preIcon.height
                    floorPriceBinding.detailsFloorPriceIcon.layoutParams.width = iconWidth
                }
                // The image loads even when its size is missing.
                ImageLoader.getInstance().load(floorPriceBinding.detailsFloorPriceIcon, preIcon.url)
            }
            val backgroundColor = getItFor.backgroundColor
            if (backgroundColor != null) {
                val drawable = GradientDrawable()
                // The background uses the given color only when d_2.m accepts it against the
                // #RRGGBB or #AARRGGBB pattern; otherwise a fixed default is used. A null color
                // leaves the strip's background untouched.
                drawable.cornerRadius = com.google.firebase.b_2.g(detailsFloorPrice.context, 4.0f).toFloat()
                val defaultBackground = Color.parseColor("#EEFFF5")
                drawable.setColor(
                    if (com.bumptech.glide.d_2.m(backgroundColor, "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$")) Color.parseColor(backgroundColor) else defaultBackground
                )
                detailsFloorPrice.background = drawable
            }
            // Each of the three text colors falls back to the same default when it is null or
            // rejected by that check. Color.parseColor is reached only after d_2.m accepts the
            // value.
            val defaultTextColor = Color.parseColor("#009B43")
            val pricePrefixTextColor = getItFor.pricePrefixTextColor
            floorPriceBinding.detailsFloorPrePriceText.setTextColor(
                if (pricePrefixTextColor != null && com.bumptech.glide.d_2.m(pricePrefixTextColor, "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$"))
                    Color.parseColor(pricePrefixTextColor) else defaultTextColor
            )
            val priceColor = getItFor.priceColor
            floorPriceBinding.detailsFloorPriceText.setTextColor(
                if (priceColor != null && com.bumptech.glide.d_2.m(priceColor, "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$"))
                    Color.parseColor(priceColor) else defaultTextColor
            )
            val priceSuffixTextColor = getItFor.priceSuffixTextColor
            floorPriceBinding.detailsFloorSuffixPriceText.setTextColor(
                if (priceSuffixTextColor != null && com.bumptech.glide.d_2.m(priceSuffixTextColor, "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$"))
                    Color.parseColor(priceSuffixTextColor) else defaultTextColor
            )
            // The three texts are set directly and may be null.
            floorPriceBinding.detailsFloorPrePriceText.text = getItFor.pricePrefixText
            floorPriceBinding.detailsFloorPriceText.text = getItFor.priceSymbolText
            floorPriceBinding.detailsFloorSuffixPriceText.text = getItFor.priceSuffixText
            val icon = getItFor.icon
            if (icon != null) {
                // Unlike the prefix icon, the suffix icon sets both width and height from the same
                // ratio.
                if (icon.width > 0 && icon.height > 0) {
                    val iconHeight = com.google.firebase.b_2.h(detailsFloorPrice.context, 16)
                    val iconWidth = icon.width * iconHeight / icon.height
                    floorPriceBinding.detailsFloorSuffixPriceIcon.layoutParams.width = iconWidth
                    floorPriceBinding.detailsFloorSuffixPriceIcon.layoutParams.height = iconHeight
                }
                ImageLoader.getInstance().load(floorPriceBinding.detailsFloorSuffixPriceIcon, icon.url)
            }
            // The click event records the price text. Clicking runs SwitchClickListener with this
            // builder.
            val floorPriceEvent = BeaconViews.buildEvent(null, "detailGetItFor", "app-3bd47063")
            floorPriceEvent.goodsId = goodsId.toString()
            floorPriceEvent.extend = mapOf("price" to getItFor.priceSymbolText)
            BeaconViews.bindClick(detailsFloorPrice, PageManager.pager, floorPriceEvent) {
                SwitchClickListener(5, fragment, basicBean).onClick(detailsFloorPrice)
            }
            val getItForPopup = fragment.getItForPopup
            // A popup that is already open is refreshed in place with the new getItFor and title
            // data rather than reopened.
            if (getItForPopup != null && getItForPopup.isShow) {
                getItForPopup.updateContent(getItFor, basicBean.detailsTopTitleBean)
            }
        } else {
            headerBinding.goodsDetailFloorPrice.visibility = View.GONE
            val getItForPopup = fragment.getItForPopup
            if (getItForPopup != null && getItForPopup.isShow) {
                // When the strip disappears while its popup is open, the popup is dismissed and a
                // toast says the coupon is unavailable.
                getItForPopup.dismiss()
                ToastHelper.show(1, fragment.getString(R.string.detail_v2_getItFor_coupon_unavailable))
            }
        }

        // Wish
        val eventName = if (basicBean.isWished) "app-bb7209bb" else "app-b9bc58e2"
        // The wish event's id depends on isWished at bind time, and isAdd holds that state as
        // text. Neither changes until setHeaderData runs again.
        val wishEvent = NbEventBean(
            eventType = "click",
            goodsId = fragment.goodsId.toString(),
            extend = mapOf<String, Any?>() + mapOf(
                "isAdd" to basicBean.isWished.toString(),
                "promotionId" to basicBean.promotionId,
                "itemTrack" to fragment.detailsDataCache.skuViewMainBean?.itemTrack
            ) + mapOf<String, Any?>("elementId" to "btn:wish", "area" to "goods:wishBtn", "eventId" to eventName)
        )
        val wishPager = fragment.pager
        val wishConverter = androidx.media3.common.a_2.g(wishPager, "pager", wishEvent, "data")
        // GoodsCardActionListener gets the builder, event, view model, fragment and button. The
        // same event and converter are also bound for exposure.
        addWishBtn.setOnClickListener(
            ExposeClickListener(0, GoodsCardActionListener(basicBean, wishEvent, viewModel, fragment, addWishBtn, 1), wishConverter, wishEvent, wishPager)
        )
        androidx.work.b0_2.b(addWishBtn, wishPager, wishEvent, wishConverter, null)

        // Share
        val shareDialogBeans = basicBean.shareDialogBeans
        val shareTitle: String = basicBean.detailsTopTitleBean.goodsName.orEmpty()
        // A null or empty share list hides the share entry and leaves fragment.shareDialogBean
        // unchanged.
        if (shareDialogBeans.isNullOrEmpty()) {
            detailsShareContainer.visibility = View.GONE
        } else {
            detailsShareContainer.visibility = View.VISIBLE
            val shareEvent = NbEventBean(
                eventType = "show",
                goodsId = fragment.goodsId.toString(),
                extend = mapOf<String, Any?>("elementId" to "btn:share", "area" to "goods:shareBtn"),
                code = "app-912178a6"
            )
            val sharePager = fragment.pager
            val shareConverter = androidx.media3.common.a_2.g(sharePager, "pager", shareEvent, "data")
            // The popup gets the goods name captured at bind time, not at click time.
            detailsShareContainer.setOnClickListener(
                ExposeClickListener(0, View.OnClickListener { showSharePopup(shareDialogBeans, shareTitle, fragment, "goodsDetail") }, shareConverter, shareEvent, sharePager)
            )
            androidx.work.b0_2.b(detailsShareContainer, sharePager, shareEvent, shareConverter, null)
            // The first share bean of type 3 becomes the fragment's shareDialogBean, which the
            // customer-service entry passes along. It becomes null if no bean has that type.
            fragment.shareDialogBean = shareDialogBeans.firstOrNull { it.type == 3 }
        }
    }

    /**
     * 显示分享弹窗
     */
    fun showSharePopup(
        shareDialogBeans: ArrayList<ShareDialogBean>,
        goodsName: String,
        fragment: GoodsDetailFragment2,
        entranceType: String?
    ) {
        // isPopupShowing stops a second popup from stacking. This method sets it true only after
        // show() and never resets it.
        if (fragment.isPopupShowing) return
        val context = fragment.requireContext()
        // apply changes each bean in place, so the caller's beans also end up with vid equal to
        // the current selectedColorId; map only wraps the same objects in a new list.
        val list = shareDialogBeans.map {
            it.apply {
                vid = fragment.selectedColorId
            }
        }
        val sharePopupView = SharePopupView(
            context,
            list as ArrayList<ShareDialogBean>,
            "details",
            fragment.paramsMap,
            entranceType,
        ).apply {
            // Choosing a share target opens customer service with the goods name as skc text and
            // the chosen bean in place of the fragment's share bean.
            shareListener = object : ShareListener {
                override fun onShare(bean: ShareDialogBean) {
                    goToCsSupport(fragment, fragment.goodsId, null, goodsName, bean, fragment.paramsMap)
                }
            }
        }
        fragment.requireContext()
        // XPopup 弹窗配置
        val popupInfo = m()
        popupInfo.a = true
        popupInfo.b = true
        popupInfo.c = true
        popupInfo.d = null
        popupInfo.e = null
        popupInfo.h = 15.0f
        popupInfo.i = false
        popupInfo.k = null
        popupInfo.m = true
        popupInfo.n = true
        popupInfo.o = false
        popupInfo.p = false
        popupInfo.q = false
        popupInfo.r = false
        popupInfo.j = PopupDismissListener(fragment, 1)
        // All settings are filled in before the popup is assigned and shown, so it opens with
        // them.
        sharePopupView.popupInfo = popupInfo
        sharePopupView.show()
        fragment.isPopupShowing = true
    }

    // endregion

    // region IV. Sku Availability

    /**
     * 切换规格状态
     * @param selectedColor 切换的颜色ID
     */
    fun refreshSkuAvailability(fragment: GoodsDetailFragment2, selectedColor: Int){
        // This needs the cached skuViewMainBean with non-empty group and item lists; otherwise
        // nothing changes.
        val bean = fragment.detailsDataCache.skuViewMainBean ?: return
        if (bean.skuGroupBeanList.isNullOrEmpty() || bean.skuItemBeanList.isNullOrEmpty()) return
        for (skuItemBean in bean.skuItemBeanList) {
            // Only non-color rows are checked. Each attribute's group id is the color id, an
            // underscore, then the value id; color 12 with size 5 gives 12_5.
            if (skuItemBean.skuTypeId != 1) {
                for (skuItemAttributeBean in skuItemBean.skuItemAttributes) {
                    var skuGroupBean: SkuGroupBean? = null
                    // The scan stops at the first group with that id. If none matches, isAvailable
                    // is false and the chip is shown as unavailable.
                    val iterator = bean.skuGroupBeanList.iterator()
                    while (true) {
                        if (iterator.hasNext()) {
                            val next = iterator.next()
                            if (next.skuGroupValueId == selectedColor.toString() + "_" + skuItemAttributeBean.skuValueId) {
                                skuGroupBean = next
                                break
                            }
                        } else {
                            break
                        }
                    }
                    val isAvailable = skuGroupBean?.let { it.isAvailable } ?: false
                    val sizeView = fragment.skuSizeView
                    if (sizeView != null) {
                        // The chip is found by matching skuValueId among SkuItemView children.
                        // Other child views are passed over, and only the first match is updated.
                        val childCount: Int = sizeView.binding.skuSizeFlex.childCount
                        var childIndex = 0
                        while (childIndex < childCount) {
                            val childAt: View = sizeView.binding.skuSizeFlex.getChildAt(childIndex)
                            val skuItemView: SkuItemView? = if (childAt is SkuItemView) childAt else null
                            if (skuItemView != null && skuItemAttributeBean.skuValueId == skuItemView.data.skuValueId) {
                                // The selection is cleared before the new state is set, so
                                // switching color drops any earlier pick on that chip.
                                skuItemView.clearSelection()
                                skuItemView.setSelectedState(isAvailable)
                                break
                            }
                            childIndex++
                        }
                    }
                }
            }
        }
    }

    // endregion
}
