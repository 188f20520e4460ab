/*
 * Posts loading and load-more states for the order detail screen's recommendation request through
 * two RxJava hooks that share the view model. accept posts loading status 6 when needRefresh is
 * set and 1 otherwise. test passes a response on only if it succeeded and its informationBOList is
 * non-empty.
 */
package com.renvovia.order.loki.vm

import app.goods.CopyableItemBean
import com.renvovia.business.body.recommend.ListRecommendResponseBody
import com.renvovia.common.net.model.HttpResponse
import java.util.ArrayList
import app.loki.wrap.LokiItemWrapper
import h7.FileUtils
import util.CollectionUtils

class LokiOrderDetailRecommendHandler(
    private val viewModel: LokiOrderDetailViewModel,
    private val needRefresh: Boolean
) : io.reactivex.rxjava3.functions.Predicate<Any>, yr.g_2<Any> {

    /**
     * Takes the same two values in the opposite order and delegates to the primary constructor.
     */
    constructor(needRefresh: Boolean, viewModel: LokiOrderDetailViewModel) : this(viewModel, needRefresh)

    override fun accept(t: Any) {
        if (needRefresh) {
            viewModel.postLoadingStatus(6)
        } else {
            viewModel.postLoadingStatus(1)
        }
    }

    override fun test(t: Any): Boolean {
        val response = t as HttpResponse<ListRecommendResponseBody>
        if (response.isSuccess) {
            if (response.data != null && !CollectionUtils.isEmpty(response.data!!.informationBOList)) {
                // The recommendation title is posted only on a refresh, not for appended pages.
                if (needRefresh) {
                    viewModel.recommendTitle.postValue(
                        LokiItemWrapper(FileUtils.getRecommendTitle(null))
                    )
                }
                return true
            }
            // A successful response with null data or an empty list is handled like a final page:
            // load-more status 2 is posted and noMoreRecommend is set.
            viewModel.postLoadMoreStatus(2)
            viewModel.noMoreRecommend = true
        } else {
            // A failed response posts load-more status 3 and leaves noMoreRecommend unchanged.
            viewModel.postLoadMoreStatus(3)
        }
        return false
    }
}
