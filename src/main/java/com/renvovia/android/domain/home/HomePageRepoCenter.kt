/*
 * Fetches home page data before the screen needs it and warms image and video caches from it.
 * prefetchHomePageData starts an IO coroutine. When no default data is held yet, it requests
 * default and personalised data in parallel; otherwise it requests only personalised data.
 * Non-empty results land in preloadedHomeDto and pendingHomeDto, and failures are logged and
 * dropped. preloadHomeMedia walks a module list, starting thumbnail loads for banners and
 * single-column image sets, and hands at most five collected video URLs to the video pre-cache.
 */
package com.renvovia.android.domain.home

import app.image.ImageLoadUtils
import com.renvovia.android.domain.home.dto.HomeDto
import com.renvovia.android.domain.home.dto.ResourceGoodsData
import com.renvovia.android.domain.home.dto.ResourceImageData
import com.renvovia.business.bean.BodyDataConvertBean
import com.renvovia.business.bean.goods.GoodsItemBean
import com.renvovia.business.cache.VideoPreCacheManager
import com.renvovia.log.utils.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import com.renvovia.android.libray.paging.DataLoadHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import com.bumptech.glide.request.target.Target as ImageTarget

object HomePageRepoCenter {
    private var prefetchJob: Job? = null
    /**
     * Set only in the branch that loads default data. Its body catches request errors, so a failed
     * request does not make the await throw.
     */
    internal var warmupJob: Deferred<Unit>? = null
    /**
     * Assigned on every prefetch. Like warmupJob, a failed request does not make it complete
     * exceptionally, so awaiting it only signals that the attempt has ended.
     */
    internal var refreshJob: Deferred<Unit>? = null
    /**
     * Holds the personalised result from the latest prefetch whose module list was non-empty. An
     * empty or failed result leaves the previous value in place.
     */
    internal var pendingHomeDto: HomeDto? = null

    /**
     * Filled from the default request. Once it is set, later prefetches skip that request.
     */
    internal var preloadedHomeDto: HomeDto? = null

    internal var cachedHomeDto: HomeDto? = null

    /** Home page state handed over by an earlier launch; the launcher clears it at each start. */
    var homePageData: Any? = null
    var homePageTabs: Any? = null
    var homePageConfig: Any? = null
    var homePageRequest: Any? = null
    var homePageCallback: Any? = null
    var homePageError: Any? = null

    // 跟踪加载成功的预加载图片 Target
    val preloadedImageUrls = mutableSetOf<ImageTarget<*>?>()

    /**
     * Calls the two-argument form with both timestamp and bucketId null. Both prefetch branches
     * use this form.
     */
    suspend fun loadIndividuationData(): HomeDto = loadIndividuationData(null, null)

    /**
     * 预请求首页数据
     */
    fun prefetchHomePageData() {
        // The Job is kept in prefetchJob. performPrefetch suspends until all of its requests
        // finish, so the Job completes only after them.
        prefetchJob = CoroutineScope(Dispatchers.IO).launch { performPrefetch() }
    }

    private suspend fun performPrefetch() =
        // 默认数据已存在时只请求个性化数据
        if (preloadedHomeDto != null) {
            // coroutineScope keeps this branch suspended until the async child ends, including the
            // media preload that runs inside it.
            coroutineScope {
                refreshJob =
                    async {
                        // Media preloading runs on any successful result. preloadHomeMedia returns
                        // early when the module list is null, while an empty list passes through
                        // and caches nothing.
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

                // The await is wrapped again so that an exception thrown by the await does not
                // escape the prefetch job.
                runCatching { refreshJob!!.await() }
            }
        } else {
            coroutineScope {
                // Both async blocks start before either is awaited, so the default and
                // personalised requests run at the same time.
                warmupJob =
                    async {
                        // Default data with a null or empty module list is discarded.
                        // preloadedHomeDto then stays null, so the next prefetch asks for defaults
                        // again.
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

                // Awaiting warmupJob first does not delay the personalised request, which is
                // already running.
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
    internal fun refresh(timestamp: Long?, bucketId: String): Flow<HomeData> = flow {
        // Each collection of this flow makes a fresh request with the given arguments. A failure
        // is not caught here and reaches the collector.
        val dto = loadIndividuationData(timestamp, bucketId)
        emit(HomeData(dto, 2))
    }

    /**
     * Load goes through the preloaded, cached and fallback data when timestamp or bucketId is
     * missing; refresh always asks the server. Both hand the home page over as a PagingRequest.
     */
    @Suppress("UNCHECKED_CAST")
    fun createDataLoadHelper(timestamp: Long?, bucketId: String?) = DataLoadHelper<HomeData>(
        load = { loadDataFlow(timestamp, bucketId.orEmpty(), this as FlowCollector<Any?>) },
        refresh = { refreshDataFlow(timestamp, bucketId.orEmpty(), this as FlowCollector<Any?>) },
    )

    // =============================================================================================
    // 以下为视频预加载
    // =============================================================================================

    /**
     * 预加载首页媒体
     */
    fun preloadHomeMedia(homePageDto: HomeDto) {
        if (homePageDto.moduleList == null) return

        // Collect video URLs first
        val videoUrls = mutableListOf<String?>()

        // 遍历模块列表
        homePageDto.moduleList?.forEach { module ->
            // 处理模块banner
            module.displayBanner?.material?.let { material ->
                // 视频类型加载视频封面，否则加载图片
                val url = if (material.isVideo) material.videoCover else material.url
                // For a video banner, videoCover is loaded as the image and url is the video
                // itself. Each load gets its own PreloadCallback.
                url?.let { ImageLoadUtils.loadThumbnail(it, PreloadCallback()) }

                // Collect video URL for preloading
                if (material.isVideo) {
                    videoUrls.add(material.url)
                }
            }

            // 处理模块背景（背景可能是视频）
            module.displayBackground?.material?.let { material ->
                if (material.isVideo) {
                    videoUrls.add(material.url)
                }
            }

            // 处理displayDataList中的数据
            module.displayDataList?.forEach { displayData ->
                when (displayData) {
                    is ResourceImageData -> {
                        // 如果是视频类型，收集视频地址
                        val m = displayData.material
                        if (m.isVideo) {
                            videoUrls.add(m.url)
                        }
                    }

                    is ResourceGoodsData -> {
                        // 收集当前选中颜色的视频缩略图地址
                        val goodsBean = GoodsItemBean().apply {
                            // The conversion receives this fresh bean as its target, and the
                            // colour fields read below come from it.
                            BodyDataConvertBean.convertRecommendGoodsItemBean(
                                displayData,
                                this, 2
                            )
                        }

                        // With no selected colour, the first colour entry is used; goods without
                        // colours have no thumbnail to collect.
                        val position = goodsBean.colorSelectBean?.position ?: 0
                        // getOrNull keeps an out-of-range position from throwing. For example,
                        // position 3 with two colour entries collects nothing.
                        goodsBean.colorBeanList?.getOrNull(position)?.videoThumbUrl?.let {
                            videoUrls.add(it)
                        }
                    }

                    else -> {}
                }
            }

            // Logic for nested image loading
            if (module.code in listOf(
                    "IMAGE_SET",
                    "MATERIAL_SET",
                    "HORIZONTAL_GALLERY",
                )
            ) {

                // A missing theme, layout or columns value, or one that toInt rejects, falls back
                // to 1. Columns "2" gives 2 and skips the preload below, while null columns gives
                // 1 and preloads.
                val itemSize = runCatching { module.theme!!.layout!!.columns!!.toInt() }
                    .getOrDefault(1)

                if (itemSize == 1) {
                    // Only the first two entries are considered. A non-image entry among them uses
                    // up a slot without loading anything.
                    module.displayDataList?.take(2)?.forEach { displayData ->
                        if (displayData is ResourceImageData) {
                            val material = displayData.material
                            val url = if (material.isVideo) material.videoCover else material.url
                            url?.let { ImageLoadUtils.loadThumbnail(it, PreloadCallback()) }
                        }
                    }
                }
            }
        }

        // 只预缓存前 5 个视频
        videoUrls.take(5).forEach { videoUrl ->
            VideoPreCacheManager.preCacheVideo(videoUrl)
        }
    }
}
