/*
 * Implements three steps of the currency-info request in one class, selected by mode. Mode 0
 * passes responses that report success, mode 1 passes responses whose data is non-null, and apply
 * unwraps the data whatever the mode.
 */
package com.renvovia.business.locale

import com.renvovia.business.body.CountryProperties
import com.renvovia.common.net.model.HttpResponse
import io.reactivex.rxjava3.functions.Function as Mapper
import io.reactivex.rxjava3.functions.Predicate as ResultPredicate

class CountryResponseMapper(val mode: Int) : ResultPredicate<Any>, Mapper<Any, Any> {

    override fun test(response: Any): Boolean = when (mode) {
        0 -> (response as HttpResponse<*>).isSuccess
        else -> (response as HttpResponse<*>).data != null
    }

    override fun apply(response: Any): Any {
        // The non-null assertion relies on NON_NULL_CHECK having filtered out null data earlier in
        // the chain.
        return (response as HttpResponse<CountryProperties>).data!!
    }

    companion object {
        @JvmField val SUCCESS_MAPPER = CountryResponseMapper(0)
        @JvmField val NON_NULL_CHECK = CountryResponseMapper(1)
        @JvmField val DATA_MAPPER = CountryResponseMapper(2)
    }
}
