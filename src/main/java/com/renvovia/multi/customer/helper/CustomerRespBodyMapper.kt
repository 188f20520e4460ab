/*
 * Unwraps token responses in RxJava chains: test lets through only successful responses with
 * non-null data, and apply returns that data. Run the filter before the mapper, since apply
 * asserts data is non-null.
 */
package com.renvovia.multi.customer.helper

import com.renvovia.common.net.model.HttpResponse
import com.renvovia.multi.customer.bean.CustomerRespBody
import io.reactivex.rxjava3.functions.Function as h_2
import io.reactivex.rxjava3.functions.Predicate as i_2

class CustomerRespBodyMapper : h_2<Any, Any>, i_2<Any> {
    companion object {
        val mapper = CustomerRespBodyMapper()
        val filter = CustomerRespBodyMapper()
    }

    override fun test(t: Any): Boolean {
        // Any input that is not an HttpResponse throws ClassCastException.
        val httpResponse = t as HttpResponse<*>
        return httpResponse.isSuccess && httpResponse.data != null
    }

    override fun apply(t: Any): Any {
        val httpResponse: HttpResponse<CustomerRespBody> = t as HttpResponse<CustomerRespBody>
        return httpResponse.data!!
    }
}
