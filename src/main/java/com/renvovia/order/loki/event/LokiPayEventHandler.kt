package com.renvovia.order.loki.event

import android.content.Intent
import com.renvovia.common.mvvm.MvvmBaseActivity
import com.renvovia.components.base.LokiViewModel
import com.renvovia.loki.LokiContext
import com.renvovia.loki.lopt.component.bean.ComponentBean
import jp.RouterHelper
import kotlinx.coroutines.launch
import callback.LokiPageHost
import rl.PaymentHelper
import ti.OrderDomain

class LokiPayEventHandler(
    val activity: MvvmBaseActivity,
    val lokiContext: LokiContext,
    val viewModel: LokiViewModel,
    val orderDomain: OrderDomain
) : LokiPageHost {

    var orderId: String = ""
    var extraInfo: String = ""
    private val dialogList = ArrayList<Any>()

    var paymentCallback: PaymentHelper? = null

    fun handleAction(action: ComponentBean.ActionBean) {
        // Only the first sub-action is read. get(0) throws on an empty list, and a null list
        // matches neither branch.
        val subAction = action.subActions?.get(0)
        when (subAction?.actionType) {
            "asyncData" -> {
                // With no scope the async event is dropped without any error.
                lokiContext.scope?.launch {
                    handleAsyncEvent(subAction, action)
                }
            }

            "redirect" -> {
                // A matching actionType proves subAction is non-null, so !! cannot throw here.
                redirect(subAction!!)
            }
        }
    }

    fun redirect(action: ComponentBean.ActionBean) {
        action.actionParam?.url?.let {
            // Nothing happens when url is null. On return, the callback refreshes the page and may
            // open the detail page built from orderId.
            RouterHelper.redirect(lokiContext.context, it, callback = PaymentRedirectCallback(this))
        }
    }

    fun forwardActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        paymentCallback?.onActivityResult(requestCode, resultCode, data)
    }

    fun unregisterPaymentCallback() {
        paymentCallback?.unRegisterPaymentCallback()
    }
}
