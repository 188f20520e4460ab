/*
 * Maps a recommendation HttpResponse to its data body and throws NullPointerException when data is
 * null.
 */
package com.renvovia.order.loki.vm

import com.renvovia.business.body.recommend.ListRecommendResponseBody
import com.renvovia.common.net.model.HttpResponse

object RecommendBodyMapper :
    io.reactivex.rxjava3.functions.Function<HttpResponse<ListRecommendResponseBody>, ListRecommendResponseBody> {
    override fun apply(t: HttpResponse<ListRecommendResponseBody>): ListRecommendResponseBody {
        return t.data!!
    }
}
