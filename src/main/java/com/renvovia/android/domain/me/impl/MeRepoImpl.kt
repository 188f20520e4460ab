package com.renvovia.android.domain.me.impl

import com.google.firebase.sessions.w_2
import com.renvovia.android.domain.home.HomeMergedFlow
import com.renvovia.android.domain.home.HomeSwitchFlow
import com.renvovia.android.domain.me.api.MeMainApi
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.android.libray.paging.LoadResultError
import com.renvovia.common.cache.ktx.FlowCacheHelper
import app.image.ImageLoadUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers
import apiclient.ApiClientFactory

object MeRepoImpl {
    fun getUserMainInfoData(): Flow<Any> {
        val res = flow {
            // The client is looked up inside the flow block, so it is resolved each time the flow
            // is collected, not when this method runs.
            val api = (MeDomainImpl.meMainModel.apiClient as ApiClientFactory).create(MeMainApi::class.java) as MeMainApi
            emit(api.getMeInfo());
        }
        val combined = w_2(res) { };

        val cacheKey = ImageLoadUtils.buildRequestUrl("User_x_main_data", true, true);

        // cache first, then network
        val syncFlow = FlowCacheHelper.readNetAndWriteCacheSync(combined, cacheKey, ExposeHelper(21));

        val bodyFlow = HomeSwitchFlow(syncFlow, 1);
        val collectorFlow = CaptureListener(bodyFlow, 0);
        // Exceptions from any upstream stage are emitted as LoadResultError instead of thrown.
        val catchFlow = collectorFlow.catch { emit(LoadResultError(it)) };

        // flowOn moves only the stages above it; the caller still collects in its own context.
        return catchFlow.flowOn(Dispatchers.IO);
    }

    fun getWishListCountInfo(): Flow<Any> {
        val res = flow {
            // Resolved on each collection, as in getUserMainInfoData.
            val api = (MeDomainImpl.meMainModel.apiClient as ApiClientFactory).create(MeMainApi::class.java) as MeMainApi
            emit(api.getWishListCount());
        };

        val bodyFlow = HomeMergedFlow(res, 1);
        val catchFlow = bodyFlow.catch { emit(LoadResultError(it)) };

        return catchFlow.flowOn(Dispatchers.IO);
    }
}
