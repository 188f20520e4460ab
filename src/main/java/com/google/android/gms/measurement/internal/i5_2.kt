package com.google.android.gms.measurement.internal

import com.renvovia.common.net.model.HttpResponse

/**
 * Steps shared by the raw-string requests: the status of the raw response goes into the typed one.
 */
object i5_2 {

    /** Copies the status of [source] into [target]; true when [type] is [raw], so no parsing is needed. */
    @JvmStatic
    fun x(source: HttpResponse<*>, target: HttpResponse<*>, type: Class<*>, raw: Class<*>): Boolean {
        target.copyFromException(source)
        return type == raw
    }

    /** Copies the status of [source] into [target] and returns the raw data of [source]. */
    @JvmStatic
    fun h(source: HttpResponse<*>, target: HttpResponse<*>): Any? {
        target.copyFromException(source)
        return source.data
    }
}
