/*
 * Acts as both an RxJava filter and mapper for HTTP responses. test passes a response that
 * InstrumentUtils.isResponseValid accepts, and apply unwraps its data.
 */
package com.renvovia.business.entrance

import com.renvovia.business.body.user.whatsapp.WhatsappJumpLinkResponseBody
import com.renvovia.common.net.model.HttpResponse
import io.reactivex.rxjava3.functions.Function as Mapper
import io.reactivex.rxjava3.functions.Predicate as ResultPredicate
import app.splitinstall.InstrumentUtils

class HttpResponseCheck(private val type: Int) : ResultPredicate<Any>, Mapper<Any, Any> {
    companion object {
        /**
         * Shared instances for types 0, 1 and 2. Every type takes the same validation call in
         * test.
         */
        val SUCCESS_CHECK = HttpResponseCheck(type = 0)
        val SUCCESS_CHECK_ALT = HttpResponseCheck(type = 1)
        val SUCCESS_CHECK_THIRD = HttpResponseCheck(type = 2)
    }

    override fun apply(res: Any): Any {
        // res must be an HttpResponse with non-null data, or this line throws.
        return (res as HttpResponse<WhatsappJumpLinkResponseBody?>).data!!
    }

    override fun test(res: Any): Boolean {
        return when (type) {
            0 -> {
                InstrumentUtils.isResponseValid(res as HttpResponse<*>)
            }

            else -> {
                InstrumentUtils.isResponseValid(res as HttpResponse<*>)
            }
        }
    }
}
