// Stand-in for com.google.firebase.perf.metrics.HttpMetric (firebase-perf, not served): records one
// network request's sizes, response code, content type and timing in memory only; nothing is
// uploaded.
package com.google.firebase.perf.metrics

import com.google.firebase.perf.util.Timer

class HttpMetric(val url: String, val httpMethod: String) {
    private var requestBytes = 0L
    private var responseBytes = 0L
    private var responseCode = 0
    private var contentType: String? = null
    private var startTime: Timer? = null
    private var endTime: Timer? = null

    fun setRequestPayloadSize(bytes: Long) {
        requestBytes = bytes
    }

    fun setResponsePayloadSize(bytes: Long) {
        responseBytes = bytes
    }

    fun setHttpResponseCode(code: Int) {
        responseCode = code
    }

    fun setResponseContentType(type: String?) {
        contentType = type
    }

    fun start() {
        startTime = Timer()
    }

    fun stop() {
        if (startTime != null && endTime == null) {
            endTime = Timer()
        }
    }
}
