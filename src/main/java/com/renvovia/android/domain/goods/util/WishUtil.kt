/*
 * Adds goods to or removes them from the wish list through GoodsDomainImpl, each call in its own
 * coroutine on the main dispatcher. A successful response shows a localized toast and then runs
 * the success callback. An exception shows its message as a toast instead. Both methods return at
 * once, before the request finishes.
 */
package com.renvovia.android.domain.goods.util

import android.content.Context
import app.context.AppContext
import app.context.ToastUtils
import com.renvovia.android.domain.goods.impl.GoodsDomainImpl
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.business.body.list.GoodsIdBody
import com.renvovia.common.net.model.HttpResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Description：加入收藏，取消收藏的工具类<br>
 */
object WishUtil {

    /**
     * The fail callback gets the response only when the server reports non-success. It is not
     * called when the request throws.
     */
    fun addToWishList(goodsIdBody: GoodsIdBody, success: (() -> Unit)?, fail: ((HttpResponse<Any>) -> Unit)?) {
        // GlobalScope ties the job to no caller lifecycle, so callbacks can run after the caller
        // has closed.
        GlobalScope.launch(Dispatchers.Main) {
            // runCatching sends any exception from the request to the onFailure branch.
            runCatching {
                GoodsDomainImpl.addWishList(goodsIdBody)
            }.onSuccess { response ->
                if (response.isSuccess()) {
                    // The application context lets the string lookup work without any activity.
                    val context: Context = AppContext.getApplication()
                    val formatArgs = arrayOf<Any>()
                    // Fall back to the plain string if formatting fails
                    val message = runCatching {
                        context.getString(R.string.msg_added_to_wish_list, *formatArgs)
                    }.getOrDefault(context.getString(R.string.msg_added_to_wish_list))
                    ToastUtils.show(1, message)
                    // The success callback runs only after the toast has been requested.
                    success?.invoke()
                } else {
                    fail?.invoke(response)
                }
            }.onFailure {
                // it.message may be null, and it is passed to the toast as it is.
                ToastUtils.show(1, it.message)
            }
        }
    }

    /**
     * No failure callback here: a non-success response runs nothing and shows no toast.
     */
    fun removeFromWishList(goodsId: Int, success: (() -> Unit)?) {
        GlobalScope.launch(Dispatchers.Main) {
            runCatching {
                GoodsDomainImpl.removeWishList(goodsId)
            }.onSuccess {
                if (it.isSuccess()) {
                    val context: Context = AppContext.getApplication()
                    val formatArgs = arrayOf<Any>()
                    // Fall back to the plain string if formatting fails
                    val message = runCatching {
                        context.getString(R.string.msg_removed_from_wish_list, *formatArgs)
                    }.getOrDefault(context.getString(R.string.msg_removed_from_wish_list))
                    ToastUtils.show(1, message)
                    success?.invoke()
                }
            }.onFailure {
                ToastUtils.show(1, it.message)
            }
        }
    }
}
