/*
 * Unwraps the recommendation body from its HTTP envelope; null data throws NullPointerException,
 * which RxJava routes to the observer's onError, so load-more status 3 is posted.
 */
package com.renvovia.cart.loki.vm

import com.renvovia.business.body.recommend.ListRecommendResponseBody
import com.renvovia.common.net.model.HttpResponse
import io.reactivex.rxjava3.functions.Function as Mapper

object RecommendBodyMapper : Mapper<HttpResponse<ListRecommendResponseBody>, ListRecommendResponseBody> {
    override fun apply(response: HttpResponse<ListRecommendResponseBody>): ListRecommendResponseBody {
        return response.data!!
    }
}
