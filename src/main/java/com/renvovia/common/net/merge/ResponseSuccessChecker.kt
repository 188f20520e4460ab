/*
 * Treats a response as successful when the HTTP status is, and its body is either empty or parses
 * to an HttpResponse reporting success.
 */
package com.renvovia.common.net.merge

import com.renvovia.common.net.model.HttpResponse
import okhttp3.Response

internal object ResponseSuccessChecker : (Response, String) -> Boolean {

    override fun invoke( response: Response,bodyStr: String): Boolean {
        if (!response.isSuccessful) return false
        if (bodyStr.isEmpty()) return true
        // Unparsable JSON counts as failure.
        val httpResponse = runCatching { GsonHolder.gson.fromJson(bodyStr, HttpResponse::class.java) }
            .getOrNull() ?: return false
        return httpResponse.isSuccess
    }
}
