/*
 * Sets up remote configuration at app start and then copies the loaded values into the static
 * holders that image loading, host switching, fallback, network diagnosis, customer service, user
 * guide, lite mode, performance sampling and the web container read. Only the main process does
 * this work. create calls initRemoteConfig, which first runs loadConfig to build the country's
 * LibraryConfig.defaultInstance and then hooks onConfigLoaded onto that instance, so the instance
 * must be replaced before the hooks are attached. afterConfigLoaded holds no state of its own:
 * each block reads one key and writes objects such as DensityUtils, LibraryConfig, VesselUtils and
 * ScriptStore, so a block placed later sees what earlier blocks wrote.
 */
package com.renvovia.startup

import com.renvovia.android.site.bean.UbConfigBean
import com.renvovia.android.site.bean.Domain
import android.content.Context
import android.net.Uri
import androidx.work.impl.x_2
import app.context.AppContext
import buildenv.GradleConfig
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.rousetime.android_startup.AndroidStartup
import com.renvovia.StartupTask
import com.renvovia.android.infrastructure.component.biz.cs.UbcCsManager.ChatConfig
import com.renvovia.android.infrastructure.component.biz.cs.UbcCsManager.CsEntranceInfo
import com.renvovia.android.infrastructure.component.biz.guide.GuideConfigInfo
import com.renvovia.android.infrastructure.component.biz.guide.UbcGuideMgr
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.NbClient
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.android.library.config.LibraryConfig
import com.renvovia.android.library.config.UbConfigInstance
import com.renvovia.android.library.network.diagnosis.NetworkDiagnosisConfig
import com.renvovia.android.site.SiteConfigHolder
import com.renvovia.base.MainApplication
import com.renvovia.business.FallbackConfig
import com.renvovia.business.FallbackHandler
import com.renvovia.business.LiteAppConfig
import com.renvovia.business.entrance.EntranceHelper
import com.renvovia.business.locale.CountryConfig
import com.renvovia.business.net.NetworkDiagnosisMgr
import com.renvovia.business.pop.BottomPopHelper
import com.renvovia.business.router.JSONObjectParcelableWrapper
import com.renvovia.common.bean.HostConfigBean
import com.renvovia.common.bean.ImageRetryBean
import com.renvovia.common.imageloader.GifImageConfig
import com.renvovia.common.imageloader.ImageUrlProcessor
import com.renvovia.common.imageloader.RemoteConfigImageHost
import com.renvovia.common.net.NetInitializer
import com.renvovia.common.net.RetrofitHelper
import com.renvovia.common.net.interceptor.SwitchHostInterceptor
import com.renvovia.common.perf.PerfSwitchBean
import com.renvovia.common.util.GsonUtils
import com.renvovia.common.util.ThreadPoolManager
import com.renvovia.library.bean.AppBean
import com.renvovia.library.bean.NbEventBean
import com.renvovia.log.utils.LogUtil
import com.renvovia.prefetch.vessel.CommonPreloadUtil
import com.renvovia.vessel.VesselUtils
import com.renvovia.vessel.http.HttpDownloader
import com.renvovia.vessel.http.ImageRequester
import com.renvovia.vessel.http.RequestBodyProvider
import app.fps.FpsMonitor
import app.image2.MultiDelegate
import app.imageload2.GlideImageLoader
import com.jayway.jsonpath.JsonPath as JsonPathQuery
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import perf.AbBucket
import remoteconfig.RemoteConfigUpdateListener
import app.script.ScriptStore
import util.DensityUtils
import tracking.EventTracker
import java.io.FileInputStream
import java.io.InputStream
import java.util.Locale

/**
 * Startup step for the android_startup framework; it must run after the two startups named in
 * dependenciesByName, and its Boolean result is always true.
 */
class RemoteConfigStartup : AndroidStartup<Boolean>() {
    /**
     * Read once when the object is built; every step of initRemoteConfig depends on this value.
     */
    private val isMainProcess = MainApplication.isMainProcess

    private fun initRemoteConfig() {
        // In any other process nothing is set up, so the static holders keep whatever values they
        // started with.
        if (!isMainProcess) return

        // Firebase和远程配置初始化
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(1200L)
            .build()
        // With a 1200-second minimum interval, Firebase serves fetches made more often than every
        // 20 minutes from its cached values.
        FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(configSettings)
        ThreadPoolManager.getInstance().submit(StartupTask(15))
        FirebaseRemoteConfig.getInstance().a(RemoteConfigUpdateListener())

        // Must run before defaultInstance is read below, because loadConfig may swap in a new
        // per-country instance; a listener attached before the swap would sit on the discarded
        // object.
        loadConfig()

        val configInstance = LibraryConfig.defaultInstance
        // The order inside this listener matters: onConfigLoaded runs processPerfTrackSwitch,
        // which writes the "fps" bucket range that isInBucket then checks.
        val listener: (UbConfigInstance) -> Unit = {
            onConfigLoaded()
            // 在 onConfigLoaded 之后执行
            if (AbBucket.isInBucket("fps")) {
                FpsMonitor.start()
            }
        }
        // Other code may walk or change this listener collection, so the add locks the same
        // collection object.
        synchronized(configInstance.listeners) {
            configInstance.listeners.add(listener)
        }
        // This callback runs onConfigLoaded too, so afterConfigLoaded can run more than once; each
        // block overwrites its holder, and the EventBus registration is guarded against a repeat.
        LibraryConfig.defaultInstance.addLoadedCallback {
            onConfigLoaded()
        }
    }

    /**
     * Fills the global library settings, picks the remote config URL for the current country and
     * environment, and builds a UbConfigInstance from that country's config bean.
     */
    private fun loadConfig() {
        val application = AppContext.getApplication()
        GradleConfig.getConfig()
        // The flag makes the application and debug settings a one-time setup, so a second call
        // keeps the first values.
        if (!LibraryConfig.initialized) {
            LibraryConfig.initialized = true
            LibraryConfig.application = application
            LibraryConfig.debugMode = false
        }


        val siteConfig = SiteConfigHolder.config
        // The lookup is keyed by country code and cast to a nullable type, so a country missing
        // from domainMap gives null here instead of throwing.
        val domains = siteConfig.domainMap[CountryConfig.getCountryOrDefault()] as Domain?

        val ubConfigRemoteUrl =
            if (GradleConfig.getConfig().envCode == "env_test") {
                domains?.test?.ubConfigRemoteUrl
            } else {
                domains?.prod?.ubConfigRemoteUrl
            }
        // When the country has no Domain entry, or the entry lacks the environment's URL,
        // configRemoteUrl becomes null; an envCode of "env_test" selects the test block and any
        // other value selects prod.
        LibraryConfig.configRemoteUrl = ubConfigRemoteUrl


        // A missing bean leaves the existing defaultInstance and its headers in place.
        val bean = siteConfig.ubConfigMap[CountryConfig.getCountryOrDefault()] as UbConfigBean?
        if (bean != null) {
            DensityUtils.ubConfigInfo = bean
            val tenantId = bean.tenantId
            val groupId = DensityUtils.ubConfigInfo.groupId
            val configInstance = UbConfigInstance(tenantId, groupId)
            // From here on, the listener registration in initRemoteConfig and every getItem call
            // in afterConfigLoaded use this new instance.
            LibraryConfig.defaultInstance = configInstance
            configInstance.addHeaders(DensityUtils.getCommonHeaders())
        }
        // Set before refresh, and never cleared anywhere in this class, so each `if
        // (hammerLaunchEnable)` branch below reads from the config instance and not the
        // empty-string fallback.
        DensityUtils.hammerLaunchEnable = true
        DensityUtils.refresh()

    }

    /**
     * Any Exception from afterConfigLoaded stops the remaining steps of that run and is only
     * logged, so the config callback that called this never sees it; Throwables that are not
     * Exceptions still propagate.
     */
    private fun onConfigLoaded() {
        try {
            afterConfigLoaded()
        } catch (e: Exception) {
            GradleConfig.getConfig()
            LogUtil.e(
                TAG,
                "onConfigLoaded error: " + e.message
            )
        }
    }

    /**
     * Runs in order. Most blocks read a key as `getItem(key)?.value ?: ""` and parse it inside
     * runCatching, so malformed JSON there gives null rather than aborting. Parses done outside
     * runCatching, such as the gif, CDN and host-switch ones, throw into onConfigLoaded and cut
     * the run short.
     */
    private fun afterConfigLoaded() {

        val boolean = DensityUtils.getBoolean("com_renvovia_switch_h3")
        // Written to preferences, not a static field, so the value outlives this process.
        AppCacheHelper.putBooleanPref(AppContext.getApplication(), "http3_enable", boolean)


        val stringSetting = DensityUtils.getString("img_http_config_v2")
        AppCacheHelper.putStringPref(AppContext.getApplication(), "img_http_config_v2", stringSetting)

        val gifImgJson = DensityUtils.getString("img_gif_webp_config")
        // An empty value keeps the earlier gifImageConfig. Malformed JSON throws here, and every
        // block after it is skipped for this run.
        if (gifImgJson.isNotEmpty()) {
            val gifImgConfig = GsonUtils.getGson().fromJson(gifImgJson, GifImageConfig::class.java)
            ImageUrlProcessor.gifImageConfig = gifImgConfig
        }

        val cdnWhiteJson = DensityUtils.getString("com_img_cdn_white_list")
        if (cdnWhiteJson.isNotEmpty()) {
            val cdnConfig = GsonUtils.getGson().fromJson(cdnWhiteJson, RemoteConfigImageHost::class.java)
            // Only a non-empty domain list replaces hostSet; a missing or empty list keeps the
            // previous set.
            if (cdnConfig?.domain?.isNotEmpty() == true) {
                ImageUrlProcessor.hostSet = cdnConfig.domain!!.toHashSet()
            }
        }

        SwitchHostInterceptor.apiSwitch = DensityUtils.getHostConfig().apiConfig
        SwitchHostInterceptor.imgSwitch = DensityUtils.getHostConfig().imgConfig

        EventTracker.initTracker()


        /**
         * 启动资源开关
         */
        val resourceEnabled = DensityUtils.getBoolean("com_app_launch_resource_enabled")
        AppCacheHelper.putBooleanPref(AppContext.getApplication(), "launcher_dynamic_enabled", resourceEnabled)


        /**
         * fallback配置
         */
        val countryOrDefault = CountryConfig.getCountryOrDefault().lowercase(Locale.ROOT)
        // The country is lowercased with Locale.ROOT so the key does not depend on the device
        // locale; for example, country "IQ" gives "com_renvovia_app_shutdown_info_iq".
        val shutDownKey = "com_renvovia_app_shutdown_info_${countryOrDefault}"
        val value = if (DensityUtils.hammerLaunchEnable) {
            LibraryConfig.defaultInstance.getItem(shutDownKey)?.value ?: ""
        } else ""

        // When the key is absent the value is "", and Gson returns null for empty input, so
        // fallbackConfig is cleared; a parse failure is also turned into null by getOrNull.
        FallbackHandler.fallbackConfig = runCatching {
            val fromJson = GsonUtils.getGson().fromJson(value, FallbackConfig::class.java)
            fromJson
        }.getOrNull()


        /**
         * 网络诊断配置
         */
        val diagnosisValue = if (DensityUtils.hammerLaunchEnable) {
            LibraryConfig.defaultInstance.getItem("network_diagnosis_config")?.value ?: ""
        } else ""
        // Remote config wins whenever it is non-empty. Otherwise Iraq gets a built-in config
        // listing API and resource probes, and every other country gets only the enable flag.
        val diagnosisJson = if (diagnosisValue.isEmpty()) {
            if (CountryConfig.isIraq()) {
                "{\n    \"enable\": true,\n    \"minInterval\": 300,\n    \"dohServer\": [\n        \"https://dns.google/dns-query\",\n        \"https://cloudflare-dns.com/dns-query\"\n    ],\n    \"config\": {\n        \"dnsConcurrence\": 3,\n        \"apiConcurrence\": 3,\n        \"resourceConcurrence\": 3,\n        \"traceConcurrence\": 3\n    },\n    \"api\": [\n    \"https://api-shop-iq.brand-b.example/n/api/buyer/guide/user/index/preLoading\",\n    \"https://api-shop-iq-cf.brand-b.example/n/api/buyer/guide/user/index/preLoading\",\n    \"https://api-shop-iq-bs.brand-b.example/n/api/buyer/guide/user/index/preLoading\",\n    \"https://api-hammer-iq.brand-b.example/api/pin\",\n    \"https://api-hammer-iq-cf.brand-b.example/api/pin\",\n    \"https://api-hammer-iq-bs.brand-b.example/api/pin\"\n  ],\n  \"resource\": [\n    {\n      \"url\": \"https://img104.brand-b.example/v1/71970a4c2ac047aa9429061e21b4b113_w360_q85.webp\",\n      \"type\": \"img\"\n    },\n    {\n      \"url\": \"https://img104-cf.brand-b.example/v1/71970a4c2ac047aa9429061e21b4b113_w360_q85.webp\",\n      \"type\": \"img\"\n    },\n    {\n      \"url\": \"https://img104-bs.brand-b.example/v1/71970a4c2ac047aa9429061e21b4b113_w360_q85.webp\",\n      \"type\": \"img\"\n    },\n    {\n      \"url\": \"https://img104.cdn-host.example/brand-b-iq-merch/goods-pic/f73cfc06e91145e7b2787eb4d41b60f6_w360_q85.webp\",\n      \"type\": \"img\"\n    },\n    {\n      \"url\": \"https://img104-cf.cdn-host.example/brand-b-iq-merch/goods-pic/f73cfc06e91145e7b2787eb4d41b60f6_w360_q85.webp\",\n      \"type\": \"img\"\n    },\n    {\n      \"url\": \"https://img104-bs.cdn-host.example/brand-b-iq-merch/goods-pic/f73cfc06e91145e7b2787eb4d41b60f6_w360_q85.webp\",\n      \"type\": \"img\"\n    },\n    {\n      \"url\": \"https://static104.cdn-host.example/assets/prod/@ub/ubc-rwd-gdpr/1.6.0/gdpr.css\",\n      \"type\": \"css\"\n    },\n    {\n      \"url\": \"https://static104-cf.cdn-host.example/assets/prod/@ub/ubc-rwd-gdpr/1.6.0/gdpr.css\",\n      \"type\": \"css\"\n    },\n    {\n      \"url\": \"https://static104-bs.cdn-host.example/assets/prod/@ub/ubc-rwd-gdpr/1.6.0/gdpr.css\",\n      \"type\": \"css\"\n    },\n    {\n      \"url\": \"https://www.brand-b.example/iq/help-center/home?ssr=false&predata=false\",\n      \"type\": \"html\"\n    },\n    {\n      \"url\": \"https://static.cdn-host.example/vapp/prod/brand-b/iq/v1/manifest.json\",\n      \"type\": \"json\"\n    }\n  ]\n}"
            } else {
                "{\"enable\":true}"
            }
        } else diagnosisValue
        // An unparsable configured value makes the config null; it does not fall back to the
        // built-in defaults.
        NetworkDiagnosisMgr.config = runCatching {
            GsonUtils.getGson().fromJson(diagnosisJson, NetworkDiagnosisConfig::class.java)
        }.getOrNull()


        /**
         * CDN host 切换配置
         */
        val replaceCdnHost = VesselUtils.replaceCdnHost
        // Read with the same gate and empty fallback as the other remote keys.
        val hostSwitchValue = if (DensityUtils.hammerLaunchEnable) {
            LibraryConfig.defaultInstance.getItem("host_switch_config")?.value ?: ""
        } else ""
        // Used only when the remote key is empty; a configured value fully replaces this built-in
        // map.
        val hostSwitchJson = if (hostSwitchValue.isEmpty()) {
            "{\n\t\"imgConfig\": {\n\t\t\"switchMap\": {\n\t\t\t\"img101.brand-a.example\": {\n\t\t\t\t\"autoSwitch\": true,\n\t\t\t\t\"autoSwitchThreshold\": 5,\n\t\t\t\t\"forceSwitch\": false,\n\t\t\t\t\"targetHosts\": [\"img201.brand-a.example\"]\n\t\t\t},\n\t\t\t\"img102.brand-a.example\": {\n\t\t\t\t\"autoSwitch\": true,\n\t\t\t\t\"autoSwitchThreshold\": 5,\n\t\t\t\t\"forceSwitch\": false,\n\t\t\t\t\"targetHosts\": [\"img202.brand-a.example\"]\n\t\t\t},\n\t\t\t\"img104.brand-a.example\": {\n\t\t\t\t\"autoSwitch\": true,\n\t\t\t\t\"autoSwitchThreshold\": 5,\n\t\t\t\t\"forceSwitch\": false,\n\t\t\t\t\"targetHosts\": [\"img204.brand-a.example\"]\n\t\t\t},\n\t\t\t\"img101.brand-b.example\": {\n\t\t\t\t\"autoSwitch\": true,\n\t\t\t\t\"autoSwitchThreshold\": 5,\n\t\t\t\t\"forceSwitch\": false,\n\t\t\t\t\"targetHosts\": [\"img201.brand-b.example\"]\n\t\t\t},\n\t\t\t\"img104.brand-b.example\": {\n\t\t\t\t\"autoSwitch\": true,\n\t\t\t\t\"autoSwitchThreshold\": 5,\n\t\t\t\t\"forceSwitch\": false,\n\t\t\t\t\"targetHosts\": [\"img204.brand-b.example\"]\n\t\t\t},\n\t\t\t\"img.cdn-host.example\": {\n\t\t\t\t\"autoSwitch\": true,\n\t\t\t\t\"autoSwitchThreshold\": 5,\n\t\t\t\t\"forceSwitch\": false,\n\t\t\t\t\"targetHosts\": [\"img1.cdn-host.example\"]\n\t\t\t}\n\t\t}\n\t},\n\t\"apiConfig\": {\n\t\t\"switchMap\": {\n\t\t\t\"api-shop-in.brand-b.example\": {\n\t\t\t\t\"autoSwitch\": true,\n\t\t\t\t\"autoSwitchThreshold\": 5,\n\t\t\t\t\"forceSwitch\": false,\n\t\t\t\t\"targetHosts\": [\"api-shop-in1.brand-b.example\"]\n\t\t\t},\n\t\t\t\"api-shop-iq.brand-b.example\": {\n\t\t\t\t\"autoSwitch\": true,\n\t\t\t\t\"autoSwitchThreshold\": 5,\n\t\t\t\t\"forceSwitch\": false,\n\t\t\t\t\"targetHosts\": [\"api-shop-iq1.brand-b.example\"]\n\t\t\t},\n\t\t\t\"api-shop-in.brand-a.example\": {\n\t\t\t\t\"autoSwitch\": true,\n\t\t\t\t\"autoSwitchThreshold\": 5,\n\t\t\t\t\"forceSwitch\": false,\n\t\t\t\t\"targetHosts\": [\"api-shop-in1.brand-a.example\"]\n\t\t\t},\n\t\t\t\"api-shop-mx.brand-a.example\": {\n\t\t\t\t\"autoSwitch\": true,\n\t\t\t\t\"autoSwitchThreshold\": 5,\n\t\t\t\t\"forceSwitch\": false,\n\t\t\t\t\"targetHosts\": [\"api-shop-mx1.brand-a.example\"]\n\t\t\t},\n\t\t\t\"api-shop-us.brand-a.example\": {\n\t\t\t\t\"autoSwitch\": true,\n\t\t\t\t\"autoSwitchThreshold\": 5,\n\t\t\t\t\"forceSwitch\": false,\n\t\t\t\t\"targetHosts\": [\"api-shop-us1.brand-a.example\"]\n\t\t\t},\n\t\t\t\"api-shop-uk.brand-a.example\": {\n\t\t\t\t\"autoSwitch\": true,\n\t\t\t\t\"autoSwitchThreshold\": 5,\n\t\t\t\t\"forceSwitch\": false,\n\t\t\t\t\"targetHosts\": [\"api-shop-uk1.brand-a.example\"]\n\t\t\t},\n\t\t\t\"api-shop-br.brand-a.example\": {\n\t\t\t\t\"autoSwitch\": true,\n\t\t\t\t\"autoSwitchThreshold\": 5,\n\t\t\t\t\"forceSwitch\": false,\n\t\t\t\t\"targetHosts\": [\"api-shop-br1.brand-a.example\"]\n\t\t\t},\n\t\t\t\"api-hammer-in.brand-b.example\": {\n\t\t\t\t\"autoSwitch\": true,\n\t\t\t\t\"autoSwitchThreshold\": 5,\n\t\t\t\t\"forceSwitch\": false,\n\t\t\t\t\"targetHosts\": [\"api-hammer-in1.brand-b.example\"]\n\t\t\t},\n\t\t\t\"api-hammer-iq.brand-b.example\": {\n\t\t\t\t\"autoSwitch\": true,\n\t\t\t\t\"autoSwitchThreshold\": 5,\n\t\t\t\t\"forceSwitch\": false,\n\t\t\t\t\"targetHosts\": [\"api-hammer-iq1.brand-b.example\"]\n\t\t\t},\n\t\t\t\"api-hammer-in.brand-a.example\": {\n\t\t\t\t\"autoSwitch\": true,\n\t\t\t\t\"autoSwitchThreshold\": 5,\n\t\t\t\t\"forceSwitch\": false,\n\t\t\t\t\"targetHosts\": [\"api-hammer-in1.brand-a.example\"]\n\t\t\t},\n\t\t\t\"api-hammer-mx.brand-a.example\": {\n\t\t\t\t\"autoSwitch\": true,\n\t\t\t\t\"autoSwitchThreshold\": 5,\n\t\t\t\t\"forceSwitch\": false,\n\t\t\t\t\"targetHosts\": [\"api-hammer-mx1.brand-a.example\"]\n\t\t\t},\n\t\t\t\"api-hammer-us.brand-a.example\": {\n\t\t\t\t\"autoSwitch\": true,\n\t\t\t\t\"autoSwitchThreshold\": 5,\n\t\t\t\t\"forceSwitch\": false,\n\t\t\t\t\"targetHosts\": [\"api-hammer-us1.brand-a.example\"]\n\t\t\t},\n\t\t\t\"api-hammer-uk.brand-a.example\": {\n\t\t\t\t\"autoSwitch\": true,\n\t\t\t\t\"autoSwitchThreshold\": 5,\n\t\t\t\t\"forceSwitch\": false,\n\t\t\t\t\"targetHosts\": [\"api-hammer-uk1.brand-a.example\"]\n\t\t\t},\n\t\t\t\"api-hammer-br.brand-a.example\": {\n\t\t\t\t\"autoSwitch\": true,\n\t\t\t\t\"autoSwitchThreshold\": 5,\n\t\t\t\t\"forceSwitch\": false,\n\t\t\t\t\"targetHosts\": [\"api-hammer-br.brand-a.example\"]\n\t\t\t}\n\t\t}\n\t}\n}"
        } else hostSwitchValue
        // This parse is outside runCatching, so bad JSON throws to onConfigLoaded and skips every
        // block below. Only the cdnConfig part of the bean is used here.
        val hostCdnConfig = GsonUtils.getGson().fromJson(hostSwitchJson, HostConfigBean::class.java).cdnConfig
        // The lookup key is the host VesselUtils currently holds as replaceCdnHost.
        val hostItem = hostCdnConfig?.switchMap?.get(replaceCdnHost)
        // Switching turns on only for an entry with forceSwitch true and at least one target. The
        // first target is taken, so targetHosts ["h1","h2"] gives "h1", and when no such entry
        // exists the VesselUtils fields are left as they were.
        if (hostItem != null && hostItem.forceSwitch) {
            if (!hostItem.targetHosts.isNullOrEmpty()) {
                val targetCdnHost = hostItem.targetHosts!![0]
                VesselUtils.cdnSwitchEnabled = true
                VesselUtils.replaceCdnHost = replaceCdnHost
                VesselUtils.targetCdnHost = targetCdnHost
            }
        }


        /**
         * 客服配置
         */
        val chatRoutingJson = if (DensityUtils.hammerLaunchEnable) {
            LibraryConfig.defaultInstance.getItem("chat_routing")?.value ?: ""
        } else ""
        // jumpLink becomes a (type, url) pair. A missing "url" gives "" through orEmpty. A missing
        // "type" makes asString throw on null, and non-object JSON makes asJsonObject throw; both
        // are caught and give null, as does an empty value.
        EntranceHelper.jumpLink = if (chatRoutingJson.isNotEmpty()) {
            runCatching {
                JsonParser.parseString(chatRoutingJson).asJsonObject
            }.getOrNull()?.let { jsonObject ->
                runCatching {
                    jsonObject.get("type").asString to jsonObject.get("url")?.asString.orEmpty()
                }.getOrNull()
            }
        } else null

        val chatConfigJson = if (DensityUtils.hammerLaunchEnable) {
            LibraryConfig.defaultInstance.getItem("chat_config")?.value ?: ""
        } else ""
        // An empty value keeps the previous chatConfig, but a value that fails to parse sets it to
        // null.
        if (chatConfigJson.isNotEmpty()) {
            DensityUtils.chatConfig = runCatching {
                GsonUtils.getGson().fromJson(chatConfigJson, ChatConfig::class.java)
            }.getOrNull()
        }

        val chatEntranceJson = if (DensityUtils.hammerLaunchEnable) {
            LibraryConfig.defaultInstance.getItem("chat_entrance")?.value ?: ""
        } else ""
        // Same rule as chat_config: empty keeps the old entrance info, and bad JSON clears it.
        if (chatEntranceJson.isNotEmpty()) {
            DensityUtils.csEntranceInfo = runCatching {
                GsonUtils.getGson().fromJson(chatEntranceJson, CsEntranceInfo::class.java)
            }.getOrNull()
        }

        // The icon is preloaded whenever entrance info exists, including info kept from an earlier
        // run, and only if its icon is non-empty.
        val csEntranceInfo = DensityUtils.csEntranceInfo
        if (csEntranceInfo != null) {
            val icon = csEntranceInfo.icon
            if (icon != null && icon.isNotEmpty()) {
                MultiDelegate.getInstance().preload(
                    AppContext.getApplication(),
                    DensityUtils.csEntranceInfo?.icon,
                    com.lzf.easyfloat.utils.a_2(1)
                )
            }
        }


        /**
         * 新用户引导配置
         */
        val guideJson = if (DensityUtils.hammerLaunchEnable) {
            LibraryConfig.defaultInstance.getItem("new_user_guide_config")?.value ?: ""
        } else ""
        if (guideJson.isNotEmpty()) {
            val guideMap: Map<String, GuideConfigInfo> = if (guideJson.isEmpty()) {
                emptyMap()
            } else {
                try {
                    // The TypeToken gives Gson the Map<String, GuideConfigInfo> type it needs at
                    // runtime. The `!!` turns a null result, such as the JSON literal null, into
                    // an exception, which the catch maps to an empty map like any other parse
                    // failure.
                    GsonUtils.getGson().fromJson<Map<String, GuideConfigInfo>>(
                        guideJson,
                        TypeToken.getParameterized(
                            Map::class.java,
                            String::class.java,
                            GuideConfigInfo::class.java
                        ).type
                    )!!
                } catch (e: Exception) {
                    emptyMap()
                }
            }
            // The map is stored before currentConfig is called, because currentConfig is read from
            // UbcGuideMgr right after.
            UbcGuideMgr.guideConfigMap = guideMap
            val guideInfo = UbcGuideMgr.currentConfig()
            // EventBus throws if a subscriber is registered twice; the isRegistered check keeps
            // repeated config callbacks safe.
            if (guideInfo != null && guideInfo.enable && !EventBus.getDefault().isRegistered(UbcGuideMgr)) {
                EventBus.getDefault().register(UbcGuideMgr)
            }
        }


        /**
         * lite 模式配置
         */
        val liteConfigJson = if (DensityUtils.hammerLaunchEnable) {
            LibraryConfig.defaultInstance.getItem("app_lite_config")?.value ?: ""
        } else ""
        if (liteConfigJson.isNotEmpty()) {
            // The parsed lite config is stored only when parsing succeeds; on failure the
            // previously stored value is kept and evaluated below.
            runCatching {
                com.google.firebase.b_2.a = GsonUtils.getGson().fromJson(liteConfigJson, LiteAppConfig::class.java)
            }
            if (com.google.firebase.b_2.a != null) {
                val session = x_2.k!!
                val liteConfig = com.google.firebase.b_2.a
                // The mode is "lite" when the config is enabled and either lists no fit levels or
                // its fitLevel contains the stored "k_device_level" preference. For example,
                // fitLevel ["low"] with a stored "low" gives lite and a stored "high" gives full;
                // a disabled config gives full.
                val mode = if (liteConfig != null && liteConfig.enabled) {
                    if (!com.google.firebase.b_2.a?.fitLevel.isNullOrEmpty()) {
                        val fitLevel = com.google.firebase.b_2.a?.fitLevel
                        if (fitLevel == null ||
                            !fitLevel.contains(
                                AppCacheHelper.getStringPref(AppContext.getApplication(), "k_device_level", null)
                            )
                        ) {
                            "full"
                        } else {
                            "lite"
                        }
                    } else {
                        "lite"
                    }
                } else {
                    "full"
                }
                val appBean = session.e as AppBean
                // The AppBean's mode is written, and hosts refreshed, only when the mode actually
                // changes, so repeat runs with the same result do nothing here.
                if (appBean.mode != mode) {
                    appBean.mode = mode
                    NbClient.updateNetAllowUsingNbHosts()
                }
            }
        }

        // Must stay ahead of the FPS check in the listener from initRemoteConfig, which reads the
        // bucket ranges set here.
        processPerfTrackSwitch()

        val needTrack = mutableMapOf<String, Any?>()
        val allItems = LibraryConfig.defaultInstance.allItems
        // Only items whose flags mark track == true are kept; items with null flags are left out.
        val filterTrackMap = allItems.filterValues { it.flags?.track == true }

        val mapOf = filterTrackMap.mapValues { entry ->
            entry.value.value
        }
        needTrack.putAll(mapOf)

        // Changes the map in place, replacing JSON string values with the part picked out by their
        // trackingPath or group_id.
        processNeedTrackMap(needTrack)

        // toMap copies the map before it is wrapped as a JSONObject under "hammer_config".
        x_2.k!!.b("hammer_config", JSONObjectParcelableWrapper(JSONObject(needTrack.toMap())))

        // Called on every run; the lite-mode block above calls it only when the mode changes.
        NbClient.updateNetAllowUsingNbHosts()

        // ScriptStore takes string values, so each boolean flag is passed as "true" or "false".
        ScriptStore.putConfig(
            "vessel_offline_disable",
            DensityUtils.getBoolean("com_renvovia_android_vessel_offline_disable").toString()
        )
        ScriptStore.putConfig("disable_7z", DensityUtils.getBoolean("com_vessel_disable_7z").toString())
        ScriptStore.putConfig("new_vessel_inject", DensityUtils.getBoolean("new_vessel_inject").toString())
        ScriptStore.putConfig(
            "vessel_offline_trigger_enable",
            DensityUtils.getBoolean("vessel_offline_trigger_enable").toString()
        )
        // Runs after the ScriptStore flags above are written.
        initVesselByConfig()

        // Analytics collection follows the stored pop-up response; when no response is stored or
        // the field is null, collection stays on.
        val adPersonalizationEnable = BottomPopHelper.loadResponse()?.adPersonalizationEnable ?: true
        FirebaseAnalytics.getInstance(AppContext.getApplication())
            .setAnalyticsCollectionEnabled(adPersonalizationEnable)

        val retryData = DensityUtils.getString("image_load_retry_config")
        // Unlike most blocks, an empty key here resets retryConfig to null instead of keeping the
        // old value.
        GlideImageLoader.retryConfig = if (retryData.isNotEmpty()) {
            runCatching {
                GsonUtils.getGson().fromJson(retryData, ImageRetryBean::class.java)
            }.getOrNull()
        } else null
    }

    /**
     * For each String value that parses as a JSON object: if trackingPath is set, the value at
     * that JsonPath replaces it, falling back to group_id when the read fails; without a
     * trackingPath, group_id is used. For example, {"trackingPath":"$.a","a":5} becomes 5, and
     * {"group_id":"g1"} becomes "g1". Non-JSON strings, non-strings and objects with neither field
     * stay as they are.
     */
    private fun processNeedTrackMap(map: MutableMap<String, Any?>) {
        // Results go into a separate map and are merged after the loop, because writing to map
        // while iterating it would throw ConcurrentModificationException.
        val processedMap = mutableMapOf<String, Any?>()

        for ((key, value) in map) {
            if (value is String) {
                try {
                    val jsonObject = JSONObject(value)
                    val trackingPath = jsonObject.optString("trackingPath", "")
                    
                    if (trackingPath.isNotEmpty()) {
                        try {
                            // 使用 trackingPath 从 value 中取值
                            val trackedValue = JsonPathQuery.read<Any?>(value, trackingPath)
                            processedMap[key] = trackedValue
                        } catch (e: Exception) {
                            LogUtil.e(TAG, "JsonPath read failed for key: $key, path: $trackingPath, error: ${e.message}")
                            // 如果 trackingPath 取值失败，尝试使用 group_id
                            val groupId = jsonObject.optString("group_id", "")
                            // If neither the path read nor group_id gives a value, the original
                            // raw string stays under this key.
                            if (groupId.isNotEmpty()) {
                                processedMap[key] = groupId
                            }
                        }
                    } else {
                        // 如果没有 trackingPath，使用 group_id
                        val groupId = jsonObject.optString("group_id", "")
                        if (groupId.isNotEmpty()) {
                            processedMap[key] = groupId
                        }
                    }
                } catch (e: Exception) {
                    // 如果字符串不是 JSON 格式，不修改
                }
            }
            // 如果不是 String 类型，不修改
        }

        map.putAll(processedMap)
    }

    /**
     * 处理性能埋点开关
     */
    private fun processPerfTrackSwitch() {
        // Empty or bad JSON gives a default PerfSwitchBean; every field still null then falls back
        // to the literal range next to it. The outer try makes a failing putBucketRange a logged
        // error instead of aborting afterConfigLoaded.
        try {
            val perfTrackSwitchJson = if (DensityUtils.hammerLaunchEnable) {
                LibraryConfig.defaultInstance.getItem("perf_track_switch")?.value ?: ""
            } else ""

            
            val perfTrackSwitch = runCatching {
                GsonUtils.getGson().fromJson(perfTrackSwitchJson, PerfSwitchBean::class.java)
            }.getOrNull() ?: PerfSwitchBean()
            
            AbBucket.putBucketRange("api", perfTrackSwitch.api ?: "1-100")
            AbBucket.putBucketRange("img", perfTrackSwitch.img ?: "1-10")
            AbBucket.putBucketRange("fps", perfTrackSwitch.fps ?: "1-100")
            AbBucket.putBucketRange("page", perfTrackSwitch.page ?: "1-100")
            AbBucket.putBucketRange("app_start", perfTrackSwitch.app_start ?: "1-100")
            AbBucket.putBucketRange("log", perfTrackSwitch.log ?: "1-100")
            AbBucket.putBucketRange("ping", perfTrackSwitch.ping ?: "1-100")
            AbBucket.putBucketRange("network_diagnosis", perfTrackSwitch.network_diagnosis ?: "1-100")
        } catch (e: Exception) {
            LogUtil.e(TAG, "processPerfTrackSwitch error: ${e.message}")
        }
    }

    /**
     * With disable_vessel_api_intercept true, neither the fixed hosts nor the preload provider are
     * set up; the image requester below is handled by its own flag.
     */
    private fun initVesselByConfig(){
        if (!DensityUtils.getBoolean("disable_vessel_api_intercept")){
            val allFixedHost = mutableListOf<String>()
            GradleConfig.getConfig()
            // A country with no Domain entry adds two empty strings through orEmpty.
            val domains = SiteConfigHolder.config.domainMap[CountryConfig.getCountryOrDefault()] as Domain?
            allFixedHost.addAll(
                listOf(
                    domains?.proHost.orEmpty(),
                    domains?.proHostNew.orEmpty()
                )
            )

            val hostMap = DensityUtils.getHostConfig().apiConfig
            if (hostMap?.switchMap != null) {
                // The loop goes over a snapshot because it adds to allFixedHost; iterating the
                // live list while adding would throw ConcurrentModificationException.
                val fixedHostsCopy = allFixedHost.toList()
                fixedHostsCopy.forEach { hostKey ->
                    hostMap.switchMap?.get(hostKey)?.let { config ->
                        config.targetHosts?.takeIf { it.isNotEmpty() }?.let {
                            // Only the first target of each fixed host is added. For example,
                            // proHost "a" with switchMap a→["a1","a2"] adds "a1".
                            allFixedHost.add(it[0])
                        }
                    }
                }
            }
            // toSet removes duplicates, such as a target host that equals the other fixed host.
            ScriptStore.fixedHosts = allFixedHost.toSet()




            HttpDownloader.sharedInstance.preloadRequest = object : RequestBodyProvider {
                val preload_time_out_key = "_vapp_preload_timeout"
                val preload_flag_key = "_from_preload"

                // remove hands out each stored body once; a second call with the same traceId
                // returns null.
                override fun getRequestBody(traceId: String): String? {
                    return HttpDownloader.sharedInstance.requestBodyMap.remove(traceId)
                }

                override fun request(
                    url: String,
                    method: String,
                    body: String?,
                    header: Map<String, String>
                ): Response? {
                    val startTime = System.currentTimeMillis()
                    val uri = Uri.parse(url)
                    // The timeout comes from the URL's query; when the parameter is absent or not
                    // an integer it falls back to 300, so "?_vapp_preload_timeout=500" gives 500.
                    val timeout = uri.getQueryParameter(preload_time_out_key)?.toIntOrNull()?:300
                    val isFromPreload = "1" == uri.getQueryParameter(preload_flag_key)
                    // Only URLs carrying "_from_preload=1" may use the network; any other request
                    // is built as cache-only.
                    val readCacheOnly = !isFromPreload
                    val request = CommonPreloadUtil.getRequest(url,method,body,header,timeout, readCacheOnly)
                    if (request!=null) {
                        // Runs synchronously on the calling thread through the Firebase
                        // Performance wrapper around OkHttp's execute.
                        val response = FirebasePerfOkHttpClient.execute(RetrofitHelper.getClient().newCall(request))
                        val extend = mapOf(
                            "url" to url,
                            "parameter" to body
                        )
                        if (isFromPreload) {
                            logRequestEvent(extend)
                        }
                        // The cache event must be logged before the rebuild below, because it
                        // reads the pre-start-time and pre-end-time headers that the rebuild
                        // removes.
                        logResponseCacheEvent(response, readCacheOnly, extend,startTime)
                        return response.newBuilder()
                            .removeHeader("pre-start-time")
                            .removeHeader("pre-end-time")
                            .header("access-control-expose-headers", response.header("access-control-expose-headers", "").run {
                                if (isNullOrEmpty()) {
                                    "ub-vessel-preload-cache-id"
                                } else {
                                    "$this,ub-vessel-preload-cache-id"
                                }
                            })
                            .build()
                    }
                    // Reached when CommonPreloadUtil builds no request, so the caller gets no
                    // response.
                    return null
                }

                private fun logRequestEvent(extend: Map<String, String?>) {
                    val eventBean = NbEventBean(
                        "callback",
                        targetType = "api:request",
                        sourceType = "vapp:preload",
                        extend = extend,
                        code = "app-fe77f21f"
                    )

                    NBManager.getInstance().dispatchEvent(PageManager.getPager(),eventBean)
                }
                // Three cases: a network preload not served from cache logs api:cache; any cache
                // hit logs api:hitCache along with the preload and H5 start times; a cache-only
                // miss sets no target type here.
                private fun logResponseCacheEvent(response: Response, readCacheOnly: Boolean, extend: Map<String, String?>, start: Long) {
                    val hitCache = response.headers.get("response_from_cache") == "true"
                    val mExtend = extend.toMutableMap()
                    val eventBean = NbEventBean(
                        "callback",
                        sourceType = "vapp:preload"
                    )
                    if (!readCacheOnly && !hitCache) {
                        eventBean.targetType = "api:cache"
                        eventBean.code = "app-82b89cdd"
                    } else if (hitCache) {
                        eventBean.targetType = "api:hitCache"
                        eventBean.code = "app-7786344f"
                        /**
                         * 预加载和H5响应时间
                         */
                        mExtend["prefetchStartTime"] = response.headers.get("pre-start-time")
                        mExtend["prefetchEndTime"] = response.headers.get("pre-end-time")
                        mExtend["h5RequestStartTime"] = start.toString()
                    }
                    eventBean.extend = mExtend
                    // Dispatch happens only when a target type was set, so a cache-only miss sends
                    // nothing unless NbEventBean sets one by default.
                    if (eventBean.targetType != null) {
                        NBManager.getInstance().dispatchEvent(PageManager.getPager(),eventBean)
                    }
                }
            }
        }

        // This flag is checked separately from disable_vessel_api_intercept, so the image path can
        // be on while API interception is off.
        if (DensityUtils.getBoolean("event_vessel_image_request")) {
            ScriptStore.imageHosts = setOf(
                "img101.brand-a.example",
                "img102.brand-a.example",
                "img104.brand-a.example",
            )
            HttpDownloader.sharedInstance.imageRequester = object : ImageRequester {
                override fun requestImage(url: String): InputStream? {
                    return runCatching {
                        // get() blocks until the sized request finishes, and its result is opened
                        // as a file. Any exception, including a failed load, gives null instead of
                        // a stream.
                        MultiDelegate.getInstance().buildSizedRequest(AppContext.getApplication(),url).get()
                            ?.let { FileInputStream(it) }
                    }.getOrNull()
                }
            }
        }

    }

    /**
     * The framework calls create on the main thread, so all setup and registration above run
     * there.
     */
    override fun callCreateOnMainThread(): Boolean = true

    /**
     * App startup waits on the main thread for this step to finish before moving on.
     */
    override fun waitOnMainThread(): Boolean = true

    /**
     * Dependencies are given by class name; the string literal is used only if canonicalName is
     * null.
     */
    override fun dependenciesByName(): List<String> = listOf(
      MainStartup::class.java.canonicalName ?: "com.renvovia.startup.MainStartup",
      AdIdStartup::class.java.canonicalName ?: "com.renvovia.startup.AdIdStartup"
    )

    /**
     * Always returns true, whether or not the config loads or parses.
     */
    override fun create(context: Context): Boolean {
        initRemoteConfig()
        return true
    }

    companion object {
        private const val TAG = "RemoteConfigStartup"
    }
}
