/*
 * Wires app-wide networking, routing, image, theme, tracking and state-layout settings once, then
 * runs a fixed set of startup tasks through StartupManager and reports completion to one listener.
 * initConfig is guarded by configInited, and start calls it first when it has not run yet. start
 * is guarded by inited, so a repeat call skips the tasks and invokes the listener at once. After
 * the first run, the listener is called from a worker thread once await returns, so UI work in it
 * must switch threads itself.
 */
package com.renvovia.startup

import android.content.Context
import android.os.LocaleList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import apihost.ApiHostProvider
import app.context.AppContext
import io.reactivex.rxjava3.functions.Consumer as ResultCallback
import com.bumptech.glide.c_2
import com.drake.statelayout.StateConfig
import com.rousetime.android_startup.StartupManager
import com.google.gson.reflect.TypeToken
import com.rousetime.android_startup.StartupListener
import com.rousetime.android_startup.model.LoggerLevel
import com.renvovia.android.domain.home.RouterConfigApplier
import com.renvovia.android.infrastructure.component.ui.button.RenvoviaPrimaryButton
import com.renvovia.android.infrastructure.i18n.R as I18nR
import com.renvovia.android.library.bee.NBConfig
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.android.library.config.LibraryConfig
import com.renvovia.business.R
import com.renvovia.business.router.GreyConfigManager
import com.renvovia.common.net.RetrofitHelper
import com.renvovia.common.net.interceptor.HeaderInterceptor
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.common.util.GsonUtils
import com.renvovia.library.bean.NbEventBean
import com.renvovia.log.utils.LogUtil
import com.renvovia.ssl.ImageSslUserConfirmHandler
import com.renvovia.vessel.VesselUtils
import config.ConfigStatus
import com.rousetime.android_startup.model.CostTimesModel
import app.device.EnvManager
import collector.ImageCollectorBase
import app.net.interceptor2.RetErrorInterceptor
import app.net.interceptor2.TokenRefreshInterceptor
import app.log.LogcatHttpLogger
import app.log.LoggingInterceptor
import com.rousetime.android_startup.model.StartupConfig
import app.common.state.EmptyInfo
import app.common.state.ErrInfo
import tracking.EventTracker
import app.ui.util.ViewUtils
import app.routing.RouteParamResolver
import jp.RouterHelper
import org.json.JSONObject

object AppStartUpManger {

    /**
     * Set by start before it builds the startup graph; once true, later start calls go straight to
     * the finish listener.
     */
    @Volatile
    private var inited = false

    /**
     * Set at the top of initConfig; once true, initConfig returns at once, and start reads it to
     * decide whether to call initConfig.
     */
    @Volatile
    private var configInited = false

    private const val TAG = "AppStartUpManger"

    /**
     * Sets the global StateConfig layouts, retry ids and handlers that state layouts use from then
     * on.
     */
    private fun configStateLayout(){
        // 先保存应用现有的 IDs
        val existingIds = StateConfig.retryIds

        // 修改 StateConfig 的默认值
        StateConfig.emptyLayout = R.layout.business_load_empty_layout
        StateConfig.errorLayout = R.layout.business_load_error_data_layout
        StateConfig.loadingLayout = R.layout.business_load_loading_layout

        // tv_try_click is also the button that the error handler below counts down, relabels or
        // hides.
        StateConfig.setRetryIds(R.id.tv_try_click, R.id.btn_refresh)
        // The handler runs against the error view, so findViewById and context resolve inside it;
        // only ErrInfo payloads are handled, and any other payload leaves the inflated layout as
        // it is.
        StateConfig.onError { data ->
            if (data is ErrInfo) {
                // errMessage is the default text; errType 1 or 2 may replace it below, and other
                // types keep it.
                if (!data.errMessage.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.tv_error_text).text = data.errMessage
                }
                // Branches 1 and 2 replace extend wholesale, so for those types pageName is no
                // longer sent.
                val nbEvent = NbEventBean("show", targetType = "error", extend = mapOf<String, Any?>("pageName" to "error_page"), code = "app-69986d6e")
                when(data.errType){
                    // Network unavailable: the localized text and icon are used whatever
                    // errMessage says.
                    1-> {
                        findViewById<TextView>(R.id.tv_error_text).text =
                            context.getString(I18nR.string.common_text_network_unavailable)
                        findViewById<ImageView>(R.id.iv_error_image)
                            .setImageResource(R.drawable.business_load_status_net_unavailable_icon)

                        nbEvent.extend = mapOf("msg" to data.errMessage)
                    }

                    2->{
                        // The server's errorData.msg wins; errMessage is only the fallback.
                        val msg = data.errorData?.msg ?: data.errMessage
                        findViewById<TextView>(R.id.tv_error_text).text = msg
                        findViewById<ImageView>(R.id.iv_error_image).setImageResource(R.drawable.business_common_error_status_icon)
                        val tvTryClick = findViewById<RenvoviaPrimaryButton>(R.id.tv_try_click)
                        // For limiting codes the button counts down, from errorData.countDown or 5
                        // when it is absent.
                        if (HttpResponse.isLimitingCode(data.extraCode)){
                            val countDownNum = data.errorData?.countDown ?: 5
                            // Server texts are used only when buttonText and disableButtonText are
                            // both non-empty; if either is missing, both labels fall back to
                            // client strings. Example: buttonText "Retry" with disableButtonText
                            // null gives both defaults, and the !! calls rely on this check.
                            val buttonText = if (data.errorData?.buttonText.isNullOrEmpty() || data.errorData?.disableButtonText.isNullOrEmpty()){
                                context.getString(I18nR.string.global_flow_exception_dialog_button_text)
                            }else{
                                data.errorData!!.buttonText!!
                            }
                            val disableButtonText = if (data.errorData?.buttonText.isNullOrEmpty() || data.errorData?.disableButtonText.isNullOrEmpty()){
                                context.getString(I18nR.string.global_flow_exception_dialog_disable_button_text_client)
                            }else{
                                data.errorData!!.disableButtonText!!
                            }
                            tvTryClick.startCountdown(countDownNum, disableButtonText, buttonText)
                        }else{
                            // Other errors only relabel the button when the server supplies a
                            // non-empty buttonText.
                            data.errorData?.let {
                                if(!it.buttonText.isNullOrEmpty()){
                                    tvTryClick.text = it.buttonText
                                }
                            }

                        }

                        // ret carries extraCode as a string.
                        nbEvent.extend = mapOf("msg" to data.errMessage, "ret" to data.extraCode.toString())
                    }
                }


                // Dispatched for every ErrInfo, including types other than 1 and 2, which keep the
                // initial extend.
                NBManager.getInstance().dispatchEvent(PageManager.pager, nbEvent)
                // Runs after the branches, so retryButton false hides the button even when a
                // countdown was started.
                if (!data.retryButton) {
                    findViewById<RenvoviaPrimaryButton>(R.id.tv_try_click)?.visibility = View.GONE
                }
            }

        }
        // Only EmptyInfo payloads change the text; anything else keeps the layout's own text.
        StateConfig.onEmpty { data ->
            if (data is EmptyInfo) {
                findViewById<TextView>(R.id.tv_error_text).text = data.emptyText
            }
        }
    }

    // Reads the remote config value holding the URL filters for local event logs
    private fun getEventLocalLogFilterUrls(): String {
        val key = "event_local_log_filter_urls"
        // Returns an empty string when remote config is disabled or the key has no item.
        return if (ConfigStatus.enabled) {
            LibraryConfig.getDefaultInstance().getItem(key)?.value ?: ""
        } else {
            ""
        }
    }

    /**
     * The interceptor lists below are appended to, so configInited is what keeps a second call
     * from adding duplicates.
     */
    fun initConfig(context: Context) {
        if (configInited) return
        configInited = true

        // app context
        AppContext.apiHost = ApiHostProvider.getApiHost()
        AppContext.tracker = EventTracker
        RetrofitHelper.appInterceptors.add(TokenRefreshInterceptor())
        RetrofitHelper.networkInterceptors.add(RetErrorInterceptor())
        // Expects a JSON array of strings, for example ["a","b"] giving [a, b]; a parse failure
        // logs the raw value, read again from config, and falls back to an empty list.
        val localFilterUrls:List<String> = try {
            GsonUtils.gson.fromJson(getEventLocalLogFilterUrls(),object:TypeToken<MutableList<String>>(){}.type)
        }catch (e:Exception){
            LogUtil.e(TAG,"getEventLocalLogFilterUrls is exception, original data is:------${getEventLocalLogFilterUrls()}")
            listOf()
        }
        val logCo = LogcatHttpLogger()
        // Added after RetErrorInterceptor, so it follows it in the network interceptor list.
        RetrofitHelper.networkInterceptors.add(LoggingInterceptor(logCo,localFilterUrls))

        val greyConfig = GreyConfigManager
        // The callback is registered under that header name in HeaderInterceptor's callback map.
        HeaderInterceptor.callbacks["x-ubconfig-ext"] = RouterConfigApplier(1)
        // Tracking errors are only printed, never rethrown.
        EventTracker.errorCallback = ResultCallback<Throwable> { it.printStackTrace() }

        AppContext.versionName = EnvManager.versionName

        VesselUtils.init(
            context,
            EnvManager.site.siteName.lowercase(),
            EnvManager.packageName,
            EnvManager.versionName,
            EnvManager.isDebug()
        )
        // The router's link table: the site's own hosts, the schemes that the system opens, and the
        // route tree (web paths to the pages' routes) that ships as the app_router.json asset.
        RouterHelper.resolver = RouteParamResolver()
        RouterHelper.actionSchemes = setOf("tel", "mailto", "sms", "market", "whatsapp", "intent")
        // Example: siteName "Shop" gives (^|\.)shop\.(com|net)$, which matches shop.com and
        // m.shop.com but not myshop.com or shop.org.
        RouterHelper.hostPattern = Regex("(^|\\.)" + EnvManager.site.siteName.lowercase() + "\\.(com|net)$")
        // Reads the whole asset; a missing asset or invalid JSON throws out of initConfig after
        // configInited is already true, so the later steps are not retried.
        RouterHelper.routeTree = JSONObject(context.assets.open("app_router.json").bufferedReader().use { it.readText() })
        //glide
        c_2.b = {
            ViewUtils.getAppNewDomain()
        }

        // Image loads hand SSL confirmation to this handler.
        ImageCollectorBase.sslHandler = ImageSslUserConfirmHandler()

        // force day theme
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        // The first system locale's language tag, such as en-US, or an empty string when the list
        // has none.
        deviceLanguage = LocaleList.getDefault().get(0)?.toLanguageTag() ?: ""

        // nb
        com.renvovia.library.BeeUtils.init(
            context.applicationContext as android.app.Application,
            app.context.ToastUtils.versionCode().toString(),
            EnvManager.versionName
        )
        val warmToggle = EnvManager.isDebug()
        // warmToggle mirrors the debug flag; the two grey flags are read once here, so later
        // changes do not reach NBManager.
        NBManager.init(context, NBConfig(EnvManager.isDebug(), warmToggle, GreyConfigManager.isBuyerSearchTrack(), GreyConfigManager.isPerfEnabled(), false, 8192))
        NBManager.flushExceptionFlows()
        
        // Runs last, after NBManager is initialized, because the error handler dispatches through
        // it.
        configStateLayout()
    }

    fun start(context: Context, startType: StartType) {
        if (!configInited) {
            initConfig(context)
        }
        if (inited) {
            // Repeat calls notify synchronously on the caller's thread.
            finishListener?.invoke()
            return
        }
        inited = true

        // DEBUG logging only in debug builds, ERROR otherwise; 20 * 1000L is the library's await
        // timeout of 20000 ms.
        val startupConfig = StartupConfig(
            if (EnvManager.isDebug()) {
                LoggerLevel.DEBUG
            } else {
                LoggerLevel.ERROR
            },
            20 * 1000L,
            object : StartupListener {
                // Only logs the timings.
                override fun onCompleted(totalMainThreadCostTime: Long, costTimesModels: List<CostTimesModel>) {
                    LogUtil.i("AppStartUpManger", "onCompleted: $totalMainThreadCostTime \n $costTimesModels")
                }
            }
        )

        val startupBuilder = StartupManager.Builder()
        startupBuilder.setConfig(startupConfig)
        // Add order is not run order; each task's dependencies and thread settings decide it, for
        // example DokitStartup waits for MainStartup.
        startupBuilder.addStartup(MainStartup())
        startupBuilder.addStartup(ThemeConfigStartup(startType))
        startupBuilder.addStartup(AdIdStartup())
        startupBuilder.addStartup(AdjustStartup())
        startupBuilder.addStartup(PrefetchStartup(startType))
        startupBuilder.addStartup(FacebookStartup())
        startupBuilder.addStartup(RemoteConfigStartup())
        startupBuilder.addStartup(ImageConfigStartup())
        startupBuilder.addStartup(DokitStartup())
        startupBuilder.addStartup(KustomerStartup())
        startupBuilder.addStartup(CustomerResLoadStartup())
        val startupManager = startupBuilder.build(context.applicationContext)
        startupManager.start()
        // Wait for the startups on a worker thread, then notify the listener
        Thread {
            startupManager.await()
            finishListener?.invoke()
        }.start()
    }

    /**
     * A single slot: a new listener replaces the old one, and null clears it.
     */
    private var finishListener: (() -> Unit)? = null

    fun addOnFinishListener(listener: (() -> Unit)?) {
        this.finishListener = listener
    }

    /**
     * Null until initConfig sets it.
     */
    var deviceLanguage :String ?= null
}
