/*
 * Shows a bottom sheet where the shopper picks a product's color and size and then acts on one
 * button whose role (add to bag, sold out, restock notice, update) comes from the data. onCreate
 * looks up the views once, binds exposure events and click listeners, and hands the drawing to
 * updateSkuBannerAndPriceArea. That method runs again whenever refreshSkuInfoReq swaps in fresh
 * server data. Each pick goes through onSkuAttributeSelected to updateAddBagButton, which stores
 * the button's type in the button's tag for later checks. Between onShow and onDismiss the pop-up
 * is on the event bus, so login and restock events can redraw it. The setters for scene, source,
 * target type and bizId must run before onCreate reads them.
 */
package com.renvovia.android.infrastructure.component.biz.sku

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.work.b0_2

import com.facebook.appevents.cloudbridge.d_2
import com.google.firebase.b_2
import com.lxj.xpopup.core.BottomPopupView
import com.renvovia.android.domain.goods.impl.GoodsDomainImpl
import com.renvovia.android.infrastructure.component.biz.R
import com.renvovia.android.infrastructure.component.biz.cs.MultiActionClickListener
import com.renvovia.android.infrastructure.component.biz.rate.TaggedDispatcher
import com.renvovia.android.infrastructure.component.biz.sku.data.SkuDialogBean
import com.renvovia.android.infrastructure.component.biz.sku.view.AddBagLinearView
import com.renvovia.android.infrastructure.component.biz.sku.view.DetailFlashBanner
import com.renvovia.android.infrastructure.component.biz.sku.view.SkuItemLinearView
import com.renvovia.android.infrastructure.component.biz.sku.view.SkuItemView
import com.renvovia.android.infrastructure.component.biz.sku.view.SkuPriceView
import com.renvovia.android.infrastructure.component.biz.widget.BizTagGroup
import com.renvovia.android.infrastructure.component.ui.R as UiR
import com.renvovia.android.infrastructure.component.ui.button.RenvoviaTransPrimaryButton
import com.renvovia.android.infrastructure.i18n.R as I18nR
import com.renvovia.android.library.bee.BindClickListener
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.business.bean.eventBus.EventBusLogin
import com.renvovia.business.bean.eventBus.EventUpdateRestock
import com.renvovia.business.bean.sku.AddBagButton
import com.renvovia.business.bean.sku.SkuItemAttributeBean
import com.renvovia.business.bean.sku.SkuPriceBean
import com.renvovia.business.bean.sku.SkuViewMainBean
import com.renvovia.business.body.common.TagCommonBody
import com.renvovia.business.body.details.GoodsInfoReq
import com.renvovia.business.body.details.SkuSubscribeBody
import com.renvovia.business.body.details.SkuSubscribeReq
import com.renvovia.business.body.list.SkuInfoResponseBody
import com.renvovia.common.util.EventBusUtil
import com.renvovia.library.bean.NbEventBean

import callbacks.EndIconClickListener
import app.cache.network.LottieCacheHelper
import app.clicks.ClickHandler
import app.device.EnvManager
import app.image2.MultiDelegate
import com.renvovia.android.infrastructure.component.biz.sku.data.SkuDialogMapper
import app.text.RichTextRenderer
import app.context.ToastUtils
import app.ui.util.ViewUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * With showType 1 the wish and customer-service buttons stay visible and the flash banner is never
 * shown. Any other value hides those two buttons and lets the banner appear when the data has one.
 */
class BottomSkuPopupView(
    context: Context,
    data: SkuDialogBean,
    private val showType: Int
) : BottomPopupView(context) {

    /**
     * Holds the view data, the default button and the current group choice. refreshSkuInfoReq
     * replaces the whole object, so code must read it at the moment of use rather than keep an old
     * reference.
     */
    var skuDialogBean = data

    private lateinit var rootView: ConstraintLayout
    private lateinit var flashBanner: DetailFlashBanner
    private lateinit var skuPriceView: SkuPriceView
    private lateinit var bizTagGroup: BizTagGroup
    private lateinit var colorSkuLinear: SkuItemLinearView
    private lateinit var sizeSkuLinear: SkuItemLinearView
    private lateinit var sizeGuide: TextView
    private lateinit var closeView: ImageView
    private lateinit var titleLine: View
    private lateinit var notifyTip: TextView
    private lateinit var addBagBtn: RenvoviaTransPrimaryButton
    private lateinit var addBagCover: View
    /**
     * Set to true once updateSkuBannerAndPriceArea finds any size item already checked. Together
     * with a single-row list, it lets that method resolve a group without a user pick.
     */
    private var hasCheckedSize = false
    /**
     * -1 means no color is chosen. Binding runs refreshSizeAvailability only when this is above
     * zero, and the value is sent as colorId in click and restock events.
     */
    var selectedColorId = -1
    /**
     * Used as the scene of the add-bag and restock events and passed to the tag group. onCreate
     * also compares it with "goods:skupop:tordeRaPanel" to pick the page id.
     */
    var scene = "goods:skupop"
        private set
    /**
     * Becomes the event code of the add-bag click event; the value "btn:update" picks its own page
     * id in onCreate.
     */
    private var targetType = "btn:addToBag"
    private var source = ""
    private var bizId: String? = null
    /**
     * When true, onCreate makes the add-bag view's top line INVISIBLE, so the line keeps its space
     * in the layout.
     */
    private var hideTopLine = false
    /** The page's own bottom bar is laid over this pop-up's bar, which then only keeps its place. */
    var shadowBottomBar = false
    /**
     * The price view and tag group are drawn only on the secondary brand and only while this is
     * false; otherwise both are GONE.
     */
    private var hideSkuModalPrice = false
    private var skuItemSelectListener: SkuEventListener? = null
    private var addToBagListener: SkuActionListener? = null

    /**
     * Adds the inner content during construction, so the lookups in onCreate find the views of the
     * layout returned by getImplLayoutId.
     */
    init {
        addInnerContent()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.base_module_bottom_sku_pop
    }

    override fun onCreate() {
        // Without view data nothing is bound, and every lateinit view field stays unset.
        if (skuDialogBean.skuViewData == null) {
            return
        }
        rootView = findViewById(R.id.sku_pop_root)
        flashBanner = findViewById(R.id.sku_pop_flash_banner)
        skuPriceView = findViewById(R.id.sku_pop_price_view)
        bizTagGroup = findViewById(R.id.sku_pop_tag_container)
        colorSkuLinear = findViewById(R.id.sku_pop_color_linear)
        sizeSkuLinear = findViewById(R.id.sku_pop_size_linear)
        sizeGuide = findViewById(R.id.sku_pop_size_guide)
        closeView = findViewById(R.id.sku_pop_close)
        titleLine = findViewById(R.id.sku_pop_title_line)
        notifyTip = findViewById(R.id.sku_pop_notify_tips)
        val addBagView = findViewById<AddBagLinearView>(R.id.sku_pop_add_bag_view)
        addBagBtn = addBagView.addBagBtn
        addBagCover = addBagView.addBagCover
        val topLine = addBagView.topLine
        if (hideTopLine) {
            topLine.visibility = View.INVISIBLE
        }
        if (shadowBottomBar) addBagView.visibility = View.INVISIBLE
        sizeSkuLinear.inPopSku = true
        val skuViewData = skuDialogBean.skuViewData!!
        // Impression for the whole pop-up, bound to the root view. The source is attached only
        // when non-empty, so setSource has to be called before this point.
        val impEventBean = NbEventBean(
            "show", null, null, "popSku", "popSku", null, null, null,
            skuDialogBean.skuViewData?.goodsId?.toString(),
            null, null, null, null, "app-303a7780"
        )
        if (!TextUtils.isEmpty(source)) {
            impEventBean.extend = mapOf("source" to source)
        }
        ExposeHelper.bindExpose(rootView, PageManager.pager, impEventBean, ExposeConfig.defaultConverter())
        colorSkuLinear.visibility = View.VISIBLE
        titleLine.visibility = View.GONE
        // Only showType 1 keeps the wish and customer-service buttons of the add-bag view.
        if (showType != 1) {
            addBagView.addWishBtn.visibility = View.GONE
            addBagView.customerServiceView.visibility = View.GONE
        }
        closeView.setOnClickListener(SkuPopupClickListener(this, 1))
        var pageId: String
        // The target type is checked first, so "btn:update" wins even when the scene is the panel
        // scene. Any other combination falls to the last page id.
        when {
            targetType == "btn:update" -> {
                pageId = "app-a1abaa01"
            }

            scene == "goods:skupop:tordeRaPanel" -> {
                pageId = "app-8ed506d9"
            }

            else -> {
                pageId = "app-ac5f463a"
            }
        }
        // The extend map is filled once here, before updateSkuBannerAndPriceArea runs, so skuId
        // and colorId record the state at this moment. On a first show with no outside change,
        // colorId is "-1".
        val clickEvent = NbEventBean(
            "show", null, null, targetType, scene, null, null, null,
            skuViewData.goodsId.toString(),
            null, null, bizId,
            mapOf(
                "promotionId" to skuViewData.promotionId,
                "skuId" to skuDialogBean.selectedSkuGroupBean?.skuGroupId?.toString(),
                "skuValue" to skuDialogBean.selectedSkuGroupBean?.skuGroupName,
                "itemTrack" to skuDialogBean.selectedSkuGroupBean?.itemTrack,
                "colorId" to selectedColorId.toString()
            ),
            pageId
        )
        // The size row's listener and the add-bag button share this same event object.
        sizeSkuLinear.skuItemSelectListener = TaggedDispatcher(1, this, clickEvent)
        colorSkuLinear.skuItemSelectListener = EndIconClickListener(this, 21)
        updateSkuBannerAndPriceArea(skuDialogBean.skuViewData)
        val pager = PageManager.pager
        val addBagClickListener = SkuPopupClickListener(this, 0)
        val converter = ExposeConfig.defaultConverter()
        addBagBtn.setOnClickListener(BindClickListener(0, addBagClickListener, converter, clickEvent, pager))
        b0_2.b(addBagBtn, pager, clickEvent, converter, null)
        var checked = false
        // Auto-selection. The tag holds the button type that updateAddBagButton wrote during the
        // call above, so this check depends on that call coming first. With type 5 and a pageType
        // other than 4, the first color/size pair whose group also has button type 5 is selected.
        if (addBagBtn.getTag() == 5 && skuDialogBean.pageType != 4) {
            // Maps each group's value id, in the form "color_size", to its button type; a repeated
            // id keeps the last type put.
            val skuIdMap = LinkedHashMap<String?, Int>()
            for (bean in skuDialogBean.skuViewData!!.skuGroupBeanList) {
                skuIdMap.put(bean.skuGroupValueId, bean.addBagButton.buttonType)
            }
            // Only the first two rows are paired, with the first taken as colors and the second as
            // sizes. A single row skips auto-selection.
            if (skuDialogBean.skuViewData!!.skuItemBeanList.size > 1) {
                val s1 = skuDialogBean.skuViewData!!.skuItemBeanList[0]
                val s2 = skuDialogBean.skuViewData!!.skuItemBeanList[1]
                for (bean1 in s1.skuItemAttributes) {
                    for (bean2 in s2.skuItemAttributes) {
                        // For example, color value 12 and size value 7 give the key "12_7", the
                        // same form that refreshSizeAvailability looks up.
                        val key = "${bean1.skuValueId}_${bean2.skuValueId}"
                        val get = skuIdMap.get(key)
                        if (get != null && get == 5) {
                            // The color is selected and resolved first, and sizes are refreshed
                            // before the size is picked, because refreshSizeAvailability clears
                            // the selection of every size item it touches.
                            colorSkuLinear.selectBySkuValueId(bean1.skuValueId)
                            onSkuAttributeSelected(bean1)
                            refreshSizeAvailability(bean1.skuValueId)
                            sizeSkuLinear.selectBySkuValueId(bean2.skuValueId)
                            onSkuAttributeSelected(bean2)
                            checked = true
                            break
                        }
                    }
                    // Leaves the outer loop too, so only the first match in color-then-size order
                    // is applied.
                    if (checked) break
                }
            }
        }
    }

    /**
     * Draws everything that depends on the data: banner, price and tags, the color and size rows,
     * the size guide and the action button. Called from onCreate and again after a refresh.
     * Display values come from the parameter, while the default button and the chosen group come
     * from skuDialogBean.
     */
    fun updateSkuBannerAndPriceArea(skuViewMainBean: SkuViewMainBean) {
        if (skuViewMainBean.flashBanner != null && showType != 1) {
            flashBanner.setVisibility(View.VISIBLE)
            // The callback given to the banner refetches SKU info, again only when showType is not
            // 1.
            flashBanner.bindBanner(
                skuViewMainBean.flashBanner,
                skuViewMainBean.goodsId.toString(),
                skuViewMainBean.promotionId,
                PageManager.pager
            ) {
                if (showType != 1) {
                    refreshSkuInfoReq()
                }
            }
        } else {
            flashBanner.setVisibility(View.GONE)
        }
        if (EnvManager.isSecondaryBrand() && !hideSkuModalPrice) {
            skuPriceView.setVisibility(View.VISIBLE)
            var skuPriceBean = SkuPriceBean(
                skuViewMainBean.goodsId,
                skuViewMainBean.isVipPrice,
                skuViewMainBean.isVipGuide,
                skuViewMainBean.isPromotion,
                skuViewMainBean.originalPriceText,
                skuViewMainBean.salePriceText,
                skuViewMainBean.vipPriceText,
                skuViewMainBean.discountValue,
                skuViewMainBean.priceIcon,
                skuViewMainBean.priceIconTip,
                skuViewMainBean.priceMrpText,
                skuViewMainBean.priceTaxText,
                skuViewMainBean.currencySymbol,
                skuViewMainBean.formattedPromotePrice
            )
            skuPriceView.updatePrice(
                skuPriceBean,
                skuViewMainBean.colorConfig,
                skuViewMainBean.priceConfig,
                true, false
            )
            // Each tag is copied with its first five components kept and the last two set to null
            // and an empty string, so the tags in the data are left unchanged. A null list is
            // passed on as null.
            bizTagGroup.bindTags(
                skuViewMainBean.tagList?.map { tag ->
                    tag.copy(
                        tag.component1(),
                        tag.component2(),
                        tag.component3(),
                        tag.component4(),
                        tag.component5(),
                        null,
                        ""
                    )
                }?.toCollection(ArrayList<TagCommonBody>()),
                skuViewMainBean.goodsId.toString(),
                scene,
                PageManager.pager
            )
        } else {
            skuPriceView.setVisibility(View.GONE)
            bizTagGroup.visibility = View.GONE
        }
        // Button priority runs from the dialog default, to a pre-selected color's own button, to
        // the selected group's button; each later one replaces the one before.
        var addBagButton = skuDialogBean.addBagButton
        for (skuItemBean in skuViewMainBean.skuItemBeanList) {
            // Type 1 rows are colors; every other row is bound into the size row.
            if (skuItemBean.skuTypeId == 1) {
                colorSkuLinear.bindSkuItems(skuItemBean, null)
            }
            if (skuItemBean.skuTypeId == 1 && skuItemBean.selectSkuItemAttributeBean != null) {
                val selectSkuItemAttributeBean = skuItemBean.selectSkuItemAttributeBean!!
                selectedColorId = selectSkuItemAttributeBean.skuValueId
                addBagButton = AddBagButton(
                    selectSkuItemAttributeBean.buttonType,
                    selectSkuItemAttributeBean.buttonName,
                    selectSkuItemAttributeBean.buttonIcon
                )
            }
            if (skuItemBean.skuTypeId != 1) {
                sizeSkuLinear.bindSkuItems(skuItemBean, skuViewMainBean.tableTypeBeanList)
                for (skuAttr in skuItemBean.skuItemAttributes) {
                    if (skuAttr.isChecked) {
                        hasCheckedSize = true
                        break
                    }
                }
                val sizeRecommendNew = skuItemBean.sizeRecommendNew
                // The link from the new size recommendation wins over the row's own link when it
                // has one.
                val sizeGuideLink =
                    if (sizeRecommendNew?.sizeGuideUrl != null) sizeRecommendNew.sizeGuideUrl else skuItemBean.sizeGuideLinkUrl
                val sizeGuideBtn = sizeRecommendNew?.sizeGuideBtn
                // The guide shows only when the recommendation exists and has button text.
                if (sizeRecommendNew == null || TextUtils.isEmpty(sizeGuideBtn)) {
                    sizeGuide.visibility = View.GONE
                    titleLine.visibility = View.GONE
                    if (colorSkuLinear.visibility == View.GONE) {
                        (sizeSkuLinear.layoutParams as ConstraintLayout.LayoutParams).topMargin =
                            b_2.h(context, 30)
                    }
                } else {
                    sizeGuide.minWidth =
                        (b_2.l() - b_2.g(context, 35f)) / 2
                    sizeGuide.visibility = View.VISIBLE
                    sizeGuide.text = sizeGuideBtn
                    // Impression for the size-guide button, carrying its text, the link it opens
                    // and the item track.
                    val newImpEventBean = NbEventBean(
                        "show", null, null, "btn:getSizeHelp", "skuPop:getSizeHelp", null, null, null,
                        skuViewMainBean.goodsId.toString(),
                        null, null, null,
                        mapOf(
                            "text" to sizeGuideBtn,
                            "link" to sizeGuideLink,
                            "itemTrack" to skuViewMainBean.itemTrack
                        ),
                        "app-51a0c2e0"
                    )
                    val pager = PageManager.pager
                    val sizeGuideClickListener = MultiActionClickListener(this, 3, sizeGuideLink, skuViewMainBean)
                    val converter = ExposeConfig.defaultConverter()
                    sizeGuide.setOnClickListener(
                        BindClickListener(0, sizeGuideClickListener, converter, newImpEventBean, pager)
                    )
                    b0_2.b(sizeGuide, pager, newImpEventBean, converter, null)
                }
                // Re-applies availability for the pre-selected color; while selectedColorId is -1,
                // sizes keep their bound state.
                if (selectedColorId > 0) {
                    refreshSizeAvailability(selectedColorId)
                }
            }
        }
        // A product with only a color row has no size row and no size guide.
        if (skuViewMainBean.skuItemBeanList.size == 1 && skuViewMainBean.skuItemBeanList.get(0).skuTypeId == 1) {
            sizeGuide.visibility = View.GONE
            sizeSkuLinear.visibility = View.GONE
        }
        val selectedSkuGroupBeanResult = skuDialogBean.selectedSkuGroupBean
        if (selectedSkuGroupBeanResult != null) {
            addBagButton = selectedSkuGroupBeanResult.addBagButton
        }
        // Applied before any automatic group choice, so the button always shows at least the
        // default or the color's button.
        updateAddBagButton(addBagBtn, addBagButton)
        // When no group is chosen but a size is already checked, or there is only one row, the
        // result of d_2.C on the view data becomes the chosen group. The button is updated here
        // only when that group is unavailable; otherwise the button set just above stays.
        if (selectedSkuGroupBeanResult == null && (hasCheckedSize || skuViewMainBean.skuItemBeanList.size == 1)) {
            val realResult = d_2.C(skuDialogBean.skuViewData)
            if (realResult != null) {
                skuDialogBean.selectedSkuGroupBean = realResult
                if (!realResult.isAvailable) {
                    updateAddBagButton(addBagBtn, realResult.addBagButton)
                }
            }
        }
    }

    /**
     * Runs when a color or size is picked, either by a row listener or by the auto-selection in
     * onCreate. If d_2.C yields a group, the group is stored, sets the button and price, and is
     * passed to onSkuGroupSelected; if not, the picked attribute's own button is shown.
     * onSkuItemSelected is called last in both cases.
     */
    fun onSkuAttributeSelected(checkedSkuItemAttr: SkuItemAttributeBean) {
        val selectedSkuGroupBean = d_2.C(skuDialogBean.skuViewData)
        if (selectedSkuGroupBean != null) {
            skuDialogBean.selectedSkuGroupBean = selectedSkuGroupBean
            if (!selectedSkuGroupBean.isAvailable) {
                updateAddBagButton(addBagBtn, selectedSkuGroupBean.addBagButton)
            } else {
                // The notify tip is hidden only when the group is available; an unavailable group
                // leaves it as it was.
                notifyTip.visibility = View.GONE
                updateAddBagButton(addBagBtn, selectedSkuGroupBean.addBagButton)
            }
            skuItemSelectListener?.onSkuGroupSelected(selectedSkuGroupBean)
            skuPriceView.updateFromGroup(selectedSkuGroupBean)
        }
        if (selectedSkuGroupBean == null) {
            updateAddBagButton(
                addBagBtn,
                AddBagButton(
                    checkedSkuItemAttr.buttonType,
                    checkedSkuItemAttr.buttonName,
                    checkedSkuItemAttr.buttonIcon
                )
            )
        }
        skuItemSelectListener?.onSkuItemSelected(checkedSkuItemAttr)
    }

    /**
     * Refetches SKU info on the main dispatcher and redraws while keeping the user's picks. Any
     * thrown error becomes a null result and the pop-up stays as it is, which also happens when
     * the mapped data has no view data.
     */
    fun refreshSkuInfoReq() {
        val skuViewData = skuDialogBean.skuViewData ?: return
        val goodsId = skuViewData.goodsId
        GlobalScope.launch(Dispatchers.Main) {
            val result = runCatching {
                GoodsDomainImpl.getNewSkuInfo(
                    GoodsInfoReq(
                        goodsId, skuDialogBean.skuViewData?.skcPGs
                    )
                ).data
            }.getOrNull()
            if (result != null) {
                // The response is given the requested goodsId before mapping.
                result.goodsId = goodsId
                val newSkuDiet = SkuDialogMapper.toSkuDialogBean(result, skuDialogBean.pageType)
                if (newSkuDiet.skuViewData == null) {
                    return@launch
                }
                var colorValueId: Int? = null
                var oldSizeValueId: Int? = null
                // Records the checked color and size value ids of the old data. Each break leaves
                // only the inner loop, so with several non-color rows the last checked one is
                // kept.
                for (bean in skuDialogBean.skuViewData.skuItemBeanList) {
                    for (bean1 in bean.skuItemAttributes) {
                        if (bean1.isChecked) {
                            if (bean.skuTypeId == 1) {
                                colorValueId = Integer.valueOf(bean1.skuValueId)
                                break
                            }
                            oldSizeValueId = Integer.valueOf(bean1.skuValueId)
                            break
                        }
                    }
                }
                val oldSkuGroupValueId = skuDialogBean.selectedSkuGroupBean?.skuGroupValueId
                // Clears every check in the new data, then re-checks the old color in type 1 rows
                // and the old size in type 2 rows only. For example, old color 12 and size 7
                // re-check those ids; if the new data lacks them, nothing is checked.
                for (skuItemBean in newSkuDiet.skuViewData!!.skuItemBeanList) {
                    for (skuAttr in skuItemBean.skuItemAttributes) {
                        skuAttr.isChecked = false
                        if (skuItemBean.skuTypeId == 1 && colorValueId != null && Integer.valueOf(
                                skuAttr.skuValueId
                            ) == colorValueId
                        ) {
                            skuAttr.isChecked = true
                        } else if (skuItemBean.skuTypeId == 2 && oldSizeValueId != null && Integer.valueOf(
                                skuAttr.skuValueId
                            ) == oldSizeValueId
                        ) {
                            skuAttr.isChecked = true
                        }
                    }
                }
                // The old group is carried over only when the new list has the same value id;
                // otherwise the mapper's own choice stays.
                if (oldSkuGroupValueId != null) {
                    for (bean1 in newSkuDiet.skuViewData!!.skuGroupBeanList) {
                        if (bean1.skuGroupValueId == oldSkuGroupValueId) {
                            newSkuDiet.selectedSkuGroupBean = bean1
                            break
                        }
                    }
                }
                // Replaced before the redraw because updateSkuBannerAndPriceArea reads the default
                // button and the chosen group from skuDialogBean.
                skuDialogBean = newSkuDiet
                updateSkuBannerAndPriceArea(skuDialogBean.skuViewData!!)
            }
        }
    }

    /**
     * Sends a restock subscription. On success the button takes the returned type, name and icon,
     * and an EventUpdateRestock is posted, so every registered listener, this pop-up included,
     * updates the group with the same goods and sku id. A failed call or a non-success reply shows
     * its message as a toast.
     */
    fun skuSubscribe(body: SkuSubscribeReq) {
        GlobalScope.launch(Dispatchers.Main) {
            val result = runCatching {
                GoodsDomainImpl.skuSubscribe(body)
            }
            result.onSuccess { response ->
                if (response.isSuccess) {
                    val sub = response.data as SkuSubscribeBody
                    val skuButton = AddBagButton(
                        sub.buttonType,
                        sub.buttonName,
                        sub.buttonIcon
                    )
                    updateAddBagButton(addBagBtn, skuButton)
                    EventBus.getDefault().post(
                        EventUpdateRestock(
                            body.goodsId,
                            body.skuGroupId,
                            sub.buttonType,
                            sub.buttonName,
                            sub.buttonIcon,
                            sub.imageButtonName,
                            sub.imageButtonIcon
                        )
                    )

                    // A null toast becomes an empty string. With button type 5,
                    // ViewUtils.isEnabled(context) decides between the styled toast and the
                    // subscribe dialog; any other type always shows the toast.
                    RichTextRenderer.buildSpannableWithDefaults(sub.toast ?: "", null, false, null).let { text ->
                        if (sub.buttonType == 5) {
                            if (ViewUtils.isEnabled(context)) {
                                ToastUtils.showStyled(15f, 1, 17, 0, text)
                            } else {
                                showSubscribeDialog(context, sub.dialog)
                            }
                        } else {
                            ToastUtils.showStyled(15f, 1, 17, 0, text)
                        }
                    }
                } else {
                    ToastUtils.show(1, response.message)
                }
            }.onFailure { t ->
                ToastUtils.show(1, t.message)
            }
        }
    }

    /**
     * Applies a button description to the action view: tag, text, icon, style and enabled state by
     * type. A null button changes nothing.
     */
    fun updateAddBagButton(view: TextView, addBagButton: AddBagButton?) {
        if (addBagButton == null) {
            return
        }
        // When the dialog's default is 1005 and a plain type 1 comes in, the incoming object
        // itself is overwritten with the default's type, name and icon. For example, a default of
        // 1005 "Update" plus an incoming type 1 "Add" shows as 1005 "Update", and the passed
        // object now holds those values too.
        if (skuDialogBean.addBagButton.buttonType == 1005 && addBagButton.buttonType == 1) {
            addBagButton.buttonType = skuDialogBean.addBagButton.buttonType
            addBagButton.buttonName = skuDialogBean.addBagButton.buttonName
            addBagButton.buttonIcon = skuDialogBean.addBagButton.buttonIcon
        }
        // onCreate reads this tag to decide on auto-selection.
        view.tag = addBagButton.buttonType
        // An empty name keeps the current text, and each type below then sets its own default
        // text.
        if (!addBagButton.buttonName.isNullOrEmpty()) {
            view.text = addBagButton.buttonName
        }
        if (view is RenvoviaTransPrimaryButton) {
            view.applyStyle()
            if (!addBagButton.buttonIcon.isNullOrEmpty()) {
                val size = b_2.h(context, 24)
                MultiDelegate.getInstance().loadImageWithSize(
                    context,
                    addBagButton.buttonIcon,
                    size,
                    size,
                    LottieCacheHelper(
                        view,
                        19
                    )
                )
            } else {
                view.setIcon(null)
            }
        }
        // Type 1 and unknown types are enabled with the add-to-bag text. Type 2 is disabled with
        // the sold-out text, and type 3 is disabled with the add-to-bag text. Types 4 and 5 are
        // restock states, and 1005 is enabled with the update text.
        when (addBagButton.buttonType) {
            1 -> {
                if (addBagButton.buttonName.isNullOrEmpty()) {
                    view.setText(I18nR.string.detail_page_addToBag_button_default)
                }
                view.isEnabled = true
            }

            2 -> {
                if (addBagButton.buttonName.isNullOrEmpty()) {
                    view.setText(I18nR.string.common_text_soldOut_capital)
                }
                view.isEnabled = false
            }

            3 -> {
                if (addBagButton.buttonName.isNullOrEmpty()) {
                    view.setText(I18nR.string.detail_page_addToBag_button_default)
                }
                view.isEnabled = false
            }

            // Restock states stay enabled and get a background by brand. An impression is sent
            // each time one is applied, with the code and page id chosen by whether the type is 4
            // or 5.
            4, 5 -> {
                var resId: Int
                if (EnvManager.isSecondaryBrand()) {
                    view.setTextColor(Color.WHITE)
                    resId = UiR.drawable.ui_component_round_10_black
                } else {
                    view.setTextColor(Color.BLACK)
                    resId = UiR.drawable.ui_component_button_secondary_new_brand
                }
                view.setBackgroundResource(resId)

                view.isEnabled = true
                val eventCode: String = if (addBagButton.buttonType == 4) {
                    "btn:enable_restock_notify"
                } else {
                    "btn:disable_restock_notify"
                }
                val impEventBean = NbEventBean(
                    "show", null, null, eventCode, this.scene, null, null, null,
                    null, null, null, null, null,
                    if (addBagButton.buttonType == 4) "app-d6b6a65c" else "app-e2a17768"
                )
                impEventBean.goodsId = skuDialogBean.skuViewData.goodsId.toString()
                // skuId is built with a string template, so a missing group gives the text "null"
                // rather than a null value.
                impEventBean.extend = mapOf(
                    "skuId" to "${skuDialogBean.selectedSkuGroupBean?.skuGroupId}",
                    "skuValue" to skuDialogBean.selectedSkuGroupBean?.skuGroupName,
                    "promotionId" to skuDialogBean.skuViewData?.promotionId,
                    "colorId" to this.selectedColorId.toString(),
                    "itemTrack" to skuDialogBean.selectedSkuGroupBean?.itemTrack
                )
                NBManager.getInstance().dispatchEvent(PageManager.pager, impEventBean)
            }

            1005 -> {
                if (addBagButton.buttonName.isNullOrEmpty()) {
                    view.setText(I18nR.string.detail_popup_addToBag_button_update)
                }
                view.isEnabled = true
            }

            else -> {
                if (addBagButton.buttonName.isNullOrEmpty()) {
                    view.setText(I18nR.string.detail_page_addToBag_button_default)
                }
                view.isEnabled = true
            }
        }
        // Before onCreate binds the cover, only the button itself is updated.
        if (!this@BottomSkuPopupView::addBagCover.isInitialized) {
            return
        }
        // A disabled view gets no clicks, so the visible cover over it takes the taps and passes
        // the button to ClickHandler.
        if (!view.isEnabled) {
            addBagCover.visibility = View.VISIBLE
            addBagCover.setOnClickListener(ClickHandler(20, this, addBagButton))
        } else {
            addBagCover.visibility = View.GONE
        }
    }

    /**
     * Marks every size item as available or not for the given color value.
     */
    fun refreshSizeAvailability(colorValueId: Int) {
        // Nothing changes without view data, groups or rows.
        val skuViewData = skuDialogBean.skuViewData ?: return
        if (skuViewData.skuGroupBeanList.isNullOrEmpty()) {
            return
        }
        if (skuViewData.skuItemBeanList.isNullOrEmpty()) {
            return
        }
        for (skuItemBean in skuViewData.skuItemBeanList) {
            if (skuItemBean.skuTypeId != 1) {
                for (skuAttr in skuItemBean.skuItemAttributes) {
                    // The group key joins the color and size value ids; for example, color 12 and
                    // size 7 look up "12_7". A size with no matching group counts as unavailable.
                    val skuGroupBean = skuViewData.skuGroupBeanList.firstOrNull {
                        it.skuGroupValueId == "${colorValueId}_${skuAttr.skuValueId}"
                    }
                    val available = skuGroupBean?.isAvailable ?: false
                    val container = sizeSkuLinear.flexView
                    for (index in 0 until container.childCount) {
                        val child = container.getChildAt(index)
                        // Each matching item loses its selection before its availability is set,
                        // so a size chosen earlier is cleared.
                        if (child is SkuItemView && skuAttr.skuValueId == child.getData().skuValueId) {
                            child.clearSelection()
                            child.setSelectedState(available)
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets the banner countdown and leaves the event bus, pairing with the register call in
     * onShow.
     */
    override fun onDismiss() {
        super.onDismiss()
        flashBanner.binding.detailFlashBannerCountDown.reset()
        EventBusUtil.getInstance().unregister(this)
    }

    @Subscribe
    fun onEventBusLogin(eventBusLogin: EventBusLogin?) {
        // Any login event refetches SKU info and redraws the pop-up.
        refreshSkuInfoReq()
    }

    @Subscribe
    fun onEventBusUpdateRestock(eventUpdateRestock: EventUpdateRestock) {
        // Only events for this goods id apply. The group whose skuGroupId equals the event's skuId
        // gets a new button, which stays in the view data, and the visible button is redrawn
        // whichever group is currently chosen.
        val skuViewData = skuDialogBean.skuViewData
        if (eventUpdateRestock.goodsId == skuViewData.goodsId) {
            var updatedButton: AddBagButton? = null
            for (skuGroupBean in skuViewData.skuGroupBeanList) {
                if (skuGroupBean.skuGroupId == eventUpdateRestock.skuId) {
                    skuGroupBean.addBagButton = AddBagButton(
                        eventUpdateRestock.buttonType,
                        eventUpdateRestock.buttonName,
                        eventUpdateRestock.buttonIcon
                    )
                    updatedButton = skuGroupBean.addBagButton
                    break
                }
            }
            if (updatedButton != null) {
                updateAddBagButton(addBagBtn, updatedButton)
            }
        }
    }

    override fun onShow() {
        super.onShow()
        // Registers each time the pop-up is shown; onDismiss unregisters.
        EventBusUtil.getInstance().register(this)
    }

    fun getAddToBagListener(): SkuActionListener? {
        return addToBagListener
    }

    fun setAddToBagListener(addToBagListener: SkuActionListener?) {
        this.addToBagListener = addToBagListener
    }

    fun getHideSkuModalPrice(): Boolean {
        return hideSkuModalPrice
    }

    fun setHideSkuModalPrice(hideSkuModalPrice: Boolean) {
        this.hideSkuModalPrice = hideSkuModalPrice
    }

    fun getSkuItemSelectListener(): SkuEventListener? {
        return skuItemSelectListener
    }

    fun setSkuItemSelectListener(listener: SkuEventListener?) {
        this.skuItemSelectListener = listener
    }

    /**
     * Read only in onCreate, for the add-bag click event.
     */
    fun setBizId(bizId: String?) {
        this.bizId = bizId
    }

    /**
     * Read by onCreate and by later restock events, so it should be set before onCreate runs.
     */
    fun setScene(scene: String) {
        this.scene = scene
    }

    /**
     * Read only in onCreate, for the impression's extend map.
     */
    fun setSource(source: String) {
        this.source = source
    }

    fun setTargetType(btnType: String) {
        this.targetType = btnType
    }

    companion object {
        const val DEFAULT_CODE: Int = 0
    }
}
