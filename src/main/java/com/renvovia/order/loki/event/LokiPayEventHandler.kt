/*
 * Runs the pay actions of a Loki page. handleAction reads the first sub-action and either
 * redirects to its URL or, for asyncData, launches handleAsyncEvent in the Loki context's
 * coroutine scope. handleAsyncEvent calls the sub-action's URL by get or post off the main thread.
 * By the response it then shows the message, navigates to a returned transactionUrl, redirects
 * cashier orders to the second sub-action, or loads payment methods and starts a purchase through
 * a PaymentHelper. That helper is kept in paymentCallback so the host can forward activity results
 * to it and unregister it, and PaymentRedirectCallback reads orderId after a redirect returns.
 */
package com.renvovia.order.loki.event

import android.content.Intent
import com.renvovia.common.mvvm.MvvmBaseActivity
import com.renvovia.components.base.LokiViewModel
import com.renvovia.loki.LokiContext
import com.renvovia.loki.lopt.component.bean.ComponentBean
import jp.RouterHelper
import kotlinx.coroutines.launch
import callback.LokiPageHost
import domain.OrderDomain
import android.support.v4.media.session.a_2
import android.text.TextUtils
import com.bumptech.glide.d_2
import com.renvovia.android.domain.order.OrderDomainImpl
import com.renvovia.android.domain.order.api.OrderApi
import com.renvovia.business.body.order.PaymentMethodsResponseBody
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.common.util.GsonUtils
import com.renvovia.components.adapter.asString
import com.renvovia.components.bean.details.http.from
import com.renvovia.order.loki.LokiOrderDetailActivity
import com.xiaojinzi.component.impl.service.ServiceManager
import java.text.NumberFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import payment.PaymentHelper
import paymentholder.PaymentHelperHolder
import app.context.ToastUtils

class LokiPayEventHandler(
    val activity: MvvmBaseActivity<*, *>,
    val lokiContext: LokiContext,
    val viewModel: LokiViewModel,
    val orderDomain: OrderDomain
) : LokiPageHost {

    /**
     * Order id from the last asyncData params; PaymentRedirectCallback uses it to build the order
     * detail route.
     */
    var orderId: String = ""
    /**
     * Order number from the same params, used as the key for loading payment methods and creating
     * the payment instance.
     */
    var extraInfo: String = ""
    private val dialogList = ArrayList<Any>()

    /**
     * Set only after payment methods load successfully; until then the forwarding and unregister
     * calls below do nothing.
     */
    var paymentCallback: PaymentHelper? = null

    fun handleAction(action: ComponentBean.ActionBean) {
        // Only the first sub-action decides the branch; a null list or any other action type does
        // nothing.
        val subAction = action.subActions?.get(0)
        when (subAction?.actionType) {
            "asyncData" -> {
                // If the context has no scope, the async request is never started.
                lokiContext.scope?.launch {
                    handleAsyncEvent(subAction, action)
                }
            }

            "redirect" -> {
                redirect(subAction!!)
            }
        }
    }

    fun redirect(action: ComponentBean.ActionBean) {
        action.actionParam?.url?.let {
            // The callback asks the page to update when the routed screen returns a result.
            RouterHelper.navigate(lokiContext.context, it, callback = PaymentRedirectCallback(this))
        }
    }

    fun forwardActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        paymentCallback?.onActivityResult(requestCode, resultCode, data)
    }

    fun unregisterPaymentCallback() {
        paymentCallback?.unRegisterPaymentCallback()
    }

    private suspend fun handleAsyncEvent(subActionOne: ComponentBean.ActionBean, action: ComponentBean.ActionBean) {
        // Loading state 6 is set first; each branch after the request sets 7 before returning,
        // except the one that starts the purchase.
        activity.handleLoadingState(6)
        val actionParam = subActionOne.actionParam
        // Missing params, order number or order id end the handler here, before any request.
        val bean = actionParam?.params.from() ?: return
        extraInfo = bean.orderNo ?: return
        orderId = bean.orderId ?: return
        // index of the first digit, i.e. where the number starts after a currency prefix
        val currencyIndex = bean.amount?.indexOfFirst { it in '0'..'9' }
        if (currencyIndex != null && currencyIndex > 0) {
            kotlin.runCatching {
                bean.amount?.substring(currencyIndex)?.let { NumberFormat.getInstance().parse(it) }?.toFloat()
            }
        }
        // Any failure in the request or in parsing yields null instead of throwing, and an empty
        // URL or a method other than get or post also gives null.
        val data: HttpResponse<Any>? = withContext(Dispatchers.IO) {
            val subActionParam = subActionOne.actionParam
            val method = subActionParam?.method
            val url = subActionParam?.url
            val retryOnNetworkError = subActionParam?.retryOnNetworkError
            val params = subActionParam?.params
            if (TextUtils.isEmpty(url)) return@withContext null
            val showErrorToast = false
            kotlin.runCatching {
                when (method) {
                    "get" -> withContext(Dispatchers.IO) {
                        // Query params are turned into strings and copied into a LinkedHashMap,
                        // which keeps their order.
                        val lokiResponse = viewModel.model.get(
                            url!!, params?.mapValues { it.value?.asString() }?.let { LinkedHashMap(it) }, retryOnNetworkError
                        )
                        val httpResponse = HttpResponse<Any>()
                        val body = a_2.i(lokiResponse, httpResponse) as String?
                        if (body != null) {
                            // For get, the parsed data comes from the response's data field, while
                            // post parses the returned body.
                            val json = lokiResponse.data as String
                            // Unparseable JSON leaves data null rather than failing the request.
                            httpResponse.data = kotlin.runCatching {
                                GsonUtils.gson.fromJson(json, Any::class.java)
                            }.getOrNull()
                        }
                        httpResponse
                    }
                    "post" -> withContext(Dispatchers.IO) {
                        val lokiResponse = viewModel.model.post(
                            url!!, params ?: Unit, retryOnNetworkError
                        )
                        val httpResponse = HttpResponse<Any>()
                        val body = a_2.i(lokiResponse, httpResponse) as String?
                        if (body != null) {
                            httpResponse.data = kotlin.runCatching {
                                GsonUtils.gson.fromJson(body, Any::class.java)
                            }.getOrNull()
                        }
                        httpResponse
                    }
                    else -> null
                }
            }.onFailure {
                if (showErrorToast) ToastUtils.show(1, it.message)
            }.getOrNull()
        }
        // The match ignores case, so "True" also counts; a missing key gives false.
        val isCashier = actionParam?.params?.get("isCashier")?.asString().equals("true", true)
        // A null response has no message and so also lands here; the page is asked to update and
        // the handler stops.
        if (TextUtils.isEmpty(data?.message) || "ok" != data?.message) {
            ToastUtils.show(1, data?.message)
            lokiContext.loki.requestUpdate()
            activity.handleLoadingState(7)
            return
        }
        d_2.b = 1
        if (data?.data is Map<*, *>) {
            // Stored as a Boolean, false when the key is missing; PaymentRedirectCallback reads it
            // to decide whether to open the order detail page.
            lokiContext.extend["paymentCashierV2"] = (data.data as Map<*, *>)["paymentCashierV2"]?.asString().equals("true", true)
            val routerUrl = (data.data as Map<*, *>)["transactionUrl"]
            // A returned transactionUrl takes precedence over the cashier and purchase paths.
            if (routerUrl != null) {
                activity.handleLoadingState(7)
                RouterHelper.navigate(lokiContext.context, routerUrl as String)
                return
            }
        }
        if (isCashier) {
            activity.handleLoadingState(7)
            // The second sub-action, if present, is the cashier redirect; without one, nothing is
            // opened.
            action.subActions?.getOrNull(1)?.let { redirect(it) }
            return
        }

        // blockingFirst waits for the payment-methods call inside the IO context, and any error
        // becomes null.
        val draftData: HttpResponse<PaymentMethodsResponseBody>? = withContext(Dispatchers.IO) {
            kotlin.runCatching {
                (orderDomain as OrderDomainImpl).getOrderService(OrderDomainImpl.getOrderModel(), OrderApi::class.java)
                    .getPaymentMethods(extraInfo)
                    .blockingFirst()
            }.getOrNull()
        }
        if (draftData?.isSuccess() == true) {
            val lastPayType = (draftData.data as PaymentMethodsResponseBody).lastPayType
            // The helper is also published through PaymentHelperHolder, and this handler registers
            // as its callback before justBuy starts the purchase with the last used pay type.
            paymentCallback = ServiceManager.get(PaymentHelper::class.java)
                .also {
                    PaymentHelperHolder.helper = it
                    it?.getPaymentInstance(activity, extraInfo, lastPayType)
                }
            paymentCallback!!.registerPaymentCallback(this)
            paymentCallback!!.justBuy()
        } else {
            activity.handleLoadingState(7)
        }
    }

     /**
      * Callable as a no-argument function: it sets loading state 7 and reloads the page when the
      * host is an order detail activity.
      */
     inner class OnPaymentSuccessfullyAction: () -> Unit{
        override fun invoke() {
            activity.handleLoadingState(7)
            if (activity is LokiOrderDetailActivity) activity.onLoadRetry()
        }
    }

}
