/*
 * Binds one goods row (check icon, thumbnail, title, specification, prices, tags, quantity
 * controls, sold-out state, restock button and tips) from a JSON string parsed with Gson into a
 * CommonGoodsItemBean. applyDomBlock does the full bind and stores the result in currentBean.
 * applyPayloads handles partial updates: it reparses the bean, rebinds the parts that follow stock
 * state, and rebinds the check button, prices, tags and plus/minus buttons only when they differ
 * from currentBean. The recommend and section subviews are inflated on first need and reused after
 * that. The companion flags and the scroll listener are shared state that gate the swipe guide and
 * reset the quantity display.
 */
package com.renvovia.components.common

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.viewModelScope

import app.context.AppContext
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.biz.rate.TaggedDispatcher
import com.renvovia.android.infrastructure.component.biz.widget.BizTagGroup
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.android.infrastructure.component.ui.widget.UucTagView
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.android.library.bee.runner.upload.DispatchRunnable as DelayedTask
import com.renvovia.basemodule.base.CartDeletePopupView
import com.renvovia.business.location.ClickHandler as CountTextClickListener
import com.renvovia.business.util.CommonUtils
import com.renvovia.components.R
import com.renvovia.components.adapter.actEvent
import com.renvovia.components.adapter.applyStyle
import com.renvovia.components.adapter.asString
import com.renvovia.components.adapter.loadImage
import com.renvovia.components.adapter.obtainPager
import com.renvovia.components.adapter.parseTracking
import com.renvovia.components.base.Component
import com.renvovia.components.bean.cart.CartButtonActionBean
import com.renvovia.components.bean.cart.PicTextBean
import com.renvovia.components.bean.common.ButtonIconBean
import com.renvovia.components.bean.common.CommonGoodsItemBean
import com.renvovia.components.bean.common.IconTittle
import com.renvovia.components.databinding.CompCommonGoodsItemBinding
import com.renvovia.components.databinding.LayoutCartRecommendSimilarBinding
import com.renvovia.components.databinding.LayoutCartSectionBottomRightBinding
import com.renvovia.components.util.LokiComponentUtil as StyleApplier
import com.renvovia.library.R as LibraryR
import com.renvovia.library.bean.NbEventBean
import com.renvovia.loki.LokiHelper
import com.renvovia.loki.lopt.component.DomBlock
import com.renvovia.loki.lopt.component.bean.ComponentBean

import app.coupon.ui.ClickDispatcher
import app.device.EnvManager
import exposure.CartExpoRecord
import app.image2.MultiDelegate
import app.imageload.GlideLoadParams
import app.imageload.GravityConfig
import app.imageload.ImageRequest
import app.image.ImageLoadUtils
import com.renvovia.log.utils.LogUtil as Logger2
import com.renvovia.theme.ThemeHolder
import app.callback3.ExpandAreaRunnable
import app.callback3.ExpandedTouchDelegate

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CommonGoodsItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Component<CompCommonGoodsItemBinding>(context, attrs, defStyleAttr) {

    /**
     * Stays null until a bean with recommend data arrives. bindRecommend then inflates it once,
     * and later binds only toggle its visibility and refill its views.
     */
    var recommendBinding: LayoutCartRecommendSimilarBinding? = null
    /**
     * Inflated by bindSectionBottomRight the first time a section is shown, and reused for every
     * later bind of this view instance.
     */
    var sectionBinding: LayoutCartSectionBottomRightBinding? = null

    /**
     * Binds the whole row. Root padding, row events, style and tracking are applied before
     * parsing, so they still change even if the JSON fails to parse. Once a bean exists, the
     * helpers run in a set order that several later steps depend on.
     */
    override fun applyDomBlock(domBlocks: DomBlock?, domBlocksInfo: String?, pos: Int) {
        // Horizontal padding is forced to zero. The existing top and bottom padding are passed
        // back unchanged.
        binding.root.setPaddingRelative(0, binding.root.paddingTop, 0, binding.root.paddingBottom)
        binding.cartGoodsItemRoot.setPaddingRelative(0, b_2.h(context, 18), 0 , 0)
        domBlocks?.eventList?.let {
            if (it.isNotEmpty()) {
                // Row-level events are attached only when the list has entries. A null or empty
                // list leaves the root without an actEvent binding from this call.
                binding.cartGoodsItemRoot.actEvent(it, lokiContext, eventCallback)
            }
        }
        domBlocks?.style?.let { LokiHelper.applyStyle(binding.cartGoodsItemRoot, it) }
        binding.cartGoodsItemRoot.parseTracking(lokiContext, domBlocks?.tracking, false)
        // Malformed JSON is caught and turned into null. A null domBlocksInfo also gives null,
        // because Gson returns null for a null string.
        val bean = try {
            getGson.fromJson(domBlocksInfo, CommonGoodsItemBean::class.java)
        } catch (e: Exception) {
            null
        }

        // Assigned before the null check. A failed parse therefore clears currentBean, and the
        // scroll listener then treats the row as not sold out.
        currentBean = bean
        bean ?: return
        val dp10 = b_2.h(context, 10)
        // The selected icon is used only when selected.data is non-empty and equals "true" in any
        // letter case. For example, "TRUE" picks selectedIcon, while "1", "" or null pick
        // normalIcon.
        val picUrl = when {
            (!bean.checkBtn?.selected?.data.isNullOrEmpty())
                    && bean.checkBtn?.selected?.data.toBoolean() -> {
                bean.checkBtn?.selectedIcon?.data
            }
            else -> bean.checkBtn?.normalIcon?.data
        }

        // 设置 checkbox 图片间距
        val params = binding.cartGoodsImageLayout.layoutParams as ViewGroup.MarginLayoutParams
        // The start margin of the image layout follows the check icon: b_2.h(context, 12) when the
        // icon is shown, b_2.h(context, 0) when it is GONE.
        if (!TextUtils.isEmpty(picUrl)) {
            binding.cartGoodsItemCheck.visibility = View.VISIBLE
            MultiDelegate.getInstance().loadImageInto(binding.cartGoodsItemCheck, picUrl)
            params.marginStart = b_2.h(context, 12)
        } else {
            binding.cartGoodsItemCheck.visibility = View.GONE
            params.marginStart = b_2.h(context, 0)
        }

        // 设置商品图片宽高
        val style = bean.goodsInfo?.takeIf { it.imageList.orEmpty().isNotEmpty() }
            ?.imageList?.get(0)?.goodsThumb?.style
        // A style on the first image's goodsThumb decides the image box. Without one, the box
        // falls back to b_2.h(context, 117) by b_2.h(context, 156).
        if (style != null) {
            LokiHelper.applyStyle(binding.cartGoodsImageLayout, style)
        } else {
            params.width = b_2.h(context, 117)
            params.height = b_2.h(context, 156)
        }
        
        val dp12 = b_2.h(context, 12)
        // The check icon takes clicks only when its bean has an eventList. Listeners are cleared
        // first so that rebinding a reused view does not add a second GoodsItemClickListener.
        if (bean.checkBtn?.eventList != null) {
            binding.cartGoodsItemCheck.isEnabled = true
            CommonUtils.clearClickListeners(binding.cartGoodsItemCheck)
            
            val target = binding.cartGoodsItemCheck
            val parent = target.parent as? ViewGroup
            if (parent != null) {
                // A parent gets an ExpandedTouchDelegate only once. The ExpandAreaRunnable is
                // posted rather than run now, so it runs after this bind returns. The same
                // install-then-post pattern repeats below for the sku, remove, count and recommend
                // views, each with its own pair of values.
                if (parent.touchDelegate == null) {
                    parent.touchDelegate = ExpandedTouchDelegate(target)
                }
                target.post(ExpandAreaRunnable(parent, target, dp12, dp12))
            }
            
            // The full bind uses ActionUpdateFallbackCallback here, while applyPayloads wires the
            // same button with ActionUpdateCallback.
            binding.cartGoodsItemCheck.actEvent(bean.checkBtn!!.eventList, lokiContext, ActionUpdateFallbackCallback(this))
            CommonUtils.addClickListener(binding.cartGoodsItemCheck, GoodsItemClickListener(bean, 0))
            binding.cartGoodsItemCheck.parseTracking(lokiContext, bean.checkBtn!!.tracking)
        } else {
            // Without events the icon is still loaded and shown, but disabled.
            binding.cartGoodsItemCheck.isEnabled = false
        }

        val picAvifUrl = bean.goodsInfo?.takeIf { it.imageList.orEmpty().isNotEmpty() }
            ?.imageList?.get(0)?.goodsThumb?.data
        // Reported whenever the thumbnail URL is non-null, before the load below begins.
        picAvifUrl?.apply {
            lokiContext.obtainPager(context).reportImageStart(2, this)
        }

        // A null or empty thumbnail URL shows the theme placeholder. Otherwise the image loads
        // through a TaggedDispatcher callback that holds this row and the URL.
        if (picAvifUrl.isNullOrEmpty()) {
            binding.cartGoodsItemImage.setPlaceholderDrawable(ThemeHolder.brandTheme.analyticsHelper.createService())
        } else {
            ImageLoadUtils.loadImageWithCallback(picAvifUrl, TaggedDispatcher(6, this, picAvifUrl))
        }
        binding.cartGoodsItemImage.scaleType = ImageView.ScaleType.CENTER_CROP

        val imageThumbEventList =
            bean.goodsInfo?.takeIf { it.imageList.orEmpty().isNotEmpty() }
                ?.imageList?.get(0)?.goodsThumb?.eventList
        // Cleared on every bind, so a thumbnail without events drops any click handling left from
        // a previous bean.
        CommonUtils.clearClickListeners(binding.cartGoodsItemImage)
        if (imageThumbEventList != null) {
            // The !! chain cannot fail here, because imageThumbEventList was non-null only if
            // goodsInfo, imageList and its first element all existed.
            binding.cartGoodsItemImage.actEvent(bean.goodsInfo!!.imageList!!.get(0).goodsThumb?.eventList, lokiContext, null)
            CommonUtils.addClickListener(binding.cartGoodsItemImage, GoodsItemClickListener(bean, 1))
            binding.cartGoodsItemImage.parseTracking(lokiContext, bean.goodsInfo!!.imageList!!.get(0).goodsThumb?.tracking)
        }

        // Hidden only when the name is null; an empty name keeps the title visible. bindRecommend
        // and bindSectionBottomRight may override this visibility later in the same bind.
        binding.cartGoodsItemTitle.visibility = if (bean.goodsInfo?.goodsName?.data == null) View.GONE else View.VISIBLE
        binding.cartGoodsItemTitle.text = bean.goodsInfo?.goodsName?.data?.trim()
        if (EnvManager.isRtl(context)) {
            binding.cartGoodsItemTitle.textDirection = View.TEXT_DIRECTION_RTL
        }
        // Specification entries go to fixed slots by position. Index 0 goes to the color slot
        // (image if pic.data is non-empty, otherwise text), index 1 to the slash text and index 2
        // to the size text. Entries from index 3 on are ignored. For example, [Red, /, M] fills
        // all three slots.
        if (!bean.specification.isNullOrEmpty()) {
            binding.cartGoodsItemSku.visibility = View.VISIBLE

            bean.specification!!.forEach {
                val index = bean.specification!!.indexOf(it)
                when (index) {
                    0 -> {
                        if (it.pic != null && it.pic?.data != null && (it.pic?.data?.length ?: 0) > 0) {
                            binding.cartGoodsItemIvColor.visibility = View.VISIBLE
                            binding.cartGoodsItemTvColor.visibility = View.GONE
                            MultiDelegate.getInstance().loadImageWithPlaceholder(binding.cartGoodsItemIvColor, it.pic!!.data, 2)
                        } else {
                            binding.cartGoodsItemIvColor.visibility = View.GONE
                            binding.cartGoodsItemTvColor.visibility = View.VISIBLE
                            binding.cartGoodsItemTvColor.text = it.text?.data
                        }
                    }

                    1 -> {
                        binding.cartGoodsItemTvSlash.text = it.text?.data
                    }

                    2 -> {
                        binding.cartGoodsItemTvSize.text = it.text?.data
                    }
                }
            }

            // Slash and size are shown for two or more entries, and only then is the color text
            // width capped, at b_2.l() minus b_2.h(context, 178) and b_2.h(context, 58). With a
            // single entry the existing maxWidth is kept.
            if (bean.specification!!.size > 1) {
                binding.cartGoodsItemTvSlash.visibility = View.VISIBLE
                binding.cartGoodsItemTvSize.visibility = View.VISIBLE
                val width = b_2.l() - b_2.h(context, 178) - b_2.h(context, 58)
                binding.cartGoodsItemTvColor.maxWidth = width
            } else {
                binding.cartGoodsItemTvSlash.visibility = View.GONE
                binding.cartGoodsItemTvSize.visibility = View.GONE
            }
        } else {
            binding.cartGoodsItemSku.visibility = View.GONE
        }

        // bindSectionBottomRight runs after bindRecommend, so when a section is shown it can hide
        // the title even though bindRecommend just made it visible. placeSkuView only reads the
        // bean, so its position in this order does not matter.
        bindSwipeActions(bean.swipeActions)
        bindRecommend(bean)
        bindSectionBottomRight(bean)
        placeSkuView(bean)

        // Both price rows are rebuilt from scratch on every full bind. bindPriceContainer removes
        // the old children first.
        bindPriceContainer(binding.firstPriceContainer, bean.firstPrice)
        bindPriceContainer(binding.secondPriceContainer, bean.secondPrice)

        binding.cartTagContainer.setDividerDrawableHorizontal(null)
        binding.cartTagContainer.setDividerDrawableVertical(null)
        bindTagGroup(binding.cartTagContainer, bean.tags)

        // Top padding is added only in RTL layouts, and bottom padding only when
        // EnvManager.isSavana() is false.
        binding.cartGoodsItemNum.setPadding(0, if (EnvManager.isRtl(context)) b_2.h(context, 4) else 0, 0,
            if (EnvManager.isSavana()) 0 else b_2.h(context, 2))
        binding.cartGoodsItemNum.includeFontPadding = !EnvManager.isRtl(context)
        // True only when isSoldOut exists and its data is "true" in any case. A missing field
        // counts as in stock.
        val isSoldOut = bean.goodsInfo?.isSoldOut != null && bean.goodsInfo!!.isSoldOut!!.data.toBoolean()
        // A count of "3" shows "x3" on cartGoodsNumText and "3" on cartGoodsItemNum. Sold-out rows
        // or a missing count blank both texts, and the scroll listener later uses that empty text
        // to keep the count view hidden.
        if (bean.skuCnt?.count != null && !isSoldOut) {
            binding.cartGoodsNumText.text = "x" + bean.skuCnt!!.count!!.data
            binding.cartGoodsItemNum.text = bean.skuCnt!!.count!!.data

            binding.cartGoodsNumText.visibility = View.VISIBLE
        } else {
            binding.cartGoodsNumText.text = ""
            binding.cartGoodsItemNum.text = ""

            binding.cartGoodsNumText.visibility = View.GONE
        }
        bindTip(bean)

        MultiDelegate.getInstance().loadImageInto(binding.cartGoodsItemNumPlus, bean.skuCnt?.plusBtn?.icon?.data)
        // A null or non-"true" enable flag greys the plus button to alpha 0.5 and disables it.
        val enablePlus = bean.skuCnt?.plusBtn?.enable?.data.toBoolean()
        if (enablePlus) {
            binding.cartGoodsItemNumPlus.alpha = 1f
            binding.cartGoodsItemNumPlus.isEnabled = true
        } else {
            binding.cartGoodsItemNumPlus.alpha = 0.5f
            binding.cartGoodsItemNumPlus.isEnabled = false
        }

        // Specification changes and minus-button binding happen only for in-stock rows whose
        // disableChangeSKU is not "true". A sold-out row keeps whatever minus binding an earlier
        // bind left.
        if (!isSoldOut && !bean.disableChangeSKU?.data.toBoolean()) {
            bindMinusButton(bean) {

            }
            binding.cartGoodsItemSku.isEnabled = true
            CommonUtils.clearClickListeners(binding.cartGoodsItemSku)
            
            val target = binding.cartGoodsItemSku
            val parent = target.parent as? ViewGroup
            if (parent != null) {
                if (parent.touchDelegate == null) {
                    parent.touchDelegate = ExpandedTouchDelegate(target)
                }
                target.post(ExpandAreaRunnable(parent, target, 0, dp10))
            }
            
            // GoodsItemClickListener2 receives this row and the bean twice, as its constructor
            // requires.
            CommonUtils.addClickListener(binding.cartGoodsItemSku, GoodsItemClickListener2(this@CommonGoodsItem, bean, bean))
            binding.cartGoodsItemSku.parseTracking(lokiContext, bean.specification?.firstOrNull()?.tracking)
        } else {
            binding.cartGoodsItemSku.isEnabled = false
        }
        // The arrow depends only on disableChangeSKU. A sold-out row with changes allowed still
        // shows the arrow, but on a disabled, half-transparent sku view.
        binding.cartGoodsItemSkuArrow.visibility = if (bean.disableChangeSKU?.data.toBoolean()) View.GONE else View.VISIBLE
        val requestBnBean = bean.skuCnt?.plusBtn?.eventList
        // Plus listeners are rebuilt only when the plus button has an eventList. The full bind
        // passes ComponentRequestUpdateHandler, while applyPayloads uses
        // ComponentRequestUpdateListener.
        if (requestBnBean != null) {
            CommonUtils.clearClickListeners(binding.cartGoodsItemNumPlus)
            CommonUtils.addClickListener(binding.cartGoodsItemNumPlus, GoodsItemClickListener(bean, 2))
            binding.cartGoodsItemNumPlus.actEvent(bean.skuCnt!!.plusBtn!!.eventList, lokiContext, ComponentRequestUpdateHandler(this))
            binding.cartGoodsItemNumPlus.parseTracking(lokiContext, bean.skuCnt!!.plusBtn!!.tracking)
        }

        // The remove button appears only on sold-out rows that carry a removeBtn. Click handling
        // is attached only if that button also has events, and the callback here is
        // RemoveSkuEventListener.
        if (isSoldOut && bean.skuCnt?.removeBtn != null) {
            binding.cartGoodsItemRemove.visibility = View.VISIBLE
            val target = binding.cartGoodsItemRemove
            val parent = target.parent as? ViewGroup
            if (parent != null) {
                if (parent.touchDelegate == null) {
                    parent.touchDelegate = ExpandedTouchDelegate(target)
                }
                target.post(ExpandAreaRunnable(parent, target, dp10, dp10))
            }
            
            CommonUtils.clearClickListeners(binding.cartGoodsItemRemove)
            MultiDelegate.getInstance().loadImageInto(binding.cartGoodsItemRemove, bean.skuCnt!!.removeBtn!!.icon?.data)
            if (bean.skuCnt!!.removeBtn!!.eventList != null) {
                CommonUtils.addClickListener(binding.cartGoodsItemRemove, GoodsItemClickListener(bean, 3))
                binding.cartGoodsItemRemove.actEvent(bean.skuCnt!!.removeBtn!!.eventList, lokiContext, RemoveSkuEventListener(bean, this))
                binding.cartGoodsItemRemove.parseTracking(lokiContext, bean.skuCnt!!.removeBtn!!.tracking)
            }
        } else {
            CommonUtils.clearClickListeners(binding.cartGoodsItemRemove)
            binding.cartGoodsItemRemove.visibility = View.GONE
        }

        // The mask is bound first, so its visibility decides the label below. With a mask URL, the
        // mask shows and the text label stays GONE. With no mask, the label shows soldOutText
        // instead.
        bindSoldOutMask(bean)
        if (isSoldOut) {
            if (binding.cartGoodsItemSoldOutMask.visibility != View.VISIBLE) {
                binding.cartGoodsItemSoldOut.visibility = View.VISIBLE
                binding.cartGoodsItemSoldOut.text = bean.goodsInfo?.soldOutText?.data
                binding.cartGoodsItemSoldOutMask.visibility = View.GONE
            }
            // cartGoodsItemLlNum is hidden in both branches, so after a full bind only
            // cartGoodsNumText can show the quantity.
            binding.cartGoodsItemLlNum.visibility = View.GONE
            binding.cartGoodsNumText.visibility = View.GONE
            binding.cartGoodsItemTitle.alpha = 0.5f
            binding.cartGoodsItemSku.alpha = 0.5f
            binding.cartGoodsItemLlPrice.alpha = 0.5f
            // Sold-out rows lose the count click. In-stock rows get a fresh CountTextClickListener
            // through bindCountText.
            CommonUtils.clearClickListeners(binding.cartGoodsNumText)
        } else {
            binding.cartGoodsItemSoldOut.visibility = View.GONE
            binding.cartGoodsItemLlNum.visibility = View.GONE
            binding.cartGoodsItemTitle.alpha = 1f
            binding.cartGoodsItemSku.alpha = 1f
            binding.cartGoodsItemLlPrice.alpha = 1f
            // Made visible even when skuCnt has no count, in which case its text is the "" set
            // above. The scroll listener then hides it on the next position change.
            if (bean.skuCnt != null) {
                binding.cartGoodsNumText.visibility = View.VISIBLE

                val target = binding.cartGoodsNumText
                val parent = target.parent as? ViewGroup
                if (parent != null) {
                    if (parent.touchDelegate == null) {
                        parent.touchDelegate = ExpandedTouchDelegate(target)
                    }
                    target.post(ExpandAreaRunnable(parent, target, dp10, dp10))
                }
                
                bindCountText(dp10)
                binding.cartGoodsNumText.parseTracking(lokiContext, bean.skuCnt?.count?.tracking)
            } else {
                binding.cartGoodsNumText.visibility = View.GONE
                CommonUtils.clearClickListeners(binding.cartGoodsNumText)
            }
        }

        bindRestockBtn(bean)

        // The comparison is case-sensitive, so only the exact string "true" gives the borderless,
        // disabled count text. "True" or null fall into the bordered branch, which uses a fixed
        // height of b_2.h(context, 24).
        if (bean.skuCnt?.noBorder?.data.equals("true", ignoreCase = false)) {
            binding.cartGoodsNumText.isEnabled = false
            binding.cartGoodsNumText.background = null
            binding.cartGoodsNumText.setPadding(0, 0, 0, 0)
            val lp = binding.cartGoodsNumText.layoutParams
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Reassigning layoutParams, rather than only mutating the object, makes the view
            // request a new layout with the new size.
            binding.cartGoodsNumText.layoutParams = lp
            binding.cartGoodsNumText.includeFontPadding = false
        } else {
            binding.cartGoodsNumText.isEnabled = true
            binding.cartGoodsNumText.background =
                resources.getDrawable(R.drawable.loki_bg_border_light_gray, null)
            binding.cartGoodsNumText.setPadding(
                b_2.h(context, 8),
                if (EnvManager.isRtl(context)) b_2.h(context, 4) else 0,
                b_2.h(context, 8),
                if (EnvManager.isSavana()) 0 else b_2.h(context, 2)
            )
            val lp = binding.cartGoodsNumText.layoutParams
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.height = b_2.h(context, 24)
            binding.cartGoodsNumText.layoutParams = lp
            binding.cartGoodsNumText.includeFontPadding = !EnvManager.isRtl(context)
        }
        // The exposure record holds goodsId and the two sort values. A non-numeric groupSort or
        // itemSort string throws NumberFormatException from toInt, and nothing in this method
        // catches it.
        setTag(LibraryR.id.tag_list_item_exposed_data,
            CartExpoRecord(
                bean.goodsInfo?.goodsId?.data,
                bean.goodsInfo?.groupSort?.data?.toInt(),
                bean.goodsInfo?.itemSort?.data?.toInt()
            )
        )
        // Cleared on every bind, so a value stored under tag_log_exposed for the previous bean
        // does not stay on this view.
        setTag(LibraryR.id.tag_log_exposed, null)
        // The tips row shows when either the description text or its icon is non-empty, and each
        // part inside is then shown on its own. The tracking call is wrapped in runCatching, so a
        // failure there does not stop the rest of the bind.
        bean.describe.let { desc ->
            if (TextUtils.isEmpty(desc?.data) && TextUtils.isEmpty(bean.describeIcon?.data)){
                binding.llTips.visibility = View.GONE
            } else {
                binding.llTips.visibility = View.VISIBLE
                runCatching {
                    binding.llTips.parseTracking(lokiContext, bean.describe?.tracking)
                }
                binding.llTips.actEvent(desc?.eventList, lokiContext, null)
                if (TextUtils.isEmpty(bean.describeIcon?.data)) {
                    binding.ivTipsIcon.visibility = View.GONE
                } else {
                    binding.ivTipsIcon.visibility = View.VISIBLE
                    binding.ivTipsIcon.loadImage(bean.describeIcon?.data)
                }
                if (TextUtils.isEmpty(desc?.data)) {
                    binding.tvTipsContent.visibility = View.GONE
                } else {
                    binding.tvTipsContent.visibility = View.VISIBLE
                    binding.tvTipsContent.text = bean.describe?.data
                }
            }
        }
    }

    /**
     * The bean from the last full bind or the last successful payload. applyPayloads diffs against
     * it and the scroll listener reads its sold-out flag.
     */
    var currentBean: CommonGoodsItemBean? = null

    /**
     * Handles partial updates. Only Bundle payloads with a domBlocksInfo key rebind anything, but
     * the swipe close check runs for every payload. Thumbnail, title text, specification slots,
     * tips, border styling and exposure tags keep the values from the last full bind.
     */
    override fun applyPayloads(payloads: List<Any>) {
        payloads.forEach { payload ->
            if (this.binding.cartGoodsItemSwipe.state == 2 && !swipeGuideShown) {
                this.binding.cartGoodsItemSwipe.close(true)// 已左移状态切换时取消
            }
            if (payload is Bundle && payload.containsKey("domBlocksInfo")) {
                val domBlocksInfo = payload.getString("domBlocksInfo")
                val bean = try {
                    getGson.fromJson(domBlocksInfo, CommonGoodsItemBean::class.java)
                } catch (e: Exception) {
                    null
                }
                // A failed parse returns from the whole method. Later payloads in the list are
                // skipped and currentBean keeps the previous bean.
                bean ?: return
                // Captured before any rebinding, so every comparison below uses the previous bean,
                // compared with the equals of each bean type.
                val oriBean = currentBean
                bindSwipeActions(bean.swipeActions)
                bindRecommend(bean)
                bindSectionBottomRight(bean)
                placeSkuView(bean)
                bindRestockBtn(bean)
                val dp10 = b_2.h(context, 10)
                val isSoldOut =
                    bean.goodsInfo?.isSoldOut != null && bean.goodsInfo!!.isSoldOut!!.data.toBoolean()
                bindSoldOutMask(bean)
                if (isSoldOut) {
                    // 检查是否已经在显示遮罩，避免覆盖
                    if (this.binding.cartGoodsItemSoldOutMask.visibility != View.VISIBLE) {
                        this.binding.cartGoodsItemSoldOut.visibility = View.VISIBLE
                        this.binding.cartGoodsItemSoldOut.text = bean.goodsInfo?.soldOutText?.data
                        this.binding.cartGoodsItemSoldOutMask.visibility = View.GONE
                    }
                    this.binding.cartGoodsItemTitle.alpha = 0.5f
                    this.binding.cartGoodsItemSku.alpha = 0.5f
                    this.binding.cartGoodsItemLlPrice.alpha = 0.5f
                } else {
                    this.binding.cartGoodsItemSoldOut.visibility = View.GONE
                    this.binding.cartGoodsItemTitle.alpha = 1f
                    this.binding.cartGoodsItemSku.alpha = 1f
                    this.binding.cartGoodsItemLlPrice.alpha = 1f
                }
                this.binding.cartGoodsItemNum.setPadding(0, if (EnvManager.isRtl(context)) b_2.h(context, 4) else 0, 0,
                    if (EnvManager.isSavana()) 0 else b_2.h(context, 2))
                if (bean.skuCnt?.count != null && !isSoldOut) {
                    this.binding.cartGoodsNumText.text = "x" + bean.skuCnt!!.count!!.data
                    this.binding.cartGoodsItemNum.text = bean.skuCnt!!.count!!.data
                    bindCountText(dp10)
                    // The count text is re-shown only while cartGoodsItemLlNum is not visible, so
                    // the two quantity views are not made visible together here.
                    if (this.binding.cartGoodsItemLlNum.visibility != View.VISIBLE) {
                        this.binding.cartGoodsNumText.visibility = View.VISIBLE
                    }
                } else {
                    this.binding.cartGoodsNumText.visibility = View.GONE
                    this.binding.cartGoodsItemLlNum.visibility = View.GONE
                    this.binding.cartGoodsNumText.text = ""
                    this.binding.cartGoodsItemNum.text = ""
                    CommonUtils.clearClickListeners(this.binding.cartGoodsNumText)
                }
                // Mirrors the full bind, but passes 4 to GoodsItemClickListener and uses
                // RemoveSkuCallback.
                if (isSoldOut && bean.skuCnt?.removeBtn != null) {
                    this.binding.cartGoodsItemRemove.visibility = View.VISIBLE
                    
                    val target = this.binding.cartGoodsItemRemove
                    val parent = target.parent as? ViewGroup
                    if (parent != null) {
                        if (parent.touchDelegate == null) {
                            parent.touchDelegate = ExpandedTouchDelegate(target)
                        }
                        target.post(ExpandAreaRunnable(parent, target, dp10, dp10))
                    }
                    
                    CommonUtils.clearClickListeners(this.binding.cartGoodsItemRemove)
                    MultiDelegate.getInstance().loadImageInto(
                        this.binding.cartGoodsItemRemove,
                        bean.skuCnt!!.removeBtn!!.icon?.data
                    )
                    if (bean.skuCnt!!.removeBtn!!.eventList != null) {
                        CommonUtils.addClickListener(
                            this.binding.cartGoodsItemRemove,
                            GoodsItemClickListener(bean, 4)
                        )
                        this.binding.cartGoodsItemRemove.actEvent(
                            bean.skuCnt!!.removeBtn!!.eventList,
                            lokiContext,
                            RemoveSkuCallback(bean, this)
                        )
                        this.binding.cartGoodsItemRemove.parseTracking(
                            lokiContext,
                            bean.skuCnt!!.removeBtn!!.tracking
                        )
                    }
                } else {
                    CommonUtils.clearClickListeners(this.binding.cartGoodsItemRemove)
                    this.binding.cartGoodsItemRemove.visibility = View.GONE
                }
                bindTip(bean)

                // The check icon is rebound only when checkBtn changed. If the new checkBtn is
                // null, the icon and its listeners are left as they were.
                if (oriBean?.checkBtn != bean.checkBtn) {
                    val checkBtn = bean.checkBtn
                    if (checkBtn != null) {
                        val picUrl = when {
                            (!checkBtn.selected?.data.isNullOrEmpty())
                                    && checkBtn.selected?.data.toBoolean() -> {
                                checkBtn.selectedIcon?.data
                            }

                            else -> checkBtn.normalIcon?.data
                        }
                        MultiDelegate.getInstance().loadImageInto(this.binding.cartGoodsItemCheck, picUrl)
                        if (checkBtn.eventList != null) {
                            this.binding.cartGoodsItemCheck.isEnabled = true
                            this.binding.cartGoodsItemCheck.actEvent(checkBtn.eventList, lokiContext, ActionUpdateCallback(this))
                            this.binding.cartGoodsItemCheck.parseTracking(lokiContext, checkBtn.tracking)
                        } else {
                            this.binding.cartGoodsItemCheck.isEnabled = false
                        }
                    }
                }

                // Prices and tags are rebuilt only on change, because bindPriceContainer and
                // bindTagGroup discard and recreate every child.
                if (oriBean?.secondPrice != bean.secondPrice) {
                    bindPriceContainer(this.binding.secondPriceContainer, bean.secondPrice)
                }
                if (oriBean?.firstPrice != bean.firstPrice) {
                    bindPriceContainer(this.binding.firstPriceContainer, bean.firstPrice)
                }
                if (oriBean?.tags != bean.tags) {
                    bindTagGroup(this.binding.cartTagContainer, bean.tags)
                }
                if (oriBean?.skuCnt?.minusBtn != bean.skuCnt?.minusBtn) {
                    bindMinusButton(bean) {

                    }
                }
                if (oriBean?.skuCnt?.plusBtn != bean.skuCnt?.plusBtn) {
                    // The plus events are rebound even when eventList is null. Its click listener
                    // is not re-added here, and a null enable flag disables the button.
                    bean.skuCnt?.plusBtn?.let { plusBtn ->
                        MultiDelegate.getInstance().loadImageInto(this.binding.cartGoodsItemNumPlus, plusBtn.icon?.data)
                        this.binding.cartGoodsItemNumPlus.actEvent(plusBtn.eventList, lokiContext, ComponentRequestUpdateListener(this))
                        if (plusBtn.enable?.data?.toBoolean() == true) {
                            this.binding.cartGoodsItemNumPlus.alpha = 1f
                            this.binding.cartGoodsItemNumPlus.isEnabled = true
                        } else {
                            this.binding.cartGoodsItemNumPlus.alpha = 0.5f
                            this.binding.cartGoodsItemNumPlus.isEnabled = false
                        }
                    }
                }
                // Updated last, so the diffs above compare against the previous bean rather than
                // this one.
                currentBean = bean
            }
        }
    }

    /**
     * Moves the sku view inside cartSectionTopRight to sit before or after the price layout.
     * Example: children [title, sku, price] become [title, price] after removal, and the price
     * index is 1. Without recommend or section data, sku goes back at 1; with either, it goes at
     * 2, after price.
     */
    fun placeSkuView(bean: CommonGoodsItemBean) {
        val isRecommendVisible = bean.recommend != null
        val isSectionVisible = bean.sectionBottomRight != null
        val isGoodsItemTitleReplaceEveryDayFind = isRecommendVisible || isSectionVisible
        
        // 1. 找到子容器和兄弟容器
        val sku = binding.cartSectionTopRight.findViewById<LinearLayout>(R.id.cart_goods_item_sku) // 子容器
        // Located through cartSectionTopRight rather than the binding field, and used only as the
        // anchor for the insert index.
        val priceLayout = binding.cartSectionTopRight.findViewById<LinearLayout>(R.id.cart_goods_item_ll_price) // 兄弟容器
        val topRightContainer = binding.cartSectionTopRight

        // 2. 将子容器从父容器中分离出来
        topRightContainer.removeView(sku)
        
        // 3. 动态计算插入位置
        // 在分离出子容器后，动态计算兄弟元素的新索引
        var insertIndex = -1
        // Compared by identity (===) after the sku view is removed, so the index reflects the
        // shortened child list.
        for (i in 0 until topRightContainer.childCount) {
            if (topRightContainer.getChildAt(i) === priceLayout) {
                // If the price layout is not found, insertIndex stays -1. addView with -1 appends
                // at the end, while the +1 branch below puts sku at index 0.
                insertIndex = i
                break
            }
        }
        
        // 4. 更新Margin（重新获取LayoutParams）
        val params = sku.layoutParams as ViewGroup.MarginLayoutParams

        // Without recommend or section data, the sku view gets a larger top margin and a bottom
        // margin that depends on layout direction. The other branch reads RTL from the application
        // context rather than this view's context.
        if (!isGoodsItemTitleReplaceEveryDayFind) {
            params.topMargin = b_2.h(context, 10)
            params.bottomMargin = if (EnvManager.isRtl(context)) b_2.h(context, 6) else b_2.h(context, 18)
        } else {
            params.topMargin = b_2.h(context, if (!EnvManager.isRtl(AppContext.application())) 2 else 0)
            params.bottomMargin = b_2.h(context, 10)
        }

        // 5. 将子容器添加回父容器
        // 判断是在兄弟元素之前还是之后插入
        if (!isGoodsItemTitleReplaceEveryDayFind) {
            // 如果插入 topMargin=10 的元素（孤立），就插在兄弟的前面 (原索引)
            topRightContainer.addView(sku, insertIndex)
        } else {
            // 如果插入组内的元素，就插在兄弟的后面 (原索引 + 1)
            topRightContainer.addView(sku, insertIndex + 1)
        }
    }

    /**
     * Clears the container, then adds one view per entry. An ImageView is used when pic.data is
     * non-empty, otherwise a TextView when text.data is non-empty, and entries with neither are
     * skipped. A null or empty list hides the container.
     */
    fun bindPriceContainer(priceContainer: LinearLayout, priceList:List<PicTextBean>?) {
        priceContainer.removeAllViews()
        if (priceList.isNullOrEmpty()) {
            priceContainer.visibility = GONE
        } else {
            priceContainer.visibility = VISIBLE
            priceList.forEach { bean ->
                if (bean.pic?.data != null && bean.pic?.data!!.isNotEmpty() && (bean.pic?.data?.length ?: 0) > 0) {
                    val imageView = ImageView(context)
                    MultiDelegate.getInstance().loadImageInto(imageView, bean.pic!!.data)
                    // Added before sizing, because a new ImageView has no layoutParams until
                    // addView generates defaults. Only then can its height be set to
                    // b_2.h(context, 13).
                    priceContainer.addView(imageView)
                    imageView.layoutParams?.let {
                        it.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        it.height = b_2.h(context, 13)
                    }
                    // A style on the picture itself takes priority, and the entry-level style is
                    // used only when the picture has none. The text branch follows the same rule.
                    if (bean.pic!!.style != null) {
                        StyleApplier.applyViewStyle(imageView, bean.pic!!.style!!)
                    } else {
                        bean.style?.let {
                            StyleApplier.applyViewStyle(imageView, it)
                        }
                    }
                } else if (bean.text?.data != null && bean.text?.data!!.isNotEmpty() && (bean.text?.data!!.length ?: 0) > 0) {
                    val textView = TextView(context)
                    // Text defaults (LTR, centered, black, no font padding) are set first, so any
                    // style applied after can override them.
                    textView.textDirection = View.TEXT_DIRECTION_LTR
                    textView.gravity = Gravity.CENTER
                    textView.text = bean.text!!.data
                    textView.setTextColor(Color.BLACK)
                    textView.includeFontPadding = false
                    priceContainer.addView(textView)
                    if (bean.text?.style != null) {
                        StyleApplier.applyViewStyle(textView, bean.text?.style!!)
                    } else {
                        bean.style?.let {
                            StyleApplier.applyViewStyle(textView, it)
                        }
                    }
                }
            }
        }
    }

    /**
     * The minus slot shows minusBtn, or removeBtn when minusBtn is null. Click and event handling
     * are rebuilt only if that button has events. onClick receives whichever button was chosen,
     * and it runs only when one exists.
     */
    fun bindMinusButton(bean:CommonGoodsItemBean, onClick:(ButtonIconBean?)->Unit) {
        val bnBean = bean.skuCnt?.minusBtn ?: bean.skuCnt?.removeBtn
        if (bnBean != null) {
            MultiDelegate.getInstance().loadImageInto(binding.cartGoodsItemNumMinus, bnBean.icon?.data)
            if (bnBean.eventList != null) {
                CommonUtils.clearClickListeners(binding.cartGoodsItemNumMinus)
                CommonUtils.addClickListener(binding.cartGoodsItemNumMinus, GoodsItemClickListener(bean, 5))
                binding.cartGoodsItemNumMinus.actEvent(bnBean.eventList, lokiContext, ButtonIconEventListener(this, bnBean))
            }
            onClick(bnBean)
        }
    }

    /**
     * The section is shown only when a section exists and no recommend block does, and showing it
     * always hides the goods title. In every other case an existing section becomes INVISIBLE,
     * which still takes up its layout space, unlike recommend, which uses GONE.
     */
    fun bindSectionBottomRight(bean: CommonGoodsItemBean) {
        val isRecommendVisible = bean.recommend != null
        val isSectionVisible = bean.sectionBottomRight != null
        if (!isRecommendVisible && isSectionVisible) {
            sectionBinding?.root?.visibility = VISIBLE
            val sectionData = bean.sectionBottomRight
            if (sectionData != null){
                if (sectionBinding == null) {
                    // Inflated without attaching to the parent, then added with constraint params
                    // that place it below cart_section_top_right and stretch it across the parent.
                    sectionBinding = LayoutCartSectionBottomRightBinding.inflate(
                        LayoutInflater.from(context),
                        binding.cartGoodsItemRight,
                        false
                    )
                    
                    val sectionParams = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        topToBottom = R.id.cart_section_top_right
                        startToStart = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                        endToEnd = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                    }
                    binding.cartGoodsItemRight.addView(sectionBinding!!.root, sectionParams)
                }

                sectionBinding?.tvTip?.text = sectionData.tip?.data

                sectionData.tip?.style?.let { style ->
                    LokiHelper.applyStyle(sectionBinding!!.tvTip, style)
                }

                sectionBinding?.btnReselect?.text = sectionData.reselectBtn?.title?.data

                sectionData.reselectBtn?.title?.style?.let { style ->
                    LokiHelper.applyStyle(sectionBinding!!.btnReselect, style)
                }

                // The reselect button's events go through SkuChangeEventListener, while
                // find-similar events get no callback.
                sectionBinding!!.btnReselect.actEvent(
                    sectionData.reselectBtn?.title?.eventList,
                    lokiContext,
                    SkuChangeEventListener(this)
                )
                sectionBinding!!.btnReselect.parseTracking(
                    lokiContext,
                    sectionData.reselectBtn?.title?.tracking
                )

                sectionBinding?.btnFindSimilar?.text = sectionData.findSimilarBtn?.title?.data

                sectionData.findSimilarBtn?.title?.style?.let { style ->
                    LokiHelper.applyStyle(sectionBinding!!.btnFindSimilar, style)
                }

                sectionBinding!!.btnFindSimilar.actEvent(
                    sectionData.findSimilarBtn?.title?.eventList,
                    lokiContext,
                    null
                )
                sectionBinding!!.btnFindSimilar.parseTracking(
                    lokiContext,
                    sectionData.findSimilarBtn?.title?.tracking
                )

            }
            binding.cartGoodsItemTitle.visibility = View.GONE
        } else {
            sectionBinding?.root?.visibility = INVISIBLE
        }
    }

    /**
     * Shows up to two recommended items, inflating the block on first use and anchoring it to the
     * parent's bottom. Its visibility is set before inflation, so on the very first bind the
     * freshly inflated root keeps whatever visibility its layout declares.
     */
    fun bindRecommend(bean: CommonGoodsItemBean) {
        val recommendData = bean.recommend
        recommendBinding?.root?.visibility = if (recommendData != null) View.VISIBLE else View.GONE
        if (recommendData != null){
            if (recommendBinding == null) {
                recommendBinding = LayoutCartRecommendSimilarBinding.inflate(
                    LayoutInflater.from(context),
                    binding.cartGoodsItemRight,
                    false
                )
                
                val recommendParams = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    bottomToBottom = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                    startToStart = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                }
                binding.cartGoodsItemRight.addView(recommendBinding!!.root, recommendParams)
            }

            recommendBinding?.similarTitle?.text = recommendData.title?.data
            recommendBinding?.similarTitle?.visibility = if (recommendData.title?.data.isNullOrEmpty()) View.GONE else View.VISIBLE
            recommendBinding?.similarMoreLinear?.visibility = if (recommendData.moreInfo == null) View.GONE else View.VISIBLE

            recommendData.moreInfo?.let { moreInfo ->
                recommendBinding?.similarMoreText?.text = moreInfo.title?.data
                MultiDelegate.getInstance().loadImageInto(recommendBinding!!.similarMoreIcon, moreInfo.icon?.data)
                recommendBinding!!.similarMoreText.applyStyle(moreInfo.title?.style)

                val dp12 = b_2.h(context, 12)
                val target = recommendBinding!!.similarMoreLinear
                val parent = target.parent as? ViewGroup
                if (parent != null) {
                    if (parent.touchDelegate == null) {
                        parent.touchDelegate = ExpandedTouchDelegate(target)
                    }
                    target.post(ExpandAreaRunnable(parent, target, dp12, dp12))
                }

                recommendBinding!!.similarMoreLinear.actEvent(moreInfo.title?.eventList, lokiContext, null)
                recommendBinding!!.similarMoreLinear.parseTracking(lokiContext, moreInfo.title?.tracking)
            }

            // Both item slots are hidden first and then re-shown per item. A single item leaves
            // slot two hidden, and items beyond index 1 are ignored.
            recommendBinding?.similarItemImageOne?.visibility = View.GONE
            recommendBinding?.similarItemTitleOne?.visibility = View.GONE
            recommendBinding?.similarItemImageTwo?.visibility = View.GONE
            recommendBinding?.similarItemTitleTwo?.visibility = View.GONE
            recommendData.items?.forEachIndexed { index, it ->
                when (index) {
                    0 -> {
                        recommendBinding?.similarItemImageOne?.visibility = View.VISIBLE
                        recommendBinding?.similarItemTitleOne?.visibility = View.VISIBLE

                        recommendBinding!!.similarItemTitleOne.text =
                            it.priceText?.data
                        recommendBinding!!.similarItemTitleOne.applyStyle(it.priceText?.style)
                        val imageParam = GlideLoadParams().apply {
                            this.imageView = recommendBinding!!.similarItemImageOne
                            this.url = it.image?.data
                            this.transformation = ThemeHolder.brandTheme.analyticsHelper.createService()
                            this.transition = GravityConfig(2, 2, 0)
                        }

                        val newParam = ImageRequest(imageParam)
                        MultiDelegate.getInstance().loadImageIntoView(
                            recommendBinding!!.similarItemImageOne,
                            newParam
                        )

                        val dp12 = b_2.h(context, 12)
                        val target1 = recommendBinding!!.similarItemImageOne
                        val parent1 = target1.parent as? ViewGroup
                        if (parent1 != null) {
                            if (parent1.touchDelegate == null) {
                                parent1.touchDelegate = ExpandedTouchDelegate(target1)
                            }
                            target1.post(ExpandAreaRunnable(parent1, target1, 0, dp12))
                        }

                        recommendBinding!!.similarItemImageOne.actEvent(it.image?.eventList, lokiContext, null)

                        recommendBinding!!.similarItemImageOne.parseTracking(lokiContext, it.image?.tracking)
                    }

                    1 -> {
                        recommendBinding?.similarItemImageTwo?.visibility = View.VISIBLE
                        recommendBinding?.similarItemTitleTwo?.visibility = View.VISIBLE

                        recommendBinding!!.similarItemTitleTwo.text =
                            it.priceText?.data
                        recommendBinding!!.similarItemTitleTwo.applyStyle(it.priceText?.style)

                        val imageParam = GlideLoadParams().apply {
                            this.imageView = recommendBinding!!.similarItemImageTwo
                            this.url = it.image?.data
                            this.transformation = ThemeHolder.brandTheme.analyticsHelper.createService()
                            this.transition = GravityConfig(2, 2, 0)
                        }

                        val newParam = ImageRequest(imageParam)
                        MultiDelegate.getInstance().loadImageIntoView(
                            recommendBinding!!.similarItemImageTwo,
                            newParam
                        )

                        val dp12 = b_2.h(context, 12)
                        val target2 = recommendBinding!!.similarItemImageTwo
                        val parent2 = target2.parent as? ViewGroup
                        if (parent2 != null) {
                            if (parent2.touchDelegate == null) {
                                parent2.touchDelegate = ExpandedTouchDelegate(target2)
                            }
                            target2.post(ExpandAreaRunnable(parent2, target2, 0, dp12))
                        }

                        recommendBinding!!.similarItemImageTwo.actEvent(it.image?.eventList, lokiContext, null)

                        recommendBinding!!.similarItemImageTwo.parseTracking(lokiContext, it.image?.tracking)
                    }
                }
            }
        }

        //同款显示title处理
        if (recommendBinding?.root?.visibility == View.VISIBLE) {
            binding.cartGoodsItemTitle.visibility = View.GONE
            return
        }
        binding.cartGoodsItemTitle.visibility =
            if (bean.goodsInfo?.goodsName?.data == null) View.GONE else View.VISIBLE
    }

    /**
     * Unregisters the scroll listener registered by bindSwipeActions. It is added again only on
     * the next bind.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.cartGoodsItemRoot.viewTreeObserver.removeOnScrollChangedListener(onScrollListener)
    }

    /**
     * Rebuilds the swipe menu. Remove-then-add keeps the scroll listener registered once per
     * observer however often this runs. Dragging is locked for a null or empty list, and only null
     * returns early, so an empty list still reaches the guide check.
     */
    fun bindSwipeActions(swipeActions: List<IconTittle>?) {
        binding.cartGoodsItemRoot.viewTreeObserver.removeOnScrollChangedListener(onScrollListener)
        binding.cartGoodsItemRoot.viewTreeObserver.addOnScrollChangedListener(onScrollListener)
        binding.cartGoodsSwipeLinear.removeAllViews()

        if (EnvManager.isRtl(context)) {
            binding.cartGoodsItemSwipe.setDragEdge(1)
        }

        binding.cartGoodsItemSwipe.setLockDrag(swipeActions.isNullOrEmpty())
        if (swipeActions == null) {
            return
        }
        swipeActions.forEach {
            // Each action is a fixed-width frame of b_2.h(context, 66), with the icon at top
            // margin b_2.h(context, 64) and the title below it at b_2.h(context, 82).
            val layout = FrameLayout(context)
            val image = ImageView(context)
            val text = TextView(context)
            layout.setBackgroundColor(Color.TRANSPARENT)
            val layoutParams = LinearLayout.LayoutParams(
                b_2.h(context, 66),
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            val imgSize = b_2.h(context, 14)
            val iParams = FrameLayout.LayoutParams(
                imgSize, imgSize
            ).apply {
                topMargin = b_2.h(context, 64)
                gravity = Gravity.CENTER_HORIZONTAL
            }
            layout.addView(image, iParams)
            val tParams = FrameLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ).apply {
                topMargin = b_2.h(context, 82)
            }
            text.gravity = Gravity.CENTER
            text.textSize = 10f
            layout.addView(text, tParams)
            MultiDelegate.getInstance().loadImageInto(image, it.icon?.data)
            text.text = it.title?.data
            binding.cartGoodsSwipeLinear.addView(layout, layoutParams)
            text.applyStyle(it.title?.style)
            image.applyStyle(it.icon?.style)
            layout.applyStyle(it.title?.style)

            layout.actEvent(it.title?.eventList, lokiContext, IconTitleEventListener(it, this))
            layout.parseTracking(this.lokiContext, it.title?.tracking)
        }

        // The guide is scheduled at most once per process. swipeGuideShown is set before the
        // delayed post, so only the first row that qualifies posts it. The flag also stops later
        // payloads and scrolls from closing an open swipe.
        val hasCommon = lokiContext?.extend?.get("has_cart_common_goods") == true
        if (hasCommon && !CommonGoodsItem.swipeGuideCached && !CommonGoodsItem.swipeGuideShown) {
            binding.cartGoodsItemRoot.getLocationOnScreen(location)
            CommonGoodsItem.swipeGuideShown = true
            EnvManager.mainHandler.postDelayed(DelayedTask(this, 12), 1500L)
        }
    }

    /**
     * Shows the restock button when restockBtn exists and hides it otherwise. Events are copied
     * with buttonType added to each action's params; for example, params {skuId: A} with
     * buttonType.data X become {skuId: A, buttonType: X}. Null params stay null.
     */
    fun bindRestockBtn(bean: CommonGoodsItemBean) {
        if (bean.restockBtn != null) {
            binding.llRestockBtn.visibility = View.VISIBLE
            binding.igButtonIcon.loadImage(bean.restockBtn?.buttonIcon?.data)
            bean.restockBtn?.buttonIcon?.style?.let { LokiHelper.applyStyle(binding.igButtonIcon, it) }
            binding.tvButtonName.text = bean.restockBtn?.buttonName?.data
            bean.restockBtn?.buttonName?.style?.let { LokiHelper.applyStyle(binding.tvButtonName, it) }
            val eventList = bean.restockBtn?.buttonType?.eventList
                ?.map { event ->
                    event.copy(event = event.event?.map { action ->
                        action!!.copy(
                            actionParam = action.actionParam?.let { param ->
                                param.copy(
                                    params = param.params?.let { it + mapOf("buttonType" to bean.restockBtn?.buttonType?.data) }
                                )
                            }
                        )
                    })
                }

            binding.llRestockBtn.actEvent(eventList, lokiContext, DoOnEventListener(this))

            // 在埋点时动态添加 buttonType 字段
            bean.restockBtn?.buttonType?.tracking?.forEach { trackingBean ->
                trackingBean?.tracking?.forEach { track ->
                    track!!.extend = track.extend?.let { it + mapOf("buttonType" to bean.restockBtn?.buttonType?.data) }
                }
            }
            binding.llRestockBtn.parseTracking(lokiContext, bean.restockBtn?.buttonType?.tracking)
        } else {
            binding.llRestockBtn.visibility = View.GONE
        }
    }

    /**
     * State shared by every row in the process.
     */
    companion object{
        /**
         * Read once from the preference when the companion is first used. Nothing in this class
         * writes it back.
         */
        @JvmField
        var swipeGuideCached: Boolean = AppCacheHelper.getBooleanPref(AppContext.application(), "cart_item_swipe_guide", false)
        /**
         * Set by the first row that schedules the swipe guide, and never reset here.
         */
        @JvmField
        var swipeGuideShown = false

        /**
         * Builds and shows the delete prompt from button actions keyed "delete" and "moveWish". If
         * a key appears twice, the later button wins. Cancel is wired to the move-to-wishlist
         * action and confirm to delete, and each listener gets its own Ref holder.
         */
        @JvmStatic
        fun showDeleteDialog(
            control: CommonGoodsItem,
            buttonList: List<CartButtonActionBean>
        ) {
            val moveWishList = Ref.ObjectRef<CartButtonActionBean?>()
            val deleteText = Ref.ObjectRef<CartButtonActionBean?>()
            for (button in buttonList) {
                when (button.key) {
                    "delete" -> deleteText.element = button
                    "moveWish" -> moveWishList.element = button
                }
            }
            // The sku id comes from the delete action's params. It is null when there is no delete
            // button or no skuId param, and it is passed on to the listeners, the log and the
            // exposure event.
            val deleteSkuId = deleteText.element?.action?.actionParam?.params?.get("skuId")?.asString()
            val dialog = CartDeletePopupView(control.context)
            val popupInfo = com.lxj.xpopup.core.m()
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
            popupInfo.h = b_2.g(control.context, 10f).toFloat()
            dialog.wishButtonText = moveWishList.element?.title
            dialog.deleteButtonText = deleteText.element?.title
            dialog.cancelListener = RemoveGoodsDialogCallback(control, deleteSkuId, moveWishList)
            dialog.confirmListener = RemoveGoodsDialogCallback(control, deleteSkuId, deleteText)
            dialog.closeClick = ClickDispatcher(deleteSkuId, 23)
            dialog.popupInfo = popupInfo
            dialog.show()
            Logger2.i("BAG", "SkuDeletePromt:$deleteSkuId")
            // A "show" event for module "dialog:delete" carrying the skuId, bound to the dialog
            // for exposure reporting on the current pager.
            val eventBean = NbEventBean(
                "show", null, null, "module", "dialog:delete", null, null, null, null, null,
                null, null, mapOf("skuId" to deleteSkuId), null, null
            )
            ExposeHelper.bindExpose(dialog, PageManager.pager, eventBean, ExposeConfig.defaultConfig())
        }
    }
    /**
     * Null until the first scroll callback, which records the starting position. Because of that,
     * the first callback never counts as movement.
     */
    var lastY: Int? = null
    /**
     * A buffer reused by every getLocationOnScreen call, so scrolling does not allocate a new
     * array.
     */
    val location = IntArray(2)
    /**
     * Runs on each scroll of the tree. When the row's on-screen y changes (for example from 500 to
     * 480), it closes an open swipe unless the guide has been triggered, and, for in-stock rows,
     * hides cartGoodsItemLlNum and shows cartGoodsNumText only if its text is non-empty.
     */
    val onScrollListener = ViewTreeObserver.OnScrollChangedListener {
        if (binding != null) {
            binding.cartGoodsItemRoot.getLocationOnScreen(location)
            if (lastY == null) {
                lastY = location[1]
            }
            // Read from currentBean on each callback, so it follows the latest successful bind.
            val isSoldOut =
                currentBean?.goodsInfo?.isSoldOut?.data?.toBoolean() == true

            if (lastY != location[1]) {
                if (binding.cartGoodsItemSwipe.state == 2 && !swipeGuideShown) {
                    binding.cartGoodsItemSwipe.close(true)// 已左移状态切换时取消
                }
                lastY = location[1]
                if (!isSoldOut) {
                    binding.cartGoodsItemLlNum.visibility = View.GONE
                    binding.cartGoodsNumText.visibility =
                        if (binding.cartGoodsNumText.text.isNotEmpty()) View.VISIBLE else View.GONE
                }
            }
        }
    }
    /**
     * The tip is shown only when skuCnt.tip.data is non-empty; every other case hides it.
     */
    fun bindTip(bean: CommonGoodsItemBean) {
        if (bean.skuCnt != null && bean.skuCnt!!.tip != null && bean.skuCnt!!.tip!!.data != null && bean.skuCnt!!.tip!!.data!!.isNotEmpty()) {
            binding.cartGoodsNumTip.visibility = View.VISIBLE
            binding.cartGoodsNumTip.text = bean.skuCnt?.tip?.data
        } else {
            binding.cartGoodsNumTip.visibility = View.GONE
        }
    }

    /**
     * Rebuilds tags the way bindPriceContainer builds prices, but text tags use UucTagView, and
     * image tags can take explicit width and height values from the bean.
     */
    fun bindTagGroup(tagGroup: BizTagGroup, tags: List<PicTextBean>?) {
        tagGroup.removeAllViews()
        if (tags.isNullOrEmpty()) {
            tagGroup.visibility = View.GONE
        } else {
            tagGroup.visibility = View.VISIBLE
            tags.forEach { bean ->
                if (bean.pic?.data != null && bean.pic?.data.isNullOrEmpty().not() && (bean.pic?.data?.length ?: 0) > 0) {
                    val imageView = ImageView(context)
                    MultiDelegate.getInstance().loadImageInto(imageView, bean.pic!!.data)
                    
                    tagGroup.addView(imageView)
                    
                    // With no picture style, the default size is wrap-content by b_2.h(context,
                    // 13). Explicit width and height values applied next override either case.
                    if (bean.pic!!.style != null) {
                        LokiHelper.applyStyle(imageView, bean.pic!!.style!!)
                    } else {
                        imageView.layoutParams?.run {
                            width = ViewGroup.LayoutParams.WRAP_CONTENT
                            height = b_2.h(context, 13)
                        }
                    }
                    val needSetSize = bean.width?.data.isNullOrEmpty().not() || bean.height?.data.isNullOrEmpty().not()
                    if (needSetSize) {
                        imageView.layoutParams?.run {
                            // Parse failures are swallowed. Width is assigned before height is
                            // parsed, so width "20" with height "abc" keeps the new width and
                            // leaves the height as it was.
                            try {
                                width = when {
                                    bean.width != null && !bean.width?.data.isNullOrEmpty() -> b_2.h(context, bean.width?.data?.toInt()!!)
                                    else -> width
                                }
                                height = when {
                                    bean.height != null && !bean.height?.data.isNullOrEmpty() -> b_2.h(context, bean.height?.data?.toInt()!!)
                                    else -> height
                                }
                            } catch (e: Exception) {

                            }
                        }
                    }
                    if (!bean.pic!!.eventList.isNullOrEmpty()) {
                        imageView.actEvent(bean.pic!!.eventList, lokiContext, null)
                    }
                    imageView.parseTracking(lokiContext, bean.pic!!.tracking)

                } else if (bean.text?.data != null && bean.text?.data!!.isNotEmpty() && (bean.text?.data!!.length ?: 0) > 0) {
                    val tv = UucTagView(context)
                    tv.includeFontPadding = false
                    tv.text = bean.text!!.data
                    
                    tagGroup.addView(tv)
                    
                    if (bean.text!!.style != null) {
                        LokiHelper.applyStyle(tv, bean.text!!.style!!)
                    }
                    if (!bean.text!!.eventList.isNullOrEmpty()) {
                        tv.actEvent(bean.text!!.eventList, lokiContext, null)
                    }
                    tv.parseTracking(lokiContext, bean.text!!.tracking)
                }
            }
        }
    }

    /**
     * The mask image is shown and the text label hidden when soldOutMask.data is non-empty.
     * Otherwise only the mask is hidden, and the caller decides whether the label shows.
     */
    fun bindSoldOutMask(bean: CommonGoodsItemBean) {
        if (bean.goodsInfo?.soldOutMask?.data?.isNotEmpty() == true && (bean.goodsInfo?.soldOutMask?.data?.length
                ?: 0) > 0
        ) {
            binding.cartGoodsItemSoldOutMask.visibility = View.VISIBLE
            binding.cartGoodsItemSoldOut.visibility = View.GONE
            val imageParam = GlideLoadParams().apply {
                this.imageView = binding.cartGoodsItemSoldOutMask
                this.url = bean.goodsInfo!!.soldOutMask!!.data
                this.transition = GravityConfig(1, 2, 0)
            }
            val newParam = ImageRequest(imageParam)
            MultiDelegate.getInstance().loadImageIntoView(
                binding.cartGoodsItemSoldOutMask,
                newParam
            )
        } else {
            binding.cartGoodsItemSoldOutMask.visibility = View.GONE
        }
    }

    /**
     * Replaces the count text's click handling with a CountTextClickListener that receives dp10,
     * the value 2 and this row.
     */
    fun bindCountText(dp10: Int) {
        CommonUtils.clearClickListeners(binding.cartGoodsNumText)
        CommonUtils.addClickListener(binding.cartGoodsNumText, CountTextClickListener(dp10, 2, this))
    }

    /**
     * Sends an update request carrying skuId, position and isGroupGoods (under the key
     * groupCartPosition) on the main dispatcher. Nothing happens if lokiContext or its viewModel
     * is null, and the coroutine is cancelled along with the view model's scope.
     */
    fun requestSkuInfo(pos:Int?, skuId:String?, isGroupGoods:Boolean?) {
        lokiContext?.viewModel?.viewModelScope?.launch(Dispatchers.Main) {
            lokiContext?.loki?.requestUpdate(
                ComponentBean.ActionBean(
                    actionParam = ComponentBean.ActionBean.ActionParam(
                        params = mapOf(
                            "skuId" to skuId,
                            "groupCartPosition" to isGroupGoods,
                            "position" to pos
                        )
                    )
                )
            )
        }
    }
}
