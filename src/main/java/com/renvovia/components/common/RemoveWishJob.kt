/*
 * Sends the request described by the shared button-action reference as a GET or POST on the IO
 * dispatcher. It then either toasts the response message or asks the item's loki to refresh. Every
 * run that passes the two early returns ends by posting an EventBusWishCount event.
 */
package com.renvovia.components.common

import android.text.TextUtils
import com.google.android.play.core.appupdate.c_2
import com.renvovia.business.bean.eventBus.EventBusWishCount
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.components.base.LokiViewModel
import com.renvovia.components.bean.cart.CartButtonActionBean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import app.context.ToastUtils

internal class RemoveWishJob(
    private val moveWishBean: Ref.ObjectRef<CartButtonActionBean?>,
    private val item: CommonGoodsItem
) {
    suspend fun execute() {
        // When c_2.p(500) is true, the job stops before any request, toast or event.
        if (c_2.p(500)) return

        val action = moveWishBean.element?.action ?: return

        val method = action.actionParam?.method
        val url = action.actionParam?.url
        val retryOnNetworkError = action.actionParam?.retryOnNetworkError
        val lokiViewModel = item.lokiContext?.viewModel as LokiViewModel
        val params = action.actionParam?.params
        // Request failures are not reported separately; the result check below shows the error
        val toastOnFailure = false

        val httpResponse: HttpResponse<String>? = if (TextUtils.isEmpty(url)) {
            null
        } else {
            runCatching {
                when (method) {
                    "get" -> withContext(Dispatchers.IO) {
                        GetRequestTask(lokiViewModel, url!!, params, retryOnNetworkError).execute()
                    }
                    "post" -> withContext(Dispatchers.IO) {
                        // The POST body cannot be null, so missing params are sent as Unit.
                        PostRequestTask(lokiViewModel, url!!, params ?: Unit, retryOnNetworkError).execute()
                    }
                    else -> null
                }
            }.onFailure {
                // Cancellation is rethrown so the coroutine still stops; any other error becomes a
                // null response.
                if (it is CancellationException) throw it
                if (toastOnFailure) ToastUtils.show(1, it.message)
            }.getOrNull()
        }

        // Null covers an empty url, a method other than get or post, and a caught failure, so each
        // one shows a toast.
        if (httpResponse == null || !httpResponse.isSuccess) {
            ToastUtils.show(1, httpResponse?.message)
        } else {
            item.lokiContext?.loki?.requestUpdate()
        }

        EventBus.getDefault().post(EventBusWishCount())
    }
}
