/*
 * Renders a cart checkout bar from a JSON block: a select-all check icon with a label, up to two
 * price lines, and a checkout button. A full bind (applyDomBlock) and a partial update
 * (applyPayloads) both parse the JSON into checkoutBarBean and then call renderByData.
 * renderByData rebuilds listeners, tracking, styling and text on every call. After rendering, a
 * guide popup is offered on the checkout button once the button has a settled layout. The flag
 * that records the guide as shown lives in the companion, so every instance shares it.
 */
package com.renvovia.components.cart

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import app.callback3.ExpandAreaRunnable
import app.callback3.ExpandedTouchDelegate
import app.coupon.ui.ClickDispatcher
import app.image2.MultiDelegate
import app.welrevio.WelreVioHelper
import com.google.firebase.b_2
import com.lxj.xpopup.core.BasePopupView
import com.renvovia.android.infrastructure.component.biz.cs.MultiActionClickListener
import com.renvovia.android.infrastructure.component.biz.widget.ClickRouter
import com.renvovia.android.infrastructure.component.ui.R
import com.renvovia.android.infrastructure.i18n.R as I18nR
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.business.util.CommonUtils
import com.renvovia.components.adapter.actEvent
import com.renvovia.components.adapter.applyDrawableEnd
import com.renvovia.components.adapter.applyStyle
import com.renvovia.components.adapter.parseTracking
import com.renvovia.components.base.Component
import com.renvovia.components.bean.cart.CheckoutBarBean
import com.renvovia.components.databinding.CompCheckoutBarBinding
import com.renvovia.library.bean.NbEventBean
import com.renvovia.loki.lopt.component.DomBlock
import kotlin.jvm.internal.Ref

class CheckoutBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : Component<CompCheckoutBarBinding>(context, attrs, defStyleAttr) {

    /**
     * Holds the last parsed bean. It is null when parsing failed, and every render then reads
     * through null-safe chains, leaving texts and icon URLs null.
     */
    var checkoutBarBean: CheckoutBarBean? = null
    var block: DomBlock? = null

    override fun applyDomBlock(
        domBlock: DomBlock?, domBlocksInfo: String?, parentPosition: Int
    ) {
        super.applyDomBlock(domBlock, domBlocksInfo, parentPosition)
        val data = binding.root
        data.applyStyle(domBlock?.style)
        // Invalid JSON does not throw here; it resets the bean to null, so the bar renders empty
        // rather than keeping stale data.
        this.checkoutBarBean = try {
            getGson.fromJson(domBlocksInfo, CheckoutBarBean::class.java)
        } catch (e: Exception) {
            null
        }
        this.block = domBlock
        renderByData()
    }

    override fun applyPayloads(payloads: List<Any>) {
        for (payload in payloads) {
            if (payload is Bundle) {
                // Only bundles carrying "domBlocksInfo" trigger a rerender, and the block and root
                // style set by applyDomBlock are kept.
                if (payload.containsKey("domBlocksInfo")) {
                    val checkoutBarBean1 = try {
                        getGson.fromJson(
                            payload.getString("domBlocksInfo"),
                            CheckoutBarBean::class.java
                        )
                    } catch (e: Exception) {
                        // A payload that fails to parse returns from the method, so payloads after
                        // it in the list are not applied.
                        null
                    } ?: return
                    this.checkoutBarBean = checkoutBarBean1
                    renderByData()
                }
            }
        }
    }

    /**
     * Runs on every bind, so each view's old click listeners are cleared before new ones are
     * added; without that, repeated binds would stack handlers.
     */
    private fun renderByData() {

        val paddingForTouchArea = b_2.h(context, 10)

        // For ivIconCheck
        CommonUtils.clearClickListeners(binding.ivIconCheck)

        // Expand the touchable area for the checkbox
        binding.ivIconCheck.run {
            val parent = parent
            if (parent is ViewGroup) {
                // The delegate is installed once per parent and then reused. The runnable is
                // posted so the area is computed after the icon has been laid out.
                if (parent.touchDelegate == null) {
                    parent.touchDelegate = ExpandedTouchDelegate(binding.ivIconCheck)
                }
                post(ExpandAreaRunnable(parent, binding.ivIconCheck, paddingForTouchArea, paddingForTouchArea))
            }
        }

        val checkListener = CheckoutActionListener(this)
        binding.ivIconCheck.actEvent(checkoutBarBean?.allBtn?.eventList, lokiContext, checkListener)

        // Selection is a string flag: only exactly "true" picks selectedIcon, while null or any
        // other value, such as "false" or "TRUE", falls back to normalIcon.
        val selected = checkoutBarBean?.allBtn?.selected?.data
        val url = if ("true" == selected) checkoutBarBean?.allBtn?.selectedIcon?.data
        else checkoutBarBean?.allBtn?.normalIcon?.data

        MultiDelegate.getInstance().loadImageInto(binding.ivIconCheck, url)

        CommonUtils.addClickListener(binding.ivIconCheck, ClickRouter(2))


        CommonUtils.clearClickListeners(binding.llPricesBlock)

        CommonUtils.addClickListener(binding.llPricesBlock, ClickDispatcher(this, 21))


        binding.tvLabelCheck.applyStyle(checkoutBarBean?.allBtn?.style)
        binding.tvLabelCheck.text = checkoutBarBean?.allBtn?.title?.data


        // A fresh flag is created on each render and shared only with this render's price
        // listener.
        val popupShownRef = Ref.BooleanRef()
        val priceListener = PricePopupCallback(this, popupShownRef)

        binding.llPricesBlock.actEvent(checkoutBarBean?.prices?.getOrNull(0)?.symbolPrice?.eventList, lokiContext, priceListener)

        // The same builder is handed to both the event listener and the click listener, so text
        // written by one is visible to the other.
        val mail_message = java.lang.StringBuilder() // 可能被修改
        val checkoutEventListener = CheckoutEventListener(mail_message, this)


        CommonUtils.clearClickListeners(binding.btnCheckout)

        CommonUtils.addClickListener(
            binding.btnCheckout,
            MultiActionClickListener(
                this,
                5,
                checkoutEventListener,
                mail_message
            )
        )




        binding.ivIconCheck.parseTracking(lokiContext, checkoutBarBean?.allBtn?.tracking)
        // Only the first price entry's tracking is attached to the price block; a second entry
        // gets none.
        if (!checkoutBarBean?.prices.isNullOrEmpty()) {
            binding.llPricesBlock.parseTracking(
                lokiContext, checkoutBarBean?.prices?.get(0)?.symbolPrice?.tracking
            )
        }
        binding.btnCheckout.parseTracking(lokiContext, checkoutBarBean?.checkoutBtn?.tracking)

        binding.btnCheckout.apply {
            // Fixed on every render, regardless of any height the style sets.
            layoutParams.height = b_2.h(context, 42)
        }


        // The default background applies only when applyStyle on the root left none, so a
        // background supplied by the style wins.
        if (binding.root.background == null) {
            binding.root.setBackgroundColor(Color.parseColor("#F4F4F4"))
        }
        val horizontalPadding =
            b_2.h(context, 9)
        val rightPadding =
            b_2.h(context, 12)
        binding.root.setPaddingRelative(
            horizontalPadding, binding.root.paddingTop, rightPadding, binding.root.paddingBottom
        )


        // Set before the button's applyStyle below, so a background from that style can replace
        // it.
        binding.btnCheckout.setBackgroundResource(R.drawable.ui_component_round_10_black)


        // The first entry always goes to tvAmount, with its own end icon chosen by the same "true"
        // rule at a fixed 10 by 10.
        if (!checkoutBarBean?.prices.isNullOrEmpty()) {
            val symbolPriceData = checkoutBarBean?.prices?.get(0)?.symbolPrice?.data
            binding.tvAmount.applyStyle(checkoutBarBean?.prices?.get(0)?.symbolPrice?.style)
            binding.tvAmount.text = symbolPriceData


            val btnSelected = checkoutBarBean?.prices?.get(0)?.btn?.selected?.data
            val btnUrl = if ("true" == btnSelected) checkoutBarBean?.prices?.get(0)?.btn?.selectedIcon?.data
            else checkoutBarBean?.prices?.get(0)?.btn?.normalIcon?.data
            binding.tvAmount.applyDrawableEnd(btnUrl, 10, 10)
        }

        // The second entry fills tvDiscountAmount, which is hidden when its price text is null.
        // With zero or one entries it is hidden; for example, a prices list of size 1 leaves it
        // GONE.
        if (!checkoutBarBean?.prices.isNullOrEmpty() && checkoutBarBean?.prices!!.size > 1) {
            binding.tvDiscountAmount.visibility =
                if (null == checkoutBarBean?.prices?.get(1)?.symbolPrice?.data) GONE else VISIBLE
            binding.tvDiscountAmount.text = checkoutBarBean?.prices?.get(1)?.symbolPrice?.data
            binding.tvDiscountAmount.applyStyle(checkoutBarBean?.prices?.get(1)?.symbolPrice?.style)


            val btnSelected = checkoutBarBean?.prices?.get(1)?.btn?.selected?.data
            val btnUrl = if ("true" == btnSelected) checkoutBarBean?.prices?.get(1)?.btn?.selectedIcon?.data
            else checkoutBarBean?.prices?.get(1)?.btn?.normalIcon?.data
            binding.tvDiscountAmount.applyDrawableEnd(btnUrl, 10, 10)
        } else {
            binding.tvDiscountAmount.visibility = GONE
        }

        binding.btnCheckout.applyStyle(checkoutBarBean?.checkoutBtn?.style)
        binding.btnCheckout.text = checkoutBarBean?.checkoutBtn?.title?.data

        // Order Guide: checkout btn
        if (binding.btnCheckout.isLaidOut && !binding.btnCheckout.isLayoutRequested) {
            tryShowCheckoutGuide()
        } else {
            binding.btnCheckout.removeOnLayoutChangeListener(guideLayoutListener)
            binding.btnCheckout.addOnLayoutChangeListener(guideLayoutListener)
        }
    }

    /**
     * Fires only when the top or bottom changes, so purely horizontal relayouts do not retrigger
     * the guide.
     */
    private val guideLayoutListener =
        View.OnLayoutChangeListener { _, _, top, _, bottom, _, oTop, _, oBottom ->
            if (top != oTop || bottom != oBottom) {
                tryShowCheckoutGuide()
            }
        }

    /**
     * Holds the popup returned by the last successful showClickGuide call.
     */
    var guidePopup: BasePopupView? = null

    /**
     * Skips when any bar has already shown the guide or when no guide item matches. The flag is
     * set before showing and cleared by the dismiss callback, so a later render can show the guide
     * again after dismissal.
     */
    private fun tryShowCheckoutGuide() {
        if (guideShown) return
        val step = WelreVioHelper.currentStep
        val item = WelreVioHelper.findGuideItem(3, "checkout", "checkout_guide_", context, true) ?: return
        guideShown = true
        guidePopup = WelreVioHelper.showClickGuide(
            context, binding.btnCheckout,
            1, 1,
            binding.btnCheckout.width,
            context.getString(I18nR.string.place_order_guide_checkout),
            item.dismissTime,
            -b_2.h(context, 10)
        ) { guideShown = false }
        WelreVioHelper.trackGuideScene(PageManager.pager, "checkout")
    }

    companion object {
        @JvmField
        var guideShown = false

        @JvmStatic
        fun findCallbackTracking(block: DomBlock?, idx: Int): NbEventBean? {
            try {
                val tracking = block?.tracking ?: return null
                for (item in tracking) {
                    if ("onCallback" == item.type && item.tracking != null && item.tracking!!.size > idx) {
                        return item.tracking!![idx]
                    }
                }
            } catch (ignored: Throwable) {
            }
            return null
        }
    }
}
