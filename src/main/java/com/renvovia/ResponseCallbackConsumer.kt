package com.renvovia

import com.renvovia.common.net.model.HttpResponse
import io.reactivex.rxjava3.functions.Consumer

/**
 * Checks a response on its way down: an unsuccessful one calls onFailed and is turned into an
 * error, so the observer's success path does not run for it as well.
 */
class ResponseCallbackConsumer(
    private val onFailed: () -> Unit,
    private val requestCode: Int
) : Consumer<HttpResponse<*>> {
    override fun accept(response: HttpResponse<*>) {
        if (!response.isSuccess) {
            onFailed()
            throw IllegalStateException("request $requestCode failed with code ${response.code}")
        }
    }
}
