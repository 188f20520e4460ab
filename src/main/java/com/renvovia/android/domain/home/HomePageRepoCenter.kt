package com.renvovia.android.domain.home

import com.renvovia.android.domain.home.dto.HomeDto
import com.renvovia.log.utils.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object HomePageRepoCenter {
    private var prefetchJob: Job? = null
    private var warmupJob: Deferred<Unit>? = null
    private var refreshJob: Deferred<Unit>? = null
    private var pendingHomeDto: HomeDto? = null

    private var preloadedHomeDto: HomeDto? = null

    /**
     * 预请求首页数据
     */
    fun prefetchHomePageData() {
        // Each call starts a fresh IO scope and returns at once without waiting. The job reference
        // is replaced on every call.
        prefetchJob = CoroutineScope(Dispatchers.IO).launch { performPrefetch() }
    }

    private suspend fun performPrefetch() =
        // 默认数据已存在时只请求个性化数据
        if (preloadedHomeDto != null) {
            coroutineScope {
                refreshJob =
                    async {
                        // Failures are logged and turn into null, so a failed request never fails
                        // the prefetch.
                        runCatching { loadIndividuationData() }
                            .onFailure {
                                LogUtil.e("HomePageRepoCenter", "loadIndividuationData failed: ${it.message}")
                            }
                            .getOrNull()?.also { dto ->
                                preloadHomeMedia(dto)
                                // Media is preloaded for any result. Only a result with modules
                                // replaces pendingHomeDto, so an empty reply keeps the earlier
                                // data.
                                if (!dto.moduleList.isNullOrEmpty()) {
                                    pendingHomeDto = dto
                                }
                            }
                    }

                runCatching { refreshJob!!.await() }
            }
        } else {
            coroutineScope {
                // The default and personalised requests run at the same time. An empty default
                // reply leaves preloadedHomeDto unset, so the next prefetch loads defaults again.
                warmupJob =
                    async {
                        runCatching { loadDefaultData() }
                            .onFailure {
                                LogUtil.e("HomePageRepoCenter", "loadDefaultData failed: ${it.message}")
                            }
                            .getOrNull()
                            ?.takeIf { !it.moduleList.isNullOrEmpty() }
                            ?.also { dto -> preloadedHomeDto = dto }
                    }

                refreshJob =
                    async {
                        runCatching { loadIndividuationData() }
                            .onFailure {
                                LogUtil.e("HomePageRepoCenter", "loadIndividuationData failed: ${it.message}")
                            }
                            .getOrNull()?.also { dto ->
                                preloadHomeMedia(dto)
                                if (!dto.moduleList.isNullOrEmpty()) {
                                    pendingHomeDto = dto
                                }
                            }
                    }

                // coroutineScope returns only after both requests have finished.
                runCatching { warmupJob!!.await() }
                runCatching { refreshJob!!.await() }
            }
        }

    /**
     * 请求首页数据，并返回一个Flow
     * @param timestamp 时间戳
     * @param bucketId 分桶ID
     * @return Flow<HomeData> 包含首页数据的Flow
     */
    private fun refresh(timestamp: Long?, bucketId: String): Flow<HomeData> = flow {
        // Unlike the prefetch, errors here reach the collector of the flow.
        val dto = loadIndividuationData(timestamp, bucketId)
        emit(HomeData(dto, 2))
    }

}
