/*
 * Loads A/B experiment configuration and keeps it in static fields readable from Java. init
 * requests right away when the shared network headers already hold a uuid; otherwise it posts
 * StartupTask(4) on the main handler ten seconds later. requestConfig feeds the network-and-cache
 * helper on the IO scheduler, drops results without data or without success, unwraps the data map
 * and passes it to LoginExperimentObserver.
 */
package com.renvovia.business.experiment

import app.context.AppContext
import app.device.EnvManager
import app.image.ImageLoadUtils
import com.renvovia.StartupTask
import com.renvovia.business.cache.LoginExperimentObserver
import com.renvovia.business.experiment.bean.ExperimentInfo
import com.renvovia.business.experiment.bean.ExperimentInfoReq
import com.renvovia.common.cache.ktx.FlowCacheHelper
import com.renvovia.common.net.RetrofitHelper
import com.renvovia.common.cache.stategy.CacheStrategy
import io.reactivex.rxjava3.schedulers.Schedulers
import org.json.JSONObject
import apiclient.ApiClientFactory

object ExperimentHelper {

    /**
     * Lazy, so AppContext.ensureInit runs before the factory is built, and only on first access.
     */
    val repositoryManager: ApiClientFactory by lazy {
        AppContext.ensureInit()
        ApiClientFactory()
    }

    /**
     * AB实验信息
     */
    @JvmField
    var experimentInfo: ExperimentInfo? = null

    @JvmField
    var experimentJson: JSONObject? = null

    @JvmStatic
    fun init() {
        if (RetrofitHelper.headers.containsKey("uuid")) {
            // 请求接口，获取ab实验
            requestConfig(CacheStrategy.onlyNetHasCache())
        } else {
            // 请求头中没有uuid时延迟10秒
            EnvManager.mainHandler.postDelayed(
                StartupTask(4), 10000
            )
        }
    }

    @JvmStatic
    fun requestConfig(target: CacheStrategy) {
        FlowCacheHelper.readNetAndWriteCacheRx(
            repositoryManager.obtainApi(ExperimentApi::class.java).getExperimentConfig(ExperimentInfoReq()),
            ImageLoadUtils.getGreyConfigUrl("common_experiment_info"), target
        ).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
            .filter(ExperimentResponseFilter.hasDataFilter)
            .filter(ExperimentResponseFilter.successFilter)
            .map(ExperimentResponseFilter.dataMapper)
            .subscribe(LoginExperimentObserver(AppContext.component(), 1))
    }

    @JvmStatic
    fun isV1Version(): Boolean {
        // Any missing level maps to the empty string, so a null info, detail or version gives
        // false.
        return "v1" == (experimentInfo?.itemDetail?.version?:"")
    }
}
