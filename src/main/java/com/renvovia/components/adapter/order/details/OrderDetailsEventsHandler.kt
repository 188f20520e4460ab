/*
 * Runs the sub-actions of a payment action one after another in the view model's coroutine scope,
 * and stops at the first sub-action that ends the flow. An "asyncData" sub-action sends a GET or
 * POST through the view model's model on the IO dispatcher and wraps the reply in an HttpResponse.
 * Its message decides whether the loop goes on, posts a payment bean on the EventBus, or shows a
 * toast and requests an update. A "redirect" sub-action navigates to a URL and, when that screen
 * returns, either re-handles the whole action or opens the order detail route for the orderId
 * captured earlier.
 */
package com.renvovia.components.adapter.order.details

import android.app.Activity
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.google.android.gms.measurement.internal.i5_2
import com.google.gson.Gson
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.components.adapter.asString
import com.renvovia.components.base.LokiViewModel
import com.renvovia.components.bean.details.http.from
import com.renvovia.components.order.details.vm.AbstractLokiOrderDetailsViewModel
import com.renvovia.loki.LokiContext
import com.renvovia.loki.lopt.component.bean.ComponentBean
import com.xiaojinzi.component.bean.ActivityResult
import com.xiaojinzi.component.impl.BiCallback
import com.xiaojinzi.component.impl.RouterErrorResult
import com.xiaojinzi.component.impl.RouterRequest
import com.xiaojinzi.component.impl.RouterResult
import app.context.ToastUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import jp.RouterHelper as Router

/**
 * Has no fields, so each call keeps all of its state, including orderId, inside its own coroutine.
 */
object OrderDetailsEventsHandler {
    
    /**
     * Returns as soon as the coroutine is launched, and the caller is not told the outcome.
     * Sub-actions still run in strict order because each withContext suspends the loop until its
     * request finishes.
     */
    fun handlePayment(lokiContext: LokiContext?, action: ComponentBean.ActionBean, viewModel: LokiViewModel) {
        viewModel.viewModelScope.launch {
            // A null sub-action list launches nothing useful, and an empty list loops zero times.
            val subActions = action.subActions ?: return@launch
            // Written by every "asyncData" sub-action and read later by the redirect callback,
            // which captures the variable itself and so sees the value it holds when the callback
            // fires.
            var orderId: String? = null

            for (subAction in subActions) {
                // A null sub-action or an unknown actionType matches no branch and is skipped.
                when (subAction?.actionType) {
                    "asyncData" -> {
                        val actionParam = subAction.actionParam
                        val method = actionParam?.method
                        val url = actionParam?.url
                        orderId = actionParam?.params?.get("orderId")?.asString()
                        val params = actionParam?.params
                        
                        // A missing URL gives null data, so the message is null and the failure
                        // branch below runs.
                        val data = if (url.isNullOrEmpty()) {
                            null
                        } else {
                            try {
                                when (method) {
                                    "get" -> {
                                        withContext(Dispatchers.IO) {
                                            // Query values are turned into strings with asString,
                                            // and null values stay null.
                                            val p = params?.mapValues { it.value?.asString() }
                                            val response = viewModel.model.get(url, p)
                                            val gson = Gson()
                                            val httpResponse = HttpResponse<Any>()
                                            // The reply data is either used as it is or parsed by
                                            // Gson as Any, which turns a JSON object into a map
                                            // and a JSON number into a Double.
                                            val responseData: Any? =
                                                if (i5_2.x(response, httpResponse, Any::class.java, String::class.java)) {
                                                    response.data as Any
                                                } else {
                                                    gson.fromJson(response.data, Any::class.java)
                                                }
                                            httpResponse.data = responseData
                                            httpResponse
                                        }
                                    }
                                    "post" -> {
                                        // With no params, Unit is sent as the body.
                                        val body = params ?: Unit
                                        withContext(Dispatchers.IO) {
                                            val response = viewModel.model.post(url, body)
                                            val gson = Gson()
                                            val httpResponse = HttpResponse<Any>()
                                            // When this value is null, httpResponse.data is left
                                            // unset.
                                            val responseData = i5_2.h(response, httpResponse) as String?
                                            if (responseData != null) {
                                                httpResponse.data = if (Any::class.java != String::class.java) {
                                                    gson.fromJson(responseData, Any::class.java)
                                                } else {
                                                    responseData
                                                }
                                            }
                                            httpResponse
                                        }
                                    }
                                    else -> null
                                }
                            } catch (e: Throwable) {
                                // Cancellation is rethrown so the coroutine stops when its scope
                                // is cancelled. Any other error becomes null data and is handled
                                // as a failure.
                                if (e is CancellationException) throw e
                                null
                            }
                        }
                        
                        val message = data?.message
                        // True only when the param's text is "true" in any letter case, so a
                        // missing param counts as false.
                        val isCashier = actionParam?.params?.get("isCashier")?.asString()?.toBoolean() == true
                        
                        // The match is case-sensitive, so a message of "OK" fails.
                        val isSuccess = !message.isNullOrEmpty() && "ok" == message
                        // Example: isCashier true and message "ok" moves on to the next
                        // sub-action. isCashier false and "ok" posts the bean and stops. Any other
                        // message shows a toast, requests an update and stops.
                        if (isCashier && isSuccess) {
                            // Successful cashier requests go on with the next sub-action
                        } else {
                            if (isSuccess) {
                                // If from() returns null, nothing is posted, but the loop still
                                // ends.
                                val paymentBean = subAction.actionParam?.params.from()
                                if (paymentBean != null) {
                                    EventBus.getDefault().post(paymentBean)
                                }
                            } else {
                                ToastUtils.show(Toast.LENGTH_LONG, message)
                                lokiContext?.loki?.requestUpdate()
                            }
                            // Leaves the coroutine and skips every remaining sub-action.
                            return@launch
                        }
                    }
                    "redirect" -> {
                        val actionParam = subAction.actionParam
                        val url = actionParam?.url
                        // A null URL skips navigation, and the loop carries on.
                        if (url != null) {
                            Router.navigate(lokiContext?.context!!, url, null, null, callback = object : BiCallback<ActivityResult> {
                                override fun onSuccess(result: RouterResult, t: ActivityResult) {
                                    val vm = viewModel
                                    // A RESULT_OK return to an order-details view model re-runs
                                    // the whole payment action. Otherwise the detail route is
                                    // opened, but only when an orderId was seen.
                                    if (vm is AbstractLokiOrderDetailsViewModel &&  t.resultCode == Activity.RESULT_OK) {
                                        lokiContext!!.loki.handleEvent(action)
                                    } else {
                                        orderId?.let {
                                            Router.navigate(lokiContext!!.context, "/order/detail/$it")
                                        }
                                    }
                                }
                                // Routing errors and cancellations are ignored, so neither
                                // fallback runs.
                                override fun onError(errorResult: RouterErrorResult) {}
                                override fun onCancel(originalRequest: RouterRequest?) {}
                            }, null)
                        }
                    }
                }
            }
        }
    }
}
