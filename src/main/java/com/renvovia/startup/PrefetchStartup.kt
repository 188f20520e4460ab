/*
 * Warms caches for the main process, in the background, once MainStartup and AdIdStartup have run.
 * In the main process it starts a home page prefetch, requests a vToken when the user is neither
 * logged in nor holding a stored token, and prefetches category data along with its first few
 * images. Starts of type TYPE_BACKGROUND skip both the home and the category prefetch. In every
 * process, create then touches the image loader and Glide and runs a throwaway parse and serialize
 * on the Lopt Gson instances. The prefetches run on GlobalScope coroutines or on RxJava io
 * threads, so create returns true before they finish.
 */
package com.renvovia.startup

import android.content.Context

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.rousetime.android_startup.AndroidStartup
import com.renvovia.android.domain.goods.dto.CategoryHomeDto
import com.renvovia.android.domain.goods.dto.CategoryImage
import com.renvovia.android.domain.goods.impl.CategoryRepoImpl as CategoryHomeRepo
import com.renvovia.android.domain.home.HomePageRepoCenter
import com.renvovia.android.libray.paging.PagingRequest
import com.renvovia.base.MainApplication
import com.renvovia.business.cache.CacheNetPreApi
import com.renvovia.business.cache.LoginExperimentObserver
import com.renvovia.business.cache.PreloadingScheduler
import com.renvovia.business.cache.VLoginResponseHandler
import com.renvovia.log.utils.LogUtil
import com.renvovia.loki.lopt.component.LoptParser
import com.renvovia.loki.lopt.component.bean.LoptData

import app.context.AppContext
import app.context.AppUtils
import app.image2.MultiDelegate
import app.imageload.GlideLoadParams
import app.imageload.GravityConfig
import app.imageload.ImageRequest
import login.LoginCache

import io.reactivex.rxjava3.schedulers.Schedulers

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import apiclient.ApiClientFactory

class PrefetchStartup(private val startType: StartType) : AndroidStartup<Boolean>() {

    /**
     * Read once, when the task object is constructed.
     */
    private val isMainProcess: Boolean = MainApplication.isMainProcess

    /**
     * The startup framework runs create only after the tasks named here, which it matches by
     * canonical class name.
     */
    override fun dependenciesByName(): List<String> {
        return listOf(
            MainStartup::class.java.canonicalName!!,
            AdIdStartup::class.java.canonicalName!!,
        )
    }

    override fun create(context: Context): Boolean {

        initPreNet(context)
        initGlide()
        // Warm up the Lopt Gson instances
        LoptParser.gson.fromJson("{}", LoptData::class.java)
        // The results are discarded; both calls exist only so that the first real use is not the
        // first use.
        LoptParser.fieldGson.toJson(emptyMap<String, Any>())
        return true
    }

    private fun initGlide() {
        // Touch the image loader so it is set up early
        MultiDelegate.getInstance().target
        Glide.get(AppContext.getContext())
    }

    private fun initPreNet(context: Context) {
        // Outside the main process, no network prefetch happens at all, including the vLogin
        // request.
        if (!isMainProcess) return
        prefetchNewHomeData() // 开始预加载首页数据
        // The value is discarded; reading the property is done for its initialization side effect.
        PreloadingScheduler.repositoryManager
        // The request is made only when both checks hold: an existing session or a non-blank
        // vToken skips it.
        if (!login.LoginCache.isLoggedIn() && AppUtils.isBlankOrNull(
                LoginCache.getVToken()
            )
        ) {
            // No session and no vToken yet: request one in the background
            val vLoginObservable = (PreloadingScheduler.repositoryManager.value as ApiClientFactory)
                .create(CacheNetPreApi::class.java).vLogin()
            val scheduler = Schedulers.io()
            // Both the request and the mapping run on io threads. A failure is replaced by the
            // FALLBACK value, so the observer receives a value instead of an error.
            val observable = vLoginObservable.subscribeOn(scheduler).observeOn(scheduler)
                .map(VLoginResponseHandler.MAPPER).onErrorReturn(VLoginResponseHandler.FALLBACK)
            val errorHandler = AppContext.getErrorHandler()
            // The subscription is not kept, so nothing cancels the request.
            observable.subscribe(LoginExperimentObserver(errorHandler, 0))
        }
        prefetchCategoryData() // 开始预加载分类页数据
    }

    private fun prefetchCategoryData() {
        if (startType == StartType.TYPE_BACKGROUND) return
        GlobalScope.launch {
            LogUtil.d("PrefetchStartup", "prefetchCategoryData")
            val categoryRepo = CategoryHomeRepo()
            // Only PagingRequest emissions are used. From the first category, the banner is loaded
            // with quality 0 and the covers of at most the first two subcategories with quality 1.
            categoryRepo.getCategoryHomeData().collect {
                if (it is PagingRequest<*>) {
                    val categoryHomeDto = (it as PagingRequest<CategoryHomeDto>).data
                    categoryHomeDto?.categoryList?.firstOrNull()?.run {
                        banner?.run {
                            prefetchCategoryImage(this, 0)
                        }
                        subCategoryList?.take(2)?.forEach {
                            it.cover?.run {
                                prefetchCategoryImage(this, 1)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun prefetchCategoryImage(banner: CategoryImage, quality: Int) {
        // Any type other than "image" loads the video cover.
        val url = if (banner.type == "image") {
            banner.url
        } else {
            banner.videoCover
        }
        val request = ImageRequest(
            GlideLoadParams().apply {
                this.url = url
                transition = GravityConfig(quality, 2, 0)
                // Glide's LOW priority lets these loads yield to images requested at higher
                // priority.
                priority = Priority.LOW
            }
        )
        MultiDelegate.getInstance().loadImage(
            AppContext.getContext(),
            request
        )
    }

    private fun prefetchNewHomeData() {
        if (startType == StartType.TYPE_BACKGROUND) return
        GlobalScope.launch {
            LogUtil.d("PrefetchStartup", "prefetchNewHomeData")
            HomePageRepoCenter.prefetchHomePageData() // 开始预加载首页数据
        }
    }

    /**
     * Running off the main thread, with no wait, means startup never blocks on this task.
     */
    override fun callCreateOnMainThread(): Boolean {
        return false
    }

    override fun waitOnMainThread(): Boolean {
        return false
    }

}
