/*
 * Wraps the goods network calls. Each method casts the inherited repositoryManager to
 * ApiClientFactory, obtains the GoodsApi service from it and forwards the request body unchanged.
 * The result of the endpoint is returned directly, with no caching or mapping here.
 */
package com.renvovia.android.domain.goods.model

import viewmodel.CategoryListViewModel
import com.renvovia.android.domain.goods.api.GoodsApi
import com.renvovia.business.body.common.ActionParam
import com.renvovia.business.body.common.SemiDialogResp
import com.renvovia.business.body.details.GoodsInfoReq
import com.renvovia.common.net.model.HttpResponse
import retrofit2.http.Body
import io.reactivex.rxjava3.core.Observable as RxObservable
import apiclient.ApiClientFactory

class GoodsModel constructor(repositoryManager: ApiClientFactory) : CategoryListViewModel(repositoryManager) {

    /**
     * Suspends until GoodsApi answers; the response is nullable, so callers must handle a null
     * result.
     */
    suspend fun getSemiDialog(@Body body: ActionParam.InnerParams): HttpResponse<SemiDialogResp>? {
        return (repositoryManager as ApiClientFactory).obtainService(GoodsApi::class.java).getSemiDialog(body)
    }

    /**
     * The detail stream is returned typed as Any, so subscribers must cast each emitted item
     * themselves.
     */
    fun fetchGoodsDetail(body: GoodsInfoReq): RxObservable<Any> {
        return (repositoryManager as ApiClientFactory).obtainService(GoodsApi::class.java)
            .getGoodsDetailResponseV2(body) as RxObservable<Any>
    }

    /**
     * Same path as fetchGoodsDetail, but it calls the main-data endpoint instead.
     */
    fun fetchGoodsDetailsMainData(body: GoodsInfoReq): RxObservable<Any> {
        return (repositoryManager as ApiClientFactory).obtainService(
            GoodsApi::class.java
        ).getGoodsDetailsMainDataNew(body) as RxObservable<Any>
    }

}
