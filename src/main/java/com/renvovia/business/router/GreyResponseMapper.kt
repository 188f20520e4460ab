/*
 * Supplies the filter and map steps of the grey request, each casting its input to a
 * CacheResultBean that wraps an HttpResponse.
 */
package com.renvovia.business.router

import com.renvovia.common.net.model.HttpResponse
import cache.result.CacheResultBean
import io.reactivex.rxjava3.functions.Function as Mapper
import io.reactivex.rxjava3.functions.Predicate as ResultPredicate

enum class GreyResponseMapper(private val mode: Int) : ResultPredicate<Any>, Mapper<Any, Any> {
    hasData(0),
    isSuccess(1),
    toDataMap(2);

    /**
     * Mode 0 checks for non-null data; any other mode checks isSuccess.
     */
    override fun test(o: Any): Boolean {
        return when (mode) {
            0 -> ((o as CacheResultBean).data as HttpResponse<*>).data != null
            else -> ((o as CacheResultBean).data as HttpResponse<*>).isSuccess
        }
    }

    /**
     * Every constant maps the same way; checkNotNull throws IllegalStateException on null data,
     * which the hasData filter placed earlier keeps out.
     */
    override fun apply(it: Any): Any {
        val data = ((it as CacheResultBean).data as HttpResponse<*>).data
        checkNotNull(data)
        return data
    }
}
