/*
 * Builds two flows that create a MeMainApi from the ApiClientFactory held by
 * MeDomainImpl.meMainModel when collected, then emit one API call result. The user info flow drops
 * nulls, passes through FlowCacheHelper under a fixed key, then through HomeSwitchFlow and
 * MeSwitchFlow. The wish list count flow passes through HomeMergedFlow. Both turn upstream
 * exceptions into a LoadResultError item and do their upstream work on Dispatchers.IO.
 */
package com.renvovia.android.domain.me.impl

import com.renvovia.cache.cache.CacheTarget
import com.renvovia.common.cache.core.CacheManager
import com.renvovia.android.domain.home.HomeMergedFlow
import com.renvovia.android.domain.home.HomeSwitchFlow
import com.renvovia.android.domain.me.api.MeMainApi
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.android.libray.paging.LoadResultError
import com.renvovia.common.cache.ktx.FlowCacheHelper
import app.image.ImageLoadUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers
import apiclient.ApiClientFactory

object MeRepoImpl {
    fun getUserMainInfoData(): Flow<Any> {
        val res = flow {
            // Creating the api inside the builder means meMainModel is not read until each
            // collection starts.
            val api = (MeDomainImpl.meMainModel.apiClient as ApiClientFactory).create(MeMainApi::class.java) as MeMainApi
            emit(api.getMeInfo());
        }
        val combined = res.filterNotNull();

        val cacheKey = ImageLoadUtils.buildRequestUrl("User_x_main_data", true, true);

        // cache first, then network
        val syncFlow = FlowCacheHelper.readNetAndWriteCacheSync(combined, CacheManager.default, cacheKey, CacheTarget.MemoryAndDisk, false);

        val bodyFlow = HomeSwitchFlow(syncFlow, 1);
        @Suppress("UNCHECKED_CAST")
        val collectorFlow = MeSwitchFlow(bodyFlow, 0) as Flow<Any>;
        // An upstream failure becomes a single LoadResultError emission, and the flow then
        // completes instead of throwing to the collector.
        val catchFlow = collectorFlow.catch { emit(LoadResultError<Any?>(it)) };

        return catchFlow.flowOn(Dispatchers.IO);
    }

    fun getWishListCountInfo(): Flow<Any> {
        val res = flow {
            val api = (MeDomainImpl.meMainModel.apiClient as ApiClientFactory).create(MeMainApi::class.java) as MeMainApi
            emit(api.getWishListCount());
        };

        @Suppress("UNCHECKED_CAST")
        val bodyFlow = HomeMergedFlow(res, 1) as Flow<Any>;
        val catchFlow = bodyFlow.catch { emit(LoadResultError<Any?>(it)) };

        return catchFlow.flowOn(Dispatchers.IO);
    }
}
