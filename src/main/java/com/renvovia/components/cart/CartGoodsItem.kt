/*
 * Renders one shopping-cart goods row from a JSON block. onBindData parses the JSON into a
 * CartGoodsItemBean, stores it in binding.data, and sets up every part of the row in one pass:
 * check icon, image, SKU text, sold-out state, tags, prices, quantity and remove buttons, and the
 * exposure tag. onBindPayloads does partial updates. It parses a new bean from a Bundle's
 * "domBlocksInfo" entry, compares it with the bean held in binding.data, and redraws only the
 * count, check, minus-button and price parts that differ. The minus and remove buttons pass their
 * action lists to showDeleteDialog, which shows and logs the delete popup.
 */
package com.renvovia.components.cart

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.ImageView
import androidx.core.view.isVisible
import analytics.logger.AnalyticsLogger
import appstate.AppState
import click.ClickBinder
import com.google.firebase.crashlytics.internal.common.f_2
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.basemodule.base.CartDeletePopupView
import com.renvovia.components.adapter.actEvent
import com.renvovia.components.adapter.asString
import com.renvovia.components.adapter.obtainPager
import com.renvovia.components.adapter.parseTracking
import com.renvovia.components.base.Component
import com.renvovia.components.bean.cart.CartButtonActionBean
import com.renvovia.components.bean.cart.CartGoodsItemBean
import com.renvovia.components.databinding.CompCartGoodsItemBinding
import com.renvovia.library.R
import com.renvovia.library.bean.NbEventBean
import com.renvovia.loki.lopt.component.DomBlock
import exposure.ExposedData
import imageloader.ImageLoader
import placeholder.DefaultPlaceholder
import popup.PopupDialogBuilder
import price.PriceFormatter

/**
 * The overloads let the row be built from code or inflated from XML. No view setup happens at
 * construction; all of it runs in the two bind callbacks.
 */
class CartGoodsItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Component<CompCartGoodsItemBinding>(context, attrs, defStyleAttr) {

    /**
     * Full bind. If the JSON fails to parse, the bean is null: binding.data is still set to null,
     * and every step below is skipped, so the views keep whatever the previous bind left on them.
     */
    override fun onBindData(block: DomBlock?, json: String?, position: Int) {
        super.onBindData(block, json, position)
        val bean =
            try {
                getGson.fromJson(json, CartGoodsItemBean::class.java)
            } catch (e: Exception) {
                null
            }
        binding.data = bean
        if (bean != null) {
            // The selected icon replaces the normal one only when selected.data reads "true"
            // (toBoolean ignores case). Any other value or a missing field keeps the normal icon.
            var iconData = bean.checkBtn?.normalIcon?.data
            if (bean.checkBtn?.selected?.data?.toBoolean() == true) {
                iconData = bean.checkBtn?.selectedIcon?.data
            }
            ImageLoader.getInstance().load(binding.cartGoodsItemCheck, iconData)
            if (bean.checkBtn?.eventList != null) {
                // The callback given to actEvent for the check button only flushes pending
                // data-binding updates on this row.
                actEvent(binding.cartGoodsItemCheck, bean.checkBtn.eventList, lokiContext, {
                    binding.executePendingBindings()
                })
                parseTracking(binding.cartGoodsItemCheck, lokiContext, bean.checkBtn.tracking)
            }

            //图片
            val imageUrl = bean.goodsImage?.data
            if (imageUrl != null) {
                // The page tracker is called twice for the same URL with different codes: once
                // before the image binds and once from the bind callback. Both calls happen only
                // when a URL exists.
                obtainPager(lokiContext, context).track(2, imageUrl)
            }
            binding.cartGoodsItemImage.bind(
                imagePath = imageUrl,
                placeholder = DefaultPlaceholder.create(),
                callback = {
                    if (imageUrl != null) {
                        obtainPager(lokiContext, context).track(3, imageUrl)
                    }
                }
            )
            // The scale type is set on every bind, so a reused row always ends up with
            // CENTER_CROP.
            binding.cartGoodsItemImage.scaleType = ImageView.ScaleType.CENTER_CROP
            if (bean.goodsImage?.eventList != null) {
                actEvent(binding.cartGoodsItemImage, bean.goodsImage.eventList, lokiContext, null)
                // ClickBinder gets a lambda rather than the value itself, so bean.goodsImage is
                // read when the lambda runs.
                ClickBinder.bind({ bean.goodsImage }, binding.cartGoodsItemImage)
                parseTracking(binding.cartGoodsItemImage, lokiContext, bean.goodsImage.tracking)
            }
            //边框
            bean.goodsImage?.style?.let { style ->
                val width = f_2.p(context, runCatching { style.width!!.toFloat() }.getOrDefault(95f))
                // Each style value above and here falls back on its own. A null or non-numeric
                // width gives 95, height gives 126 and border width gives 1, and each is passed
                // through f_2.p with the context. For example, width "abc" with height "140"
                // yields f_2.p(context, 95f) and f_2.p(context, 140f). A colour string that fails
                // to parse gives black.
                val height = f_2.p(context, runCatching { style.height!!.toFloat() }.getOrDefault(126f))
                val borderWidth = f_2.p(context, runCatching { style.borderWidth!!.toFloat() }.getOrDefault(1f))
                val borderColor = runCatching { Color.parseColor(style.borderColor) }.getOrDefault(Color.BLACK)
                // The size goes on the image container, while the stroke goes on the image's own
                // background. mutate() gives this view its own drawable state, so other views
                // sharing that background are not stroked. A background that is not a
                // GradientDrawable gets no border.
                binding.cartGoodsImageLayout.layoutParams.width = width
                binding.cartGoodsImageLayout.layoutParams.height = height
                (binding.cartGoodsItemImage.background?.mutate() as? GradientDrawable)?.setStroke(borderWidth, borderColor)
            }

            // sku模块
            binding.cartGoodsItemSku.isVisible = bean.specification != null
            // sku颜色
            binding.cartGoodsItemIvColor.isVisible = if (bean.specification?.colorPic != null && !TextUtils.isEmpty(bean.specification.colorPic.data)) {
                // A non-empty colour picture shows the swatch and hides the colour text. Otherwise
                // the colour text is shown, even when specification or its colour is null, in
                // which case the text view gets null text.
                ImageLoader.getInstance().load(binding.cartGoodsItemIvColor, bean.specification.colorPic.data)
                binding.cartGoodsItemTvColor.isVisible = (false)
                true
            } else {
                binding.cartGoodsItemTvColor.text = bean.specification?.color?.data
                binding.cartGoodsItemTvColor.isVisible = true
                false
            }
            //sku分隔符、sku尺码
            binding.cartGoodsItemTvSlash.isVisible = if (bean.skuValues != null && bean.skuValues.size > 1) {
                // The size text comes from the second skuValues entry (index 1). For example, two
                // entries whose second has data "M" show "M" after the slash. With zero or one
                // entry, both the slash and the size are hidden.
                binding.cartGoodsItemTvSize.isVisible = true
                binding.cartGoodsItemTvSize.text = bean.skuValues[1].data
                true
            } else {
                binding.cartGoodsItemTvSize.isVisible = false
                false
            }

            //size控制最大宽度
            if (binding.cartGoodsItemTvSize.isVisible) {
                //根据颜色部分的长度动态计算尺寸部分最大长度
                val colorLen = if (binding.cartGoodsItemIvColor.isVisible) {                  //色块
                    // This is the width reserved for the colour part: a fixed f_2.p(context, 18f)
                    // when the swatch shows, or otherwise the measured colour text plus
                    // f_2.p(context, 6f).
                    f_2.p(context, 18f)
                } else {                                                                    //色块具体描述
                    // A fresh TextPaint copies the colour view's text size and typeface, so
                    // measureText matches what that view draws.
                    val tp = TextPaint()
                    tp.textSize = binding.cartGoodsItemTvColor.textSize
                    tp.typeface = binding.cartGoodsItemTvColor.typeface
                    tp.measureText(bean.specification?.color?.data).toInt() + f_2.p(context, 6f)
                }
                // The size cap is f_2.z() minus colorLen minus f_2.p(context, 177f). For example,
                // if f_2.z() were 1080, colorLen 60 and the constant 531, the cap would be 489. A
                // zero or negative result falls back to f_2.z() itself. When the size view is
                // hidden, this block is skipped and its old maxWidth stays.
                val maxWidth = f_2.z() - colorLen - f_2.p(context, 177f)
                if (maxWidth > 0) binding.cartGoodsItemTvSize.maxWidth = maxWidth
                else binding.cartGoodsItemTvSize.maxWidth = f_2.z()
            }

            //售罄
            if (bean.isSoldOut?.data?.toBoolean() == true) {
                // A sold-out row hides the quantity controls, shows the remove button and the
                // description text, disables the check button, and fades title, SKU, tag, limit
                // and price to half opacity. The else branch resets each of these, so a reused row
                // does not keep the faded look. The sold-out text is left as it was but hidden.
                binding.cartGoodsItemSoldOut.isVisible = true
                binding.cartGoodsItemLlNum.isVisible = false
                binding.cartGoodsItemRemove.isVisible = true
                binding.cartGoodsItemCheck.isEnabled = false

                binding.cartGoodsItemTitle.alpha = 0.5f
                binding.cartGoodsItemSku.alpha = 0.5f
                binding.cartGoodsItemTag.alpha = 0.5f
                binding.cartGoodsItemLimit.alpha = 0.5f
                binding.cartGoodsItemLlPrice.alpha = 0.5f
                binding.cartGoodsItemSoldOut.text = bean.description?.data
            } else {
                binding.cartGoodsItemSoldOut.isVisible = false
                binding.cartGoodsItemLlNum.isVisible = true
                binding.cartGoodsItemRemove.isVisible = false
                binding.cartGoodsItemCheck.isEnabled = true

                binding.cartGoodsItemTitle.alpha = 1f
                binding.cartGoodsItemSku.alpha = 1f
                binding.cartGoodsItemTag.alpha = 1f
                binding.cartGoodsItemLimit.alpha = 1f
                binding.cartGoodsItemLlPrice.alpha = 1f
            }
            ImageLoader.getInstance().load(binding.cartGoodsItemSkuArrow, bean.sizeBtn?.data)
            // The SKU area gets a click only when sizeBtn has an event list. After the action, its
            // callback assigns the same bean to binding.data again.
            if (bean.sizeBtn?.eventList != null) {
                ClickBinder.bind({ bean.sizeBtn }, binding.cartGoodsItemSku)
                actEvent(binding.cartGoodsItemSku, bean.sizeBtn.eventList, lokiContext, {
                    binding.data = bean
                })
                parseTracking(binding.cartGoodsItemSku, lokiContext, bean.sizeBtn.tracking)
            }

            //标签
            binding.cartGoodsItemTag.isVisible = false
            // Both tag views start hidden on each bind, so a row without tags shows neither. Only
            // the first tag of each group is examined, in order. An image fills the image tag
            // view; otherwise a title fills the limit text. When several groups qualify, the last
            // one wins for each view.
            binding.cartGoodsItemLimit.isVisible = false
            bean.tags?.let {
                if (!it.isNullOrEmpty()) {
                    for (ft in it) {
                        //标签
                        if (ft.tags.isNotEmpty()) {
                            // This inner bean shadows the cart bean and is a tag entry.
                            val bean = ft.tags[0]
                            if (bean.imageUrl != null) {
                                ImageLoader.getInstance().load(binding.cartGoodsItemTag, bean.imageUrl?.data)
                                bean.imageUrl?.style?.height?.let {
                                    // The height is the style height as an Int passed through
                                    // f_2.q, or f_2.q(context, 15) when it does not parse. The
                                    // tag's width is only changed when the style height is
                                    // present.
                                    val height = f_2.q(context, runCatching { bean.imageUrl?.style?.height!!.toInt() }.getOrDefault(15))
                                    binding.cartGoodsItemTag.layoutParams.height = height
                                    if (bean.width != null && bean.height != null) {
                                        // The width keeps the tag's own aspect ratio. For example,
                                        // width 60, height 20 and a computed height of 45 give 60
                                        // * 45 / 20 = 135. Integer division drops any remainder.
                                        val width = bean.width!!.data!!.toInt() * height / bean.height!!.data!!.toInt()
                                        binding.cartGoodsItemTag.layoutParams.width = width
                                    }
                                }
                                binding.cartGoodsItemTag.isVisible = true
                            } else if (bean.title != null) {
                                binding.cartGoodsItemLimit.text = bean.title?.data
                                binding.cartGoodsItemLimit.isVisible = true
                            }
                        }
                    }
                }
            }

            //价格处理 判断是不是vip价格
            if (AppState.headerBody?.isVipPrice() == true) {
                binding.cartGoodsItemDiscountLl.isVisible = false
                if (!bean.secondPrice.isNullOrEmpty()) {
                    binding.cartGoodsItemOriginalPrice.isVisible = true
                    binding.cartGoodsItemOriginalPrice.text = PriceFormatter.format(bean.secondPrice[0].text?.data)
                } else {
                    binding.cartGoodsItemOriginalPrice.isVisible = false
                }
                if (bean.firstPrice != null && bean.firstPrice.size > 1 && bean.firstPrice[1].pic != null) {
                    ImageLoader.getInstance().load(binding.cartGoodsItemPriceTag, bean.firstPrice[1].pic?.data)
                    binding.cartGoodsItemPriceTag.isVisible = true
                } else {
                    binding.cartGoodsItemPriceTag.isVisible = false
                }
            } else {
                binding.cartGoodsItemOriginalPrice.isVisible = false
                binding.cartGoodsItemPriceTag.isVisible = false
                //原价
                if (bean.discount != null && !TextUtils.isEmpty(bean.discount.data)) {
                    binding.cartGoodsItemDiscountNum.text = bean.discount.data
                    binding.cartGoodsItemOpOld.text = PriceFormatter.format(bean.originalPrice?.data)
                    binding.cartGoodsItemDiscountLl.isVisible = (true)
                } else {
                    binding.cartGoodsItemDiscountLl.isVisible = false
                }
            }
            //数量处理
            //加
            ImageLoader.getInstance().load(binding.cartGoodsItemNumPlus, bean.addBtn?.data)
            //减
            ImageLoader.getInstance().load(binding.cartGoodsItemNumMinus, bean.subBtn?.data)
            // Plus and minus differ only in their callbacks. Plus flushes pending bindings, while
            // minus passes the list it receives to showDeleteDialog.
            if (bean.addBtn?.eventList != null) {
                ClickBinder.bind({ bean.addBtn }, binding.cartGoodsItemNumPlus)
                actEvent(binding.cartGoodsItemNumPlus, bean.addBtn.eventList, lokiContext, {
                    binding.executePendingBindings()
                })
                parseTracking(binding.cartGoodsItemNumPlus, lokiContext, bean.addBtn.tracking)
            }
            if (bean.subBtn?.eventList != null) {
                ClickBinder.bind({ bean.subBtn }, binding.cartGoodsItemNumMinus)
                actEvent(binding.cartGoodsItemNumMinus, bean.subBtn.eventList, lokiContext, { buttons ->
                    showDeleteDialog(this, buttons)
                })
                parseTracking(binding.cartGoodsItemNumMinus, lokiContext, bean.subBtn.tracking)
            }

            //删除图标
            if (bean.removeBtn != null) {
                // The remove button gets its image, click and delete popup only when removeBtn is
                // present. Its visibility is set by the sold-out step above.
                ImageLoader.getInstance().load(binding.cartGoodsItemRemove, bean.removeBtn.data)
                if (bean.removeBtn.eventList != null) {
                    ClickBinder.bind({ bean.removeBtn }, binding.cartGoodsItemRemove)
                    actEvent(binding.cartGoodsItemRemove, bean.removeBtn.eventList, lokiContext, { buttons ->
                        showDeleteDialog(this, buttons)
                    })
                    parseTracking(binding.cartGoodsItemRemove, lokiContext, bean.removeBtn.tracking)
                }
            }
            // The quantity is shown as the raw skuCnt string.
            binding.cartGoodsItemNum.text = bean.skuCnt?.data

            //曝光
            val spuId = bean.spuId?.data
            // Group and item sort strings become Ints; a null field gives a null index.
            val groupIndex = bean.groupSort?.data?.toInt()
            val rowIndex = bean.itemSort?.data?.toInt()
            val exposedData = ExposedData(spuId, groupIndex, rowIndex)
            // New exposure data replaces the old on each bind, and the tag_log_exposed tag is
            // cleared so no earlier value stays on the reused view.
            setTag(R.id.tag_list_item_exposed_data, exposedData)
            setTag(R.id.tag_log_exposed, null)
        }
    }

    //接收payload
    override fun onBindPayloads(payloads: List<Any>) {
        // Payloads that are not Bundles, or that lack "domBlocksInfo", are skipped. Each remaining
        // one is parsed like a full bind, and a parse failure stops processing the rest of the
        // list.
        for (payload in payloads) {
            if (payload !is Bundle) continue
            if (!payload.containsKey("domBlocksInfo")) continue
            val json = payload.getString("domBlocksInfo")
            val newBean =
                try {
                    getGson.fromJson(json, CartGoodsItemBean::class.java)
                } catch (e: Exception) {
                    null
                }
            if (newBean == null) return
            // Each comparison below uses the equals of the field's type. When no bean was stored
            // yet, every non-null new field counts as changed.
            val oldBean = binding.data
            //选品数量
            if (oldBean?.skuCnt != newBean.skuCnt) {
                binding.cartGoodsItemNum.text = newBean.skuCnt?.data
            }
            //选品状态
            if (oldBean?.checkBtn != newBean.checkBtn) {
                // Unlike the full bind, a null new checkBtn leaves the old icon and click handling
                // in place.
                newBean.checkBtn?.let {
                    var iconData = it.normalIcon?.data
                    if (it.selected?.data?.toBoolean() == true) {
                        iconData = it.selectedIcon?.data
                    }
                    ImageLoader.getInstance().load(binding.cartGoodsItemCheck, iconData)
                    if (it.eventList != null) {
                        actEvent(binding.cartGoodsItemCheck, it.eventList, lokiContext, {
                            binding.executePendingBindings()
                        })
                        parseTracking(binding.cartGoodsItemCheck, lokiContext, it.tracking)
                    }
                }
            }
            //减按钮状态
            if (oldBean?.subBtn != newBean.subBtn) {
                // Only the minus image and action are refreshed here. There is no parseTracking
                // call for it, unlike the check button.
                newBean.subBtn?.let { subBtn ->
                    ImageLoader.getInstance().load(binding.cartGoodsItemNumMinus, subBtn.data)
                    if (subBtn.eventList != null) {
                        actEvent(binding.cartGoodsItemNumMinus, subBtn.eventList, lokiContext, { buttons ->
                            showDeleteDialog(this, buttons)
                        })
                    }
                }
            }
            //价格处理
            if ((oldBean?.discount != newBean.discount) || oldBean?.originalPrice != newBean.originalPrice ||
                oldBean?.secondPrice != newBean.secondPrice || oldBean?.firstPrice != newBean.firstPrice) {
                // This is the same two-mode price logic as onBindData. It runs when any of
                // discount, originalPrice, secondPrice or firstPrice changed.
                if (AppState.headerBody?.isVipPrice() == true) {
                    binding.cartGoodsItemDiscountLl.isVisible = false
                    if (!newBean.secondPrice.isNullOrEmpty()) {
                        binding.cartGoodsItemOriginalPrice.isVisible = true
                        binding.cartGoodsItemOriginalPrice.text = PriceFormatter.format(newBean.secondPrice[0].text?.data)
                    } else {
                        binding.cartGoodsItemOriginalPrice.isVisible = false
                    }
                    if (newBean.firstPrice != null && newBean.firstPrice.size > 1 && newBean.firstPrice[1].pic != null) {
                        ImageLoader.getInstance().load(binding.cartGoodsItemPriceTag, newBean.firstPrice[1].pic?.data)
                        binding.cartGoodsItemPriceTag.isVisible = true
                    } else {
                        binding.cartGoodsItemPriceTag.isVisible = false
                    }
                } else {
                    binding.cartGoodsItemOriginalPrice.isVisible = false
                    binding.cartGoodsItemPriceTag.isVisible = false
                    //原价
                    if (newBean.discount != null && !TextUtils.isEmpty(newBean.discount.data)) {
                        binding.cartGoodsItemDiscountNum.text = newBean.discount.data
                        binding.cartGoodsItemOpOld.text = PriceFormatter.format(newBean.originalPrice?.data)
                        binding.cartGoodsItemDiscountLl.isVisible = (true)
                    } else {
                        binding.cartGoodsItemDiscountLl.isVisible = false
                    }
                }
            }
            // The new bean is stored last, so the next payload compares against it. Image, SKU,
            // tags, sold-out state and the remove button are never redrawn by payloads.
            binding.data = newBean
        }
    }

    companion object {
        /**
         * sku删除弹窗
         */
        @JvmStatic
        fun showDeleteDialog(
            item: CartGoodsItem,
            eventList: List<CartButtonActionBean>,
        ) {
            // Only the last event keyed "delete" and the last keyed "moveWish" are kept; other
            // keys are ignored. A missing key leaves the matching popup text null.
            var deleteEvent: CartButtonActionBean? = null
            var moveWishEvent: CartButtonActionBean? = null
            for (event in eventList) {
                when (event.key) {
                    "delete" -> deleteEvent = event
                    "moveWish" -> moveWishEvent = event
                }
            }
            // skuId comes only from the delete event's params. Without one it is null, and the
            // logs read, for example, "close:null".
            val skuId = deleteEvent?.action?.actionParam?.params?.get("skuId")?.asString()

            val cartDeletePopupView = CartDeletePopupView(item.context)
            val popupDialogBuilder = PopupDialogBuilder(item.context)
            cartDeletePopupView.moveWishText = moveWishEvent?.title
            cartDeletePopupView.deleteText = deleteEvent?.title
            // These popup callbacks only log the event key and skuId under "BAG".
            cartDeletePopupView.onMoveWish = {
                AnalyticsLogger.log("BAG", "${moveWishEvent?.key}:$skuId")
            }
            cartDeletePopupView.onDelete = {
                AnalyticsLogger.log("BAG", "${deleteEvent?.key}:$skuId")
            }
            cartDeletePopupView.setCloseListener {
                AnalyticsLogger.log("BAG", "close:$skuId")
            }
            // The popup is attached to the builder before it is shown. The show is logged, then
            // reported through ExposeHelper.bindExpose with the current page and expose context.
            popupDialogBuilder.attach(cartDeletePopupView)
            cartDeletePopupView.show()
            AnalyticsLogger.log("BAG", "SkuDeletePromt:$skuId")
            // The exposure event marks the popup with position "module" and secondary position
            // "dialog:delete", and puts skuId inside attachInfo.
            val nbEventBean = NbEventBean(
                eventType = "show",
                extend = mapOf<String, Any?>("position" to "module", "secPosition" to "dialog:delete", "attachInfo" to mapOf("skuId" to skuId))
            )
            ExposeHelper.bindExpose(cartDeletePopupView, PageManager.pager, nbEventBean, ExposeHelper.current())
        }
    }

}
