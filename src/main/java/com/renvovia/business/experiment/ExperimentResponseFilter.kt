/*
 * One class plays both RxJava Predicate and Function, with mode picking the behaviour. Each input
 * must be a CacheResultBean wrapping an HttpResponse, or the casts throw. test in mode 0 checks
 * that data is non-null and in any other mode checks isSuccess; apply unwraps that data as a
 * nullable map.
 */
package com.renvovia.business.experiment

import cache.result.CacheResultBean
import com.renvovia.common.net.model.HttpResponse
import io.reactivex.rxjava3.functions.Function as h_2
import io.reactivex.rxjava3.functions.Predicate as i_2

class ExperimentResponseFilter(private val mode: Int) : i_2<Any?>, h_2<Any?, Any?> {

    companion object {
        @JvmField
        val hasDataFilter = ExperimentResponseFilter(0)

        @JvmField
        val successFilter = ExperimentResponseFilter(1)

        @JvmField
        val dataMapper = ExperimentResponseFilter(2)
    }

    override fun apply(res: Any?): Any? {
        val result = res as CacheResultBean
        return (result.data as HttpResponse<*>).data as Map<*, *>?
    }

    override fun test(res: Any?): Boolean {
        val result = res as CacheResultBean
        val httpRes = result.data as HttpResponse<*>

        return when (mode) {
            0 -> httpRes.data != null
            else -> httpRes.isSuccess
        }
    }
}
