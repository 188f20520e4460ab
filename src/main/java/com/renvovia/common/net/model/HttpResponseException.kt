package com.renvovia.common.net.model

/**
 * A reply whose envelope says the request failed; [response] keeps the code, message and errorData.
 */
class HttpResponseException(val response: HttpResponse<*>) : RuntimeException(response.message) {

    constructor(response: LokiResponse<*>) : this(HttpResponse<Any?>().apply {
        code = response.code
        message = response.message
        errorData = response.errorData
    })
}
