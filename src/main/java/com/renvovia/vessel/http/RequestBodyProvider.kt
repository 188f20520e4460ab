package com.renvovia.vessel.http

import okhttp3.Response

/**
 * Answers the web container's API requests natively: the stored body of a request (by its trace
 * id), and the request itself made through the app's client (null when it cannot be made).
 */
interface RequestBodyProvider {
    fun getRequestBody(traceId: String): String?

    fun request(url: String, method: String, body: String?, header: Map<String, String>): Response?
}
