/*
 * Declares the goods data operations that the paging loaders call, mixing suspend functions with
 * RxJava Observable streams. Every method except getSemiDialog returns Any or an Observable of
 * Any. Callers such as ActivityListPagingImpl therefore cast the result to HttpResponse and then
 * to a concrete body.
 */
package com.renvovia.android.domain.goods

import retrofit2.http.Body as BodyParam
import com.renvovia.business.bean.goods.GoodsModelParams
import com.renvovia.business.body.common.ActionParam
import com.renvovia.business.body.common.SemiDialogResp
import com.renvovia.business.body.details.GoodsInfoReq
import com.renvovia.common.net.model.HttpResponse
import goods.RecommendStateCursor
import io.reactivex.rxjava3.core.Observable as RxObservable

interface GoodsDomain {
    suspend fun loadRecommendGoods(page: Int, size: Int,stateQuery: RecommendStateCursor): Any
    fun getGoodsListStream(page: Int,stateQuery:RecommendStateCursor):RxObservable<Any>

    suspend fun getGoodsRecommend(page: Int,stateQuery:RecommendStateCursor): Any

    fun getGoodsDetailsBatch(ids: ArrayList<Long>,page: Int,stateQuery:RecommendStateCursor): RxObservable<Any>

    /**
     * ActivityListPagingImpl passes its activityId as flowId and its extraId as requireParam, with
     * a null flowType and a false isPrefetch.
     */
    suspend fun activityGoodsList(
        pageIndex: Int,
        multiTopGoodsIdList: GoodsModelParams?,
        flowId: String,
        requireParam: String?,
        flowType: String?,
        visitedGoodsIdList: List<String>?,
        screenParam: Map<Int, String>?,
        isPrefetch: Boolean
    ): Any

    /**
     * CategoryDetailGoodsListPagingImpl passes its categoryId as flowId and its extraId as
     * requireParam.
     */
    suspend fun categoryGoodsList(
        pageIndex: Int,
        multiTopGoodsIdList: GoodsModelParams?,
        flowId: String,
        quickOptionId: String?,
        requireParam: String?,
        visitedGoodsIdList: List<String>?,
        screenParam: Map<Int, String>?,
        isPrefetch: Boolean
    ): Any

    /**
     * The body parameter carries Retrofit's Body annotation under the BodyParam alias. Unlike the
     * other methods, the result is typed and nullable.
     */
    suspend fun getSemiDialog(@BodyParam body: ActionParam.InnerParams): HttpResponse<SemiDialogResp>?

    fun getGoodsDetailsMainDataNew(request: GoodsInfoReq): RxObservable<Any>

    fun getGoodsDetailResponseV2(body: GoodsInfoReq): RxObservable<Any>

}
