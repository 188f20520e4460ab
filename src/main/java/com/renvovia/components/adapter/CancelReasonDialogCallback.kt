/*
 * Handles the reason picked in the cancel-reason dialog. It either runs the cancel action's
 * matching sub actions at once or first shows a retention dialog, whose two buttons get listeners
 * holding the same runner. The runner copies the sub actions with the chosen reason id and text
 * merged into each nested action's params. It then hands them to doOnEvent, which runs the nested
 * actions through doOnAction.
 */
package com.renvovia.components.adapter

import android.content.Context
import com.google.android.material.datepicker.d_2
import com.renvovia.android.infrastructure.component.ui.dialog.DialogBuilder
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.bean.order.cancel.ReasonInfoVO
import com.renvovia.components.base.LokiViewModel
import com.renvovia.library.bean.NbEventBean
import com.renvovia.loki.LokiContext
import com.renvovia.loki.lopt.component.bean.ComponentBean
import com.renvovia.components.adapter.CancelReasonListener
import callback.EventCallback

/**
 * doOnAction builds one instance for each "cancelOrder" run, passing that action so its sub
 * actions can be matched by order state.
 */
class CancelReasonDialogCallback(
    private val context: Context,
    private val pager: Pager,
    private val orderId: String?,
    private val isPaid: Boolean,
    private val action: ComponentBean.ActionBean,
    private val lokiContext: LokiContext,
    private val viewModel: LokiViewModel?,
    private val callback: EventCallback?
) : CancelReasonListener {
    override fun onCancel(reasonBean: ReasonInfoVO?, description: String?) {
        // With no reason or a null reasonId, the pick is ignored and nothing runs.
        reasonBean?.reasonId?.let { reasonId ->
            val retain =
                reasonBean.retain ?: ReasonInfoVO.Retain(null, null, 0, null)
            // A missing Retain is replaced above by one whose rule is 0, and a null rule also
            // counts as 0, so both take the direct path.
            val retainRule = retain.retainRule ?: 0

            // Filters action.subActions by actionType == key and copies each match, rewriting the
            // params of its own sub actions. If action.subActions is null, the list is null and
            // doOnEvent does nothing.
            val actPeers: (String, String?, String?) -> Unit =
                { key, code, desc ->
                    val subActions = action.subActions
                        ?.filter { it?.actionType == key }
                        ?.map { targetSubAction ->
                            ComponentBean.ActionBean(
                                targetSubAction?.actionType,
                                targetSubAction?.actionParam,
                                targetSubAction?.subActions?.map {
                                    // The original params are spread first, so the added
                                    // "reasonId" and text entries replace same-named keys.
                                    // Example: params {reasonId:"x", page:1}, code "7" and desc
                                    // "late" give {reasonId:"7", page:1, description:"late"}. A
                                    // null code or desc becomes "".
                                    ComponentBean.ActionBean(
                                        it?.actionType,
                                        ComponentBean.ActionBean.ActionParam(
                                            it?.actionParam?.url,
                                            it?.actionParam?.method,
                                            it?.actionParam?.retryOnNetworkError,
                                            mapOf(
                                                *(it?.actionParam?.params?.toList()?.toTypedArray()
                                                    ?: emptyArray()),
                                                "reasonId" to (code
                                                    ?: ""),
                                                // the order-cancel endpoint expects the text under "reason"
                                                (if (it?.actionParam?.url?.contains("api/v1/shop/order/cancel") == true) "reason" else "description")
                                                        to (desc
                                                    ?: "")
                                            )
                                        ),
                                        it?.subActions
                                    )
                                }
                            )
                        }
                    subActions.doOnEvent(
                        lokiContext = lokiContext,
                        viewModel = viewModel,
                        context = context,
                        callback = callback
                    )
                }

            // Any positive rule, for example 1, shows the retention dialog; 0 or a negative rule
            // cancels directly.
            if (retainRule > 0) {
                DialogBuilder(context).apply {
                    this.content = retain.content
                    // The confirm button shows retainTitle and gets the retain data along with the
                    // runner, the paid state, the reason and the description.
                    this.confirmAction = d_2(
                        text = retain.retainTitle,
                        downRate = 12f,
                        listener = RetainKeepListener(retain, actPeers, isPaid, reasonBean, description)
                    ).also {
                        it.e = pager
                        // "+" on maps lets right-hand entries win, so the shared objectId/spm pair
                        // is extended with orderId, reasonId and a type of "afterPay" or
                        // "beforePay" taken from isPaid.
                        it.f =
                            NbEventBean(
                                eventType = "click",
                                extend = mapOf<String, Any?>("objectId" to "btn:retain", "spm" to "cancel:retain") + mapOf(
                                    "orderId" to orderId,
                                    "reasonId" to reasonBean.reasonId,
                                    "type" to if (isPaid) "afterPay" else "beforePay"
                                ),
                                code = "app-33f41286"
                            )
                    }
                    // This button shows confirmText; its listener gets the same arguments as the
                    // confirm button except the retain data.
                    this.cancelAction =
                        d_2(
                            text = retain.confirmText,
                            downRate = 12f,
                            listener = RetainCancelListener(actPeers, isPaid, reasonBean, description)
                        ).also {
                            it.e = pager
                            it.f = NbEventBean(
                                eventType = "click",
                                extend = mapOf<String, Any?>("objectId" to "btn:cancel", "spm" to "cancel:retain") + mapOf(
                                    "orderId" to orderId,
                                    "reasonId" to reasonBean.reasonId,
                                    "type" to if (isPaid) "afterPay" else "beforePay"
                                ),
                                code = "app-c402df12"
                            )
                        }
                    this.show()
                    // This is dispatched only on the retention path, right after show(), and
                    // carries no reasonId, unlike the two button beans.
                    NBManager.getInstance().dispatchEvent(
                        pager,
                        NbEventBean(
                            eventType = "click",
                            extend = mapOf<String, Any?>("objectId" to "alert:cancelRetain", "spm" to "cancel") + mapOf(
                                "orderId" to orderId,
                                "type" to if (isPaid) "afterPay" else "beforePay"
                            ),
                            code = "app-3587bfeb"
                        )
                    )
                }
            } else {
                // Without retention the runner is called directly: paid orders match
                // "afterOrderCancel" sub actions, others match "beforePayOrderCancel", and both
                // pass the non-null reasonId.
                actPeers(
                    if (isPaid) {
                        "afterOrderCancel"
                    } else {
                        "beforePayOrderCancel"
                    },
                    reasonId,
                    description
                )
            }
        }
    }
}
