/*
 * Handles visitor-login replies for Rx chains and OkHttp calls. As a predicate it accepts only
 * replies with code 203 and a body, and as a mapper it unwraps that body. As an OkHttp callback it
 * just closes the response. FALLBACK supplies an empty body when the request fails.
 */
package com.renvovia.business.cache

import com.renvovia.business.body.user.VLoginResponseBody
import com.renvovia.common.net.model.HttpResponse
import io.reactivex.rxjava3.functions.Function as Mapper
import io.reactivex.rxjava3.functions.Predicate as ResultPredicate
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class VLoginResponseHandler : Mapper<Any, Any>, ResultPredicate<Any>, Callback {
    companion object {

        /**
         * defaultInstance, alternateInstance and getInstance() each hold a separate object; the
         * handler keeps no state, so any of them works.
         */
        val defaultInstance: VLoginResponseHandler = VLoginResponseHandler()

        val alternateInstance: VLoginResponseHandler = VLoginResponseHandler()

        /** Maps a visitor-login reply to its body (see [apply]). */
        val MAPPER: VLoginResponseHandler get() = defaultInstance

        /** A failed visitor login gives an empty body: no vtoken, no userNo. */
        val FALLBACK: Mapper<Throwable, Any> = Mapper { VLoginResponseBody() }

        @Volatile
        private var instance: VLoginResponseHandler? = null

        @JvmStatic
        fun getInstance(): VLoginResponseHandler? {
            if (instance == null) {
                synchronized(VLoginResponseHandler::class.java) {
                    if (instance == null) {
                        instance = VLoginResponseHandler()
                    }
                }
            }
            return instance
        }

    }

    override fun test(httpResponse: Any): Boolean {
        val httpResponse = httpResponse as HttpResponse<VLoginResponseBody>
        // A reply with code 200 or a null body is rejected.
        return httpResponse.code == 203 && httpResponse.data != null
    }

    override fun apply(httpResponse: Any): Any {
        val httpResponse = httpResponse as HttpResponse<VLoginResponseBody>
        // Throws if data is null, so run it only after test() has passed.
        return httpResponse.data!!
    }

    override fun onFailure(call: Call, e: IOException) {
    }

    override fun onResponse(call: Call, response: Response) {
        // Closing releases the connection; the body is never read.
        response.close()
    }

}
