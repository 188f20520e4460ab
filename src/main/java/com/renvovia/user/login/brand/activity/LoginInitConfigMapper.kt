package com.renvovia.user.login.brand.activity

import com.renvovia.business.body.login.LoginInitConfigResponseBody
import com.renvovia.common.net.model.HttpResponse
import io.reactivex.rxjava3.functions.Function as Mapper
import io.reactivex.rxjava3.functions.Predicate as ResultPredicate
import app.context.ToastUtils

class LoginInitConfigMapper : ResultPredicate<Any>, Mapper<Any, Any?> {
    companion object {
        @JvmField
        val FILTER = LoginInitConfigMapper()

        @JvmField
        val MAPPER = LoginInitConfigMapper()
    }

    /**
     * Failures show the server message as a toast before being rejected; obj must be an
     * HttpResponse.
     */
    override fun test(obj: Any): Boolean {
        val httpResponse = obj as HttpResponse<*>
        if (!httpResponse.isSuccess) {
            ToastUtils.show(1, httpResponse.message)
        }
        return httpResponse.isSuccess
    }

    override fun apply(obj: Any): Any? {
        val httpResponse = obj as HttpResponse<*>
        // Null data passes through as null.
        return httpResponse.data as LoginInitConfigResponseBody?
    }
}
