/*
 * Shows a response's message as a toast when it is non-empty and ignores responses with empty
 * messages.
 */
package com.renvovia.android.infrastructure.component.biz.goods.card

import com.renvovia.common.net.model.HttpResponse
import app.context.ToastUtils

internal object WishResponseHandler : (HttpResponse<Any?>) -> Unit {

    override fun invoke(response: HttpResponse<Any?>) {
        if (response.message.isNotEmpty()) {
            ToastUtils.show(response.message)
        }
    }
}
