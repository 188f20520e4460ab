/*
 * Fetches category home data from the network and passes it through a helper that writes it to the
 * memory and disk cache. The result is mapped into a flow of paging states, with failures emitted
 * as LoadResultError instead of thrown.
 */
package com.renvovia.android.domain.goods.impl

import apiclient.ApiClientFactory
import com.renvovia.cache.cache.CacheTarget
import com.renvovia.common.cache.core.CacheManager
import com.renvovia.android.domain.goods.api.CategoryApi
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

    fun getCategoryHomeData(): Flow<PagingState<*>> {
        val networkFlow = flow {
            // A new client and API instance is created each time networkFlow runs.
            val api = ApiClientFactory().create(CategoryApi::class.java)
            val response = api.getCategoryHomeData()
            emit(response)
        }

        val cacheKey = ImageLoadUtils.buildRequestUrl("category_new_main_data", true, false)
        
        // The network response is written to the memory and disk cache under cacheKey.
        val cacheFlow = FlowCacheHelper.readNetAndWriteCacheSync(
            networkFlow, CacheManager.default, cacheKey, CacheTarget.MemoryAndDisk, false
        )

        // Unwrap the cached result, map the response to a paging state and turn errors into LoadResultError
        return cacheFlow
            .map { it.data }
            .map {
                // If the cached data is not an HttpResponse, this cast throws, and the catch below
                // turns that into LoadResultError.
                val response = it as HttpResponse<*>
                // Only a successful response reaches PagingRequest; any other response is wrapped
                // in HttpResponseException.
                val state: PagingState<*> = if (response.isSuccess) {
                    PagingRequest(14, response.data, false, false)
                } else {
                    LoadResultError<Any>(HttpResponseException(response))
                }
                state
            }
            .catch { e -> emit(LoadResultError<Any>(e)) }
            .flowOn(Dispatchers.IO)

    }
}
