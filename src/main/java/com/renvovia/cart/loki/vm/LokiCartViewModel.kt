/*
 * Holds the cart screen's state and runs two RxJava requests on the io scheduler: loadLopt fetches
 * the page payload for resultLiveData, and getRecommendData pages recommendations into
 * recommendLiveData. requestSeq ties a refresh response to the latest refresh, so
 * RefreshResponsePredicate reloads recommendations only for that one. page, requestParams,
 * recommendCount and noMorePages form the paging cursor; RecommendObserver advances them after
 * each page, and a refresh resets them.
 */
package com.renvovia.cart.loki.vm

import android.app.Application
import app.context.AppContext
import domain.CartDomain
import com.renvovia.android.domain.cart.api.CartApi
import com.renvovia.android.domain.cart.impl.CartDomainImpl
import com.renvovia.android.domain.goods.GoodsDomain
import com.renvovia.android.domain.goods.impl.GoodsDomainImpl
import com.renvovia.business.body.recommend.ListRecommendResponseBody
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.common.mvvm.SingleLiveEvent
import com.renvovia.common.net.model.LokiResponse
import com.renvovia.components.base.LokiViewModel
import io.reactivex.rxjava3.schedulers.Schedulers
import app.loki.wrap.LokiItemWrapper
import goods.RecommendStateCursor

class LokiCartViewModel(application: Application) : LokiViewModel(application) {

    /**
     * Holds the last lopt response seen by a predicate, whether it succeeded or failed.
     */
    var response: LokiResponse<String>? = null

    var noMorePages = false

    var showRecommendToast = false

    var recommendCount = 0

    val cartDomain: CartDomainImpl by lazy {
        CartDomainImpl
    }

    private val goodsDomain: GoodsDomain by lazy {
        GoodsDomainImpl
    }

    val resultLiveData = SingleLiveEvent<Pair<String, Boolean?>>()
    /**
     * Each refresh in loadLopt bumps this value, and a response whose captured sequence no longer
     * matches it is treated as stale.
     */
    var requestSeq = 1
    var page = 1
    var requestParams = RecommendStateCursor()
    val eventLiveData = SingleLiveEvent<LokiItemWrapper>()
    val recommendLiveData = SingleLiveEvent<List<LokiItemWrapper>>()


    fun loadLopt(viewMode: String, previewTime: String?, refresh: Boolean) {
        if (refresh) {
            requestSeq += 1
        }
        // Captured before the request so the predicate can compare it later; for example, two
        // quick refreshes raise requestSeq to 2 and then 3, and only the response captured with 3
        // reloads recommendations.
        val currentSeq = requestSeq
        val newParams = mutableMapOf<String, String>(
            "renvoviaSwitch" to true.toString(),
            "viewMode" to viewMode
        )
        // previewTime is only sent when present. renvoviaSwitch is sent as the string "true".
        if (previewTime != null) {
            newParams["previewTime"] = previewTime
        }
        val scheduler = Schedulers.io()
        // Disposal posts status 7, and errors post 3. Failed responses are filtered out, so the
        // observer only receives successes.
        CartDomainImpl.cartModel.apiClient.create(CartApi::class.java)
            .getLoptDataNoCache(newParams)
            .observeOn(scheduler).subscribeOn(scheduler)
            .doOnSubscribe { addDisposable(it) }
            .doOnDispose(ViewModelRunnable(this, 1))
            .doOnError { postLoadingStatus(3) }
            .filter(RefreshResponsePredicate(this, refresh, currentSeq))
            .subscribe(ViewModelObserver(this, refresh, AppContext.getErrorHandler(), 0))
    }

    fun getRecommendData(refresh: Boolean) {
        // A refresh restarts paging at page 1 with a fresh cursor and a zero count, so
        // RecommendObserver counts items from zero again.
        if (refresh) {
            page = 1
            requestParams = RecommendStateCursor()
            recommendCount = 0
        } else {
            if (page == 1) {
                postLoadMoreStatus(1)
            }
        }
        @Suppress("UNCHECKED_CAST")
        val observable = goodsDomain.getGoodsListStream(page, requestParams) as io.reactivex.rxjava3.core.Observable<HttpResponse<ListRecommendResponseBody>>?
        observable?.run {
            this.observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                .filter {
                    // Clears the end-of-list flag when a refreshed page arrives; every item passes
                    // this filter.
                    if (refresh && noMorePages) {
                        noMorePages = false
                    }
                    true
                }.map(RecommendBodyMapper)
                .subscribe(RecommendObserver(this@LokiCartViewModel, AppContext.getErrorHandler()))
        }
    }

    suspend fun getWishCount(): Int {
        // Any exception, or null data, yields 0.
        return runCatching {
            cartDomain.getWishCount().data ?: 0
        }.getOrDefault(0)
    }

}
