package com.renvovia.android.domain.home

import app.image.ImageLoadUtils
import com.renvovia.android.domain.home.dto.HomeDto
import com.renvovia.android.domain.home.dto.ResourceGoodsData
import com.renvovia.android.domain.home.dto.ResourceImageData
import com.renvovia.android.libray.paging.DataLoadHelper
import com.renvovia.business.bean.BodyDataConvertBean
import com.renvovia.business.bean.goods.GoodsItemBean
import com.renvovia.business.cache.VideoPreCacheManager
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.o0_2
import kotlinx.coroutines.Dispatchers
import com.bumptech.glide.request.target.Target as ImageTarget
import java.util.concurrent.CancellationException

/**
 * Holds the home-page prefetch state. Step 1 fills cachedHomeDto; step 2 runs when a cache exists,
 * and step 3 runs when it does not.
 */
object HomePageRepoCenter {
    // prefetch step1 -> step2or3
    private var cachedHomeDto: HomeDto? = null

    private var preloadedHomeDto: HomeDto? = null

    private var pendingHomeDto: HomeDto? = null

    // 跟踪加载成功的预加载图片 Target
    val preloadedImageUrls = mutableSetOf<ImageTarget<*>?>()

    private var prefetchJob: o0_2? = null
    private var warmupJob: o0_2? = null
    private var refreshJob: o0_2? = null

    suspend fun loadIndividuationData() = withContext(Dispatchers.IO) {
        loadIndividuationData2(id = null)
    }

    /**
     * 预热优化入口
     */
    fun prefetchHomePageData() {
        // isActive != true covers both a missing job and a finished one, so a new prefetch starts
        // only when no earlier one is still running.
        if (prefetchJob?.isActive != true) {
            prefetchJob =
                GlobalScope.launch(Dispatchers.IO, block = { performPrefetch() })
        }
    }

    private suspend fun performPrefetch() {
        //1.缓存获取
        cachedHomeDto = withContext(Dispatchers.IO) { loadCacheData() }

        if (cachedHomeDto != null) {
            coroutineScope { performPrefetchStep2() }
        } else {
            //兜底
            coroutineScope { performPrefetchStep3() }
        }
    }

    private suspend fun performPrefetchStep2() {
        cachedHomeDto?.let { cached ->
            try {
                // A null result also replaces any earlier preloaded data. Only a non-null page is
                // saved locally.
                preloadedHomeDto = loadPersonalizedData2(cached, route = null)?.also { fresh ->
                    if (preloadedHomeDto != null) {
                        preloadHomeMedia(fresh)
                    }
                }

                //存储本地
                if (preloadedHomeDto != null) {
                    saveLocalHomePage(preloadedHomeDto)
                }
            } catch (e: CancellationException) {
                // 协程被取消时
                // 清空preloadedHomeDto，避免使用cachedData
                preloadedHomeDto = null
                // Rethrowing lets cancellation keep propagating; only the preload field is reset
                // here.
                throw e
            } catch (e: Throwable) {

            }
        }
    }

    private suspend fun performPrefetchStep3() {
        //兜底策略
        try {
            preloadedHomeDto = loadPersonalizedData2(cachedData = null, route = null)?.also {
                if (preloadedHomeDto != null) {
                    preloadHomeMedia(it)
                }
            }

        } catch(e: CancellationException) {
            throw e
        } catch(e: Throwable) {

        }
    }

    /**
     * The page argument is ignored, so load and refresh issue the same request for id and route.
     */
    fun createDataLoadHelper(
        id: Long?,
        route: String
    ) = DataLoadHelper(
        loadFunction = { page -> loadPersonalizedData2(id, route) },
        refreshFunction = { page -> loadPersonalizedData2(id, route) }
    )

    private suspend fun loadIndividuationData2(
        id: Long? = null,
        route: String? = null
    ): HomeDto? {
        // A null route is passed on as an empty string.
        val helper = createDataLoadHelper(id, route.orEmpty())
        helper.loadFirstAwait()
        // Returns null when the first load yields no items.
        return helper.getData().firstOrNull()
    }

    // =============================================================================================
    // 以下为视频预加载
    // =============================================================================================

    /**
     * 预加载首页媒体
     */
    fun preloadHomeMedia(homePageDto: HomeDto) {
        // A page without a module list preloads no images and caches no videos.
        if (homePageDto.moduleList == null) return

        // Collect video URLs first
        val videoUrls = mutableListOf<String?>()

        // 遍历模块列表
        homePageDto.moduleList?.forEach { module ->
            // 处理模块banner
            module.displayBanner?.material?.let { material ->
                // 视频类型加载视频封面，否则加载图片
                val url = if (material.isVideo) material.videoCover else material.url
                // A video material loads only its cover image here; the video URL itself is queued
                // below.
                url?.let { ImageLoadUtils.loadThumbnail(it, PreloadCallback()) }

                // Collect video URL for preloading
                if (material.isVideo) {
                    // Null URLs are kept in the list and count toward the five-video cap. URLs are
                    // collected in module order, so the earliest modules win.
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
                            BodyDataConvertBean.convertRecommendGoodsItemBean(
                                displayData,
                                this, 2
                            )
                        }

                        // With no selected colour, the first colour entry is used.
                        val position = goodsBean.colorSelectBean?.position ?: 0
                        goodsBean.colorBeanList?.get(position)?.videoThumbUrl?.let {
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

                // A missing theme, layout or column count, or a non-numeric one, is treated as 1
                // column. A value of "3" gives 3, which skips the nested preload.
                val itemSize = runCatching { module.theme!!.layout!!.columns!!.toInt() }
                    .getOrDefault(1)

                // Only single-column sets preload images here, and only for their first two
                // entries.
                if (itemSize == 1) {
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
