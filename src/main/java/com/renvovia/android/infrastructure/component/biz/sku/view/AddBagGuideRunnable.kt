/*
 * Shows a tip popup above the add-bag view's customer service view and records that it was shown.
 * The run is skipped if the page is not resumed, if add-to-bag was already clicked and the config
 * asks for that check, or if a type 1 guide is already visible. Otherwise it raises the total and
 * today's show counters, sets AddBagLinearView.sInitialized for type 0, and shows a
 * CustomerServicePop that dismisses itself after config.dismissTime seconds.
 */
package com.renvovia.android.infrastructure.component.biz.sku.view

import androidx.appcompat.app.AppCompatActivity
import app.context.AppContext
import app.device.EnvManager
import com.google.firebase.b_2
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.enums.PopupPosition
import com.renvovia.android.infrastructure.component.biz.filter.FilterPopupCallback
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.base.RenvoviaBizActivity
import com.renvovia.business.bean.details.AiChatPopItem
import kotlin.jvm.internal.Ref
import page.PageResumable

class AddBagGuideRunnable(
    private val addBagView: AddBagLinearView,
    private val config: AiChatPopItem,
    private val popupType: Int,
    private val showTimesKey: String,
    private val showTimes: Int,
    private val todayKey: String,
    private val todayShowTimes: Int,
    private val content: Ref.ObjectRef<*>
) : Runnable {
    override fun run() {
        val activity = addBagView.context as AppCompatActivity
        // Skips the run if the page is no longer resumed; the check relies on the activity also
        // being an RenvoviaBizActivity.
        if (activity is PageResumable) {
            if (!(activity as RenvoviaBizActivity<*, *>).isResumed) return
        }
        if (config.needCheckAddToBag && addBagView.hasClickAddBagBtn) return
        if (popupType == 1 && addBagView.guideVisible) return

        // Both counters are stored as the constructor's snapshot plus one, so a showTimes of 2
        // stores 3 even if the stored value has changed since this runnable was built.
        AppCacheHelper.putIntPref(
            AppContext.getContext(),
            showTimesKey,
            showTimes + 1
        )
        AppCacheHelper.putIntPref(
            AppContext.getContext(),
            todayKey,
            todayShowTimes + 1
        )
        if (popupType == 0) {
            AddBagLinearView.sInitialized = true
        }
        val anchorView = addBagView.customerServiceView
        // The element is read at run time, so text put into the ref after construction is what
        // appears; a null or non-String element throws here.
        val textContent = content.element as String
        val dismissTime = config.dismissTime

        val minMargin = b_2.h(addBagView.context, 10)
        // In left-to-right layouts the offset is minus the anchor's left edge plus minMargin, e.g.
        // left 300 with minMargin 30 gives -270; the right-to-left branch works from the anchor's
        // right edge instead.
        val offsetX = if (EnvManager.isRtl(addBagView.context)) {
            -(b_2.l() - anchorView.right - minMargin)
        } else {
            -anchorView.left + minMargin
        }

        // Popup settings: first the defaults, then the tip anchored above the customer service view
        val popupInfo = PopupInfo().apply {
            a = true
            b = true
            c = true
            d = null
            e = null
            h = 15.0f
            i = false
            k = null
            m = true
            n = true
            o = false
            p = false
            q = false
            r = false
            // These assignments override the defaults set above for d, k, c, r, b and p.
            d = anchorView
            k = PopupPosition.Top
            c = false
            l = offsetX
            r = true
            b = false
            p = true
            j = FilterPopupCallback(addBagView, 2)
        }
        val popupView: BasePopupView = CustomerServicePop(
            addBagView.context,
            anchorView,
            minMargin,
            textContent
        )
        popupView.popupInfo = popupInfo
        // The delay is in milliseconds, e.g. a dismissTime of 5 gives 5000, and the Long literal
        // makes the product a Long.
        popupView.delayDismiss(dismissTime * 1000L)
        popupView.show()
    }

}
