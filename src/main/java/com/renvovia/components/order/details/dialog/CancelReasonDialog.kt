/*
 * Bottom sheet that lets the user pick a reason for cancelling an order and hands the choice to a
 * listener. onCreate builds an optional reminders list and a reasons list. The reasons adapter's
 * callback writes selectedReason and customReason, and the submit button reads those two fields,
 * checks them, records tracking events and calls onSubmit before dismissing. When pager is null,
 * the in-page event dispatches and the exposure binding are skipped, but the EventTracker calls
 * still run. onShow reports a show event each time the sheet appears.
 */
package com.renvovia.components.order.details.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.lxj.xpopup.core.BottomPopupView
import com.renvovia.android.infrastructure.i18n.R as I18nR
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.bean.order.cancel.CancelReasonResponseBean
import com.renvovia.business.bean.order.cancel.Info
import com.renvovia.business.bean.order.cancel.ReasonInfoVO
import com.renvovia.components.R
import com.renvovia.components.adapter.CancelReasonListener
import com.renvovia.library.bean.NbEventBean
import app.decoration.ColoredDividerDecoration
import app.decoration.LinearSpacingDecoration
import app.ordercancel.ReasonAdapter
import app.ordercancel.ReminderAdapter
import albedor.EventTracker
import app.context.ToastUtils
import app.context.AppUtils

class CancelReasonDialog(
    context: Context,
    private val pager: Pager?,
    private val orderId: String?,
    private val afterPay: Boolean,
    private val reasons: CancelReasonResponseBean,
    private val onSubmit: CancelReasonListener
) : BottomPopupView(context), View.OnClickListener {

    /**
     * Set by the reason adapter callback. It stays null until the user picks an item, and until
     * then submit shows the select-none toast.
     */
    var selectedReason: ReasonInfoVO? = null
    /**
     * Remark passed with the chosen item by the adapter callback; its length is checked only when
     * the chosen reason allows custom input.
     */
    var customReason: String? = null
    /**
     * Always true here, so every event id below resolves to cancelOrder.
     */
    private val cancelOrder = true

    override fun getImplLayoutId(): Int = R.layout.loki_dialog_order_cancel_reason

    override fun onCreate() {
        initPopupContent()
        findViewById<ImageButton>(R.id.ib_close).setOnClickListener(this)

        // 1. Setup RV1 (infoList / Reminders)
        val infoList: List<Info>? = reasons.infoList
        // Reminders are shown only when the response carries an info list; otherwise rv_reminders
        // gets no adapter.
        if (infoList != null) {
            val rv1 = findViewById<RecyclerView>(R.id.rv_reminders)
            rv1.setAdapter(ReminderAdapter(context, infoList.toMutableList()))
            rv1.setLayoutManager(LinearLayoutManager(context))
            rv1.addItemDecoration(LinearSpacingDecoration(context, 10))
        }

        // 2. Setup RV2 (reasonList / Reasons)
        val reasonList: List<ReasonInfoVO>? = reasons.reasonInfoVOList
        if (reasonList != null) {
            val rv2 = findViewById<RecyclerView>(R.id.rv_reasons)
            // The adapter gets its own mutable copy of the list. Each selection overwrites both
            // fields, so the last pick wins.
            rv2.setAdapter(ReasonAdapter(context, reasonList.toMutableList()) { item, remark ->
                selectedReason = item
                customReason = remark
            })
            rv2.setLayoutManager(LinearLayoutManager(context))
            rv2.addItemDecoration(ColoredDividerDecoration(context, Color.parseColor("#FFF4F4F4")))
        }

        // 3. Setup Button
        val btnSubmit = findViewById<Button>(R.id.btn_submit)
        btnSubmit.setOnClickListener(this)
        pager?.let {
            val eventId = if (cancelOrder) "cancelOrder" else "cancelGoods"
            val buttonExtra = mapOf(
                "reasonId" to (selectedReason?.reasonId ?: ""),
                "orderId" to orderId,
                "type" to if (afterPay) "afterPay" else "beforePay"
            )
            // Registers the submit button for exposure tracking as a show event under the
            // cancelOrder node.
            ExposeHelper.bindExpose(
                btnSubmit,
                it,
                NbEventBean(
                    eventType = "show",
                    extend = mapOf<String, Any?>("nodeId" to eventId, "eventId" to "cancel", "ext" to buttonExtra)
                ),
                ExposeConfig.defaultConfig()
            )
        }
    }

    override fun onClick(v: View?) {
        // Every click is reported to the tracking instrument before the null check, close button
        // included.
        TrackInstrument.trackViewOnClick(v)
        if (v == null) return
        val id = v.id
        if (id == R.id.ib_close) {
            dismiss()
        } else if (id == R.id.btn_submit) {
            val selectedId = selectedReason?.reasonId
            // A reason that allows custom input needs a remark of at least 5 characters. A
            // 4-character remark shows the hint toast and stops here, before the selection check.
            if (selectedReason?.customInput == true) {
                val length = customReason?.length ?: 0
                if (length < 5) {
                    ToastUtils.showToast(context.getString(I18nR.string.refund_application_hint_reasons_desc))
                    return
                }
            }
            // A missing or blank reason id stops submission with the select-none toast.
            if (AppUtils.isBlankOrNull(selectedId)) {
                ToastUtils.showToast(context.getString(I18nR.string.refund_application_select_none_alert))
                return
            }
            // For orderId 123, afterPay true and reasonId R1 this yields
            // ORDERDETAIL:123:cancelReasons:afterPay:R1. A null orderId appears as the text null.
            val authAction = ("ORDERDETAIL:"
                + orderId
                + ":cancelReasons:"
                + (if (afterPay) "afterPay" else "beforePay")
                + ":" + (selectedReason?.reasonId ?: "")
                )
            EventTracker.trackClick(authAction, "button:" + (if (cancelOrder) "cancelOrder" else "cancelGoods"))
            pager?.let {
                val eventId = if (cancelOrder) "cancelOrder" else "cancelGoods"
                val buttonExtra = mapOf(
                    "reasonId" to (selectedReason?.reasonId ?: ""),
                    "orderId" to orderId,
                    "type" to if (afterPay) "afterPay" else "beforePay"
                )
                NBManager.getInstance().dispatchEvent(it, NbEventBean(eventType = "click", extend = mapOf<String, Any?>("nodeId" to "btn:$eventId", "eventId" to "cancel", "ext" to buttonExtra), code = "app-dd7416ae"))
            }
            // The listener gets the selection only after both checks and the tracking calls, and
            // the sheet closes right after.
            onSubmit.onCancel(selectedReason, customReason)
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
        // Same prefix as the submit action, but without the reason id segment.
        val authAction = ("ORDERDETAIL:"
            + orderId
            + ":cancelReasons:"
            + (if (afterPay) "afterPay" else "beforePay")
            )
        EventTracker.trackShow(authAction, "orderDetail:cancelReasons")

        pager?.let {
            val buttonExtra = mapOf(
                "orderId" to orderId,
                "type" to if (afterPay) "afterPay" else "beforePay"
            )
            NBManager.getInstance().dispatchEvent(it, NbEventBean(eventType = "show", extend = mapOf<String, Any?>("nodeId" to "pop:cancel", "eventId" to "cancel", "ext" to buttonExtra), code = "app-d5394e7e"))
        }
    }
}
