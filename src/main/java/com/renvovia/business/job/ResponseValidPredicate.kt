/*
 * Stateless Rx predicate that passes only HttpResponse values reporting success with non-null
 * data; any other input type makes the cast throw.
 */
package com.renvovia.business.job

import com.renvovia.common.net.model.HttpResponse
import io.reactivex.rxjava3.functions.Predicate as i_2

object ResponseValidPredicate : i_2<Any?> {
    override fun test(res: Any?): Boolean {
        val response = res as HttpResponse<*>
        return response.isSuccess && response.data != null
    }
}
