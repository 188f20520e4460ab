/*
 * Sends the request configured on a delete-dialog button action through getWithParams or
 * postWithParam on the IO dispatcher. It then refreshes the page on success, or shows a toast with
 * the response message otherwise.
 */
package com.renvovia.components.cart

import android.text.TextUtils
import com.renvovia.components.adapter.CommonEventsHandler
import com.renvovia.components.base.LokiViewModel
import com.renvovia.components.bean.cart.CartButtonActionBean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.context.ToastUtils

/**
 * 执行删除弹窗中按钮配置的请求，成功后刷新页面，失败时提示返回的信息
 */
internal suspend fun CartGoodsItem.removeFromWish(moveWishBean: Ref.ObjectRef<CartButtonActionBean?>) {
    // Returns without doing anything when the holder has no bean or the bean has no action.
    val action = moveWishBean.element?.action ?: return
    CommonEventsHandler.apply {
        val method = action.actionParam?.method
        val url = action.actionParam?.url
        val viewModel = lokiContext?.viewModel as LokiViewModel
        val params = action.actionParam?.params
        // This call is skipped when url is null; the emptiness check below handles that case.
        action.actionParam?.url?.f("n/api")

        // An empty or null url gives a null result, so the toast branch runs with a null message.
        val postData = if (TextUtils.isEmpty(url)) null else {
            // runCatching also catches CancellationException, so onFailure rethrows it to keep
            // coroutine cancellation working. Other failures become null, and only the exact
            // lowercase methods "get" and "post" send a request.
            kotlin.runCatching {
                if ("get" == method) {
                    withContext(Dispatchers.IO) {
                        getWithParams(viewModel, url!!, params)
                    }
                } else if ("post" == method) {
                    withContext(Dispatchers.IO) {
                        postWithParam(viewModel, url!!, params ?: Unit)
                    }
                } else null
            }.onFailure { if (it is CancellationException) throw it }.getOrNull()
        }

        if (postData?.isSuccess == true) {
            lokiContext?.page?.refresh()
        } else {
            ToastUtils.show(1, postData?.message)
        }
    }
}
