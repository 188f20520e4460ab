package com.renvovia.android.domain.goods.impl

import apiclient.ApiClientFactory
import cache.result.CacheResultBean
import com.renvovia.android.domain.goods.api.CategoryApi
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.android.libray.paging.LoadResultError
import com.renvovia.android.libray.paging.PagingRequest
import com.renvovia.android.libray.paging.PagingState
import com.renvovia.common.cache.ktx.FlowCacheHelper
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.common.net.model.HttpResponseException
import app.image.ImageLoadUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.Dispatchers

class CategoryRepoImpl {

    /**
     * Errors never end this flow abnormally. Failures from the request, the cache or the casts are
     * emitted as LoadResultError instead.
     */
    fun getCategoryHomeData(): Flow<PagingState<*>> {
        // The flow is cold, so the API is created and called only when the result is collected.
        val networkFlow = flow {
            val api = (GoodsDomainImpl.apiClientHolder.client as ApiClientFactory).create(CategoryApi::class.java)
            val response = api.getCategoryHomeData()
            emit(response)
        }

        val cacheKey = ImageLoadUtils.buildRequestUrl(
            imagePath = "category_new_main_data",
            matchDpr = true,
            matchWebp = false
        )
        val cacheStrategy = ExposeHelper(21)
        
        // The network response is written to the cache under cacheKey, using cacheStrategy to
        // process it.
        val cacheFlow = FlowCacheHelper.readNetAndWriteCacheSync(
            flow = networkFlow,
            cacheKey = cacheKey,
            responseProcessor = cacheStrategy
        )

        // Unwrap the cached result, map the response to a paging state and turn errors into LoadResultError
        return cacheFlow
            .map { (it as CacheResultBean<*>).data }
            .map {
                // A value that is not an HttpResponse throws here, and the catch below emits it as
                // LoadResultError.
                val response = it as HttpResponse<*>
                // A non-success response becomes an error state rather than an exception, so the
                // stream continues.
                val state: PagingState<*> = if (response.isSuccess) {
                    PagingRequest(14, response.data, false, false)
                } else {
                    LoadResultError(HttpResponseException(response))
                }
                state
            }
            .catch { e -> emit(LoadResultError(e)) }
            .flowOn(Dispatchers.IO)

    }
}
