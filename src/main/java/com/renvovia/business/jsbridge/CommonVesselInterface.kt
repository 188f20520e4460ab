/*
 * Exposes native Android features to JavaScript in a web view. Each @JavascriptInterface method
 * takes a JSONObject or a JSON string, normalises it with parseJsonObject, and usually replies by
 * casting the BridgeCallback to DSBridgeHandler and completing it with a Gson-serialised Result.
 * Screen work goes through vesselHost's activity or UI thread. Permission-gated actions pass the
 * handler to callback objects that reply later. Uploads and shares run as RxJava chains on the io
 * scheduler. The registered listener names, the app show/hide closures and the social login helper
 * live across calls. onVesselMessage reads them when EventBus delivers a VesselMessage, and
 * release unregisters the instance from EventBus.
 */
package com.renvovia.business.jsbridge

import account.AccountHooks
import eventreport.EventReporter as FirebaseTracker
import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.Location
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.TextUtils
import android.webkit.JavascriptInterface
import androidx.activity.result.ActivityResult
import androidx.annotation.Keep
import androidx.camera.camera2.internal.h2_2
import androidx.camera.camera2.internal.t1_2
import app.context.AppContext
import app.context.AppUtils
import app.context.ToastUtils as Toasts
import app.vessel.bridge.BridgeCallback
import app.vessel.bridge.JsBridgeRegistry
import clipboard.ClipboardUtils
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.AdjustThirdPartySharing
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.core.BasePopupView
import com.renvovia.android.infrastructure.component.biz.rate.RateConfig
import com.renvovia.android.infrastructure.component.biz.rate.RateDataObserver
import com.renvovia.android.infrastructure.component.biz.rate.RateResponseFunction
import com.renvovia.android.infrastructure.component.biz.rate.RateResultCallback
import com.renvovia.android.infrastructure.component.biz.rate.api.RateApi
import com.renvovia.android.infrastructure.component.biz.rate.body.RatePopRequestBody
import com.renvovia.android.infrastructure.component.ui.dialog.DialogBuilder
import com.renvovia.android.infrastructure.component.ui.dialog.RenvoviaSwitchCountryDialog
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper as SpUtils
import com.renvovia.android.infrastructure.i18n.R as I18nR
import com.renvovia.android.library.bee.NBClient
import com.renvovia.android.library.bee.NbClient
import vessel.web.OfflineWebViewClient.Companion.currentPager
import com.renvovia.android.library.bee.runner.DispatchRunnable as RunnerTask
import com.renvovia.android.library.bee.runner.upload.DispatchRunnable as UploadTask
import com.renvovia.business.jsbridge.DelayedTask as HandlerRunnable
import com.renvovia.business.jsbridge.LoadingTask as LoadingRunnable
import com.renvovia.android.library.http.client.merge.MergeInterceptor
import com.renvovia.business.R
import com.renvovia.business.bean.jsbridge.ImageUploadFailBean
import com.renvovia.business.bean.jsbridge.NetworkTypeBean
import com.renvovia.business.bean.order.cancel.UploadImageResult
import com.renvovia.business.body.details.DetailsGoodsImage
import com.renvovia.business.body.details.GoodsDetailPreviewBean
import com.renvovia.business.body.login.LogInInfoBean
import com.renvovia.business.body.login.PersonalizaitonResponse
import com.renvovia.business.body.user.PersonalizationUpdateRequest
import com.renvovia.business.body.recommend.RecommendGoodsItemResponseBody
import com.renvovia.business.job.VesselJobHelper
import com.renvovia.business.locale.CountryConfig
import com.renvovia.business.msg.MessageId
import com.renvovia.business.pop.BottomPopHelper
import com.renvovia.business.user.UserInfoHandler
import com.renvovia.business.util.ActivityResults
import com.renvovia.business.util.ImageFetchTask
import com.renvovia.business.util.ImageSaver
import com.renvovia.business.util.ShareFileHandler
import com.renvovia.business.util.ShareVideoDownloader
import com.renvovia.business.util.SocialLoginHelper
import com.renvovia.business.util.SocialShare
import com.renvovia.business.util.StoryShareObserver
import com.renvovia.business.widget.MapPopupView
import com.renvovia.business.widget.dialog.CenterDialogMediaPickerChooser
import com.renvovia.business.widget.webview.BridgeHostHolder
import com.renvovia.business.widget.webview.CommonWebContainerActivity
import com.renvovia.common.net.download.DownloadClient
import com.renvovia.common.net.merge.GsonHolder
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.common.util.ActivityStack
import com.renvovia.common.util.FileUris as FileUriUtils
import com.renvovia.common.util.GsonUtils
import com.renvovia.common.util.VibrateUtils
import com.renvovia.details.upgrade.fragment.TaggedDelegate
import com.renvovia.goods.search.view.ConnectAction as CallbackConsumer
import com.renvovia.library.bean.FlowLocalBean
import com.renvovia.library.bean.NbEventBean
import com.renvovia.vessel.component.bridge.dsbridge.DSBridgeDelegate
import com.renvovia.vessel.component.bridge.dsbridge.DSBridgeHandler
import com.renvovia.vessel.view.SystemWebView
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.service.ServiceManager
import com.xiaojinzi.component.support.Action
import util.DensityUtils
import com.renvovia.common.cache.core.CacheManager
import app.device.EnvManager as AppEnv
import app.util.FileUtils as UriUtils
import downloader.HttpDownloaderProvider
import app.vessel.web2.VesselWebUtils as HeaderUtils
import image.ImageDownloader
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import app.image.ImageLoadUtils as CacheKeys
import kotlin.jvm.internal.Ref
import location.LocationFailureListener
import vessel.VesselMessage
import apiclient.ApiClientFactory
import notify.NotificationUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import jp.RouterHelper as VesselRouter
import settings.SystemSettings as NotificationSettings
import device.PackageUtils as PackageChecker
import tracking.AdjustTracker
import app.locale.CurrencyCode
import tracking.FacebookTracker
import app.upload.FileUploadObserver
import app.upload.ResponseDataMapper
import app.upload.ScenePreSignFunction
import app.upload.UriUploadFunction
import com.renvovia.business.bean.jsbridge.FileUploadFailBean
import com.renvovia.business.bean.jsbridge.FileUploadResult
import upload.VideoCompressFunction
import upload.VideoTokenFunction
import upload.VideoUploadFunction
import app.upload.VideoUploadObserver
import account.AccountManager as LoginState
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException

/**
 * Implements JsBridgeRegistry for one web page host. jobManager and vesselHost are nullable.
 * Methods that need jobManager (login, loginNavTo and the uploads) do nothing and never reply when
 * it is null. Most methods that need vesselHost's activity skip their work when it is absent.
 */
class CommonVesselInterface(
    var context: Context,
    val jobManager: VesselJobHelper?,
    var vesselHost: BridgeHost?
) : JsBridgeRegistry {

    /**
     * Fallback engine used by onAppShow, onAppHide and onVesselMessage only when vesselHost is
     * null. The JvmName on the setter avoids a JVM signature clash with the explicit
     * setEngine(h2_2) below, because h2_2 and h2_2? erase to the same type.
     */
    @set:JvmName("setEngineValue")
    var engine: h2_2? = null
    /**
     * getLocation reads this. When it is true and fine location is not granted, getLocation
     * replies errorCode 2 at once instead of asking for the permission again.
     */
    var locationPermissionDenied: Boolean = false
    /**
     * Built the first time getThirdLoginId runs with a host activity. It is then reused for later
     * calls, receives results through forwardActivityResult, and is released and cleared by
     * release.
     */
    var loginHelper: SocialLoginHelper? = null
    /**
     * Handler of the most recent getThirdLoginId call. Each call overwrites it, so only the latest
     * caller is kept for the login callbacks.
     */
    var loginHandler: BridgeCallback? = null
    /**
     * Set by onAppShow and run on MSG_APP_FOREGROUND. Each onAppShow call replaces the previous
     * closure, so only the last registered function name is called.
     */
    var appShowCallback: (() -> Unit)? = null
    /**
     * Set by onAppHide and run on MSG_APP_BACKGROUND. It is replaced the same way as
     * appShowCallback.
     */
    var appHideCallback: (() -> Unit)? = null
    /**
     * Invoked with each name accepted by addListener. The JvmName keeps the generated setter from
     * clashing with setListenerCallback.
     */
    @set:JvmName("setListenerCallbackValue")
    var listenerCallback: ((listener: String) -> Unit)? = null
    /**
     * Names registered from JavaScript. Being an ArrayList, it keeps duplicates, and
     * removeListener drops only one occurrence. onVesselMessage forwards a MSG_JOB message only
     * when its name is in this list.
     */
    val registeredListeners = arrayListOf<String>()
    /**
     * Compared with the loginType argument of getThirdLoginId. This value starts Google sign-in
     * and loginTypeTwo starts Facebook login.
     */
    val loginTypeOne = "1"
    val loginTypeTwo = "2"

    /**
     * If the host has an engine, the client's request metadata is refreshed and the page is
     * reloaded; the handler is completed with Result(success, resultData) only once the reload
     * callback fires. Without an engine it replies at once through a_2.n with the success flag and
     * no data.
     */
    fun callRefreshResult(handler: BridgeCallback, success: Boolean, resultData: Any?) {
        val hostEngine = vesselHost?.getEngine()
        if (hostEngine != null) {
            val webView = (hostEngine as h2_2).e as SystemWebView
            // The headers are stored on the client before reloadWithCallback starts, so they are
            // in place when the reload begins.
            webView.vesselWebViewClient.putAllMeta(HeaderUtils.buildRequestHeaders())
            val vesselWebViewClient = webView.vesselWebViewClient
            vesselWebViewClient.reloadWithCallback(webView, null) {
                (handler as DSBridgeHandler).complete(Result(success, resultData).toString())
            }
        } else {
            (handler as DSBridgeHandler).complete(android.support.v4.media.session.a_2.n(success, null, 2, null))
        }
    }

    /**
     * Accepts {"name": ...}. A missing or empty name, or an argument that is not a JSON object, is
     * ignored. This method never completes the handler.
     */
    @JavascriptInterface
    @Keep
    override fun addListener(data: Any?, handler: BridgeCallback) {
        val json = parseJsonObject(data)
        val name = json?.optString("name")
        if (!TextUtils.isEmpty(name)) {
            registeredListeners.add(name!!)
            listenerCallback?.invoke(name)
        }
    }

    @JavascriptInterface
    @Keep
    override fun addPhoneCalendar(data: Any?, handler: BridgeCallback) {
        // The calendar read and write permission names go to the t1_2 object through z, and
        // CalendarPermissionCallback goes through B with the original data and handler. Any reply
        // to JavaScript comes from that callback, not from here.
        val permissionRequest = t1_2(context)
        permissionRequest.z(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        permissionRequest.B(
            CalendarPermissionCallback(this, data, handler)
        )
    }

    /**
     * Tears down per-page state. It releases the social login helper and nulls it, so a later
     * getThirdLoginId builds a new one, then unregisters this instance from EventBus so
     * onVesselMessage stops firing.
     */
    fun release() {
        loginHelper?.also {
            it.release()
            loginHelper = null
        }
        EventBus.getDefault().unregister(this)
    }

    /**
     * Races a single fused-location request against a timeout posted on the main handler. The same
     * cancellation token goes to the request and to the timeout runnable, and the first path to
     * set the shared flag replies. timeoutSeconds is multiplied by 1000L in Long arithmetic, so 10
     * gives a 10000 ms delay.
     */
    fun doLocationAction(priority: Int, timeoutSeconds: Int, handler: BridgeCallback) {
        // Shared by the timeout, success and failure paths so that only one of them replies
        val finished = Ref.BooleanRef()
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        val token = CancellationTokenSource()
        val timeoutRunnable = androidx.camera.camera2.internal.compat.f_2(finished, 7, handler, token)
        AppEnv.mainHandler.postDelayed(timeoutRunnable, timeoutSeconds * 1000L)
        val currentLocationTask = fusedLocationClient.getCurrentLocation(priority, token.token)
        // Runs only if neither the timeout nor the failure listener has already replied.
        currentLocationTask.addOnSuccessListener { location: Location? ->
            if (!finished.element) {
                // Setting the flag and removing the pending timeout before replying keeps the
                // timeout runnable from sending a second reply later.
                finished.element = true
                AppEnv.mainHandler.removeCallbacks(timeoutRunnable)
                // A null location still produces the object, with both properties stored as JSON
                // null, and Result carries success false in that case.
                val result = JsonObject().apply {
                    addProperty("latitude", location?.latitude)
                    addProperty("longitude", location?.longitude)
                }
                (handler as DSBridgeHandler).complete(Result(location != null, result).toString())
            }
        }.addOnFailureListener(
            LocationFailureListener(finished, 10, handler, timeoutRunnable)
        )
    }

    /**
     * Dispatches on the "action" field. A non-JSON argument returns without a reply. A missing
     * action reads as an empty string, which falls through to the else branch. Any action that has
     * an entry in BizActionRegistry.handlers takes priority over every named branch below.
     */
    @JavascriptInterface
    @Keep
    override fun callBizAction(data: Any?, handler: BridgeCallback) {
        val json = parseJsonObject(data)
        val action = json?.optString("action") ?: return
        // Only whether an entry exists is checked; its value is not used here. Every registered
        // action runs the same rating-popup request with the optional params.pageType.
        if (BizActionRegistry.handlers[action] != null) {
            // Registered biz actions request the rating popup config
            val params = json.optJSONObject("params") ?: JSONObject()
            val body = RatePopRequestBody(params.optString("pageType"))
            // The observer is handed only a WeakReference to this callback, and the shared app
            // scope rather than this object.
            val popCallback = RateResultCallback(0, params, context)
            val reference = WeakReference(popCallback)
            val commentPop = (RateConfig.repositoryManager.value as ApiClientFactory)
                .create(RateApi::class.java).getCommentPop(body)
            val ioScheduler = io.reactivex.rxjava3.schedulers.Schedulers.io()
            // The whole chain, including the observer, runs on io threads. Responses are kept only
            // if they pass both filters, then mapped to the config before RateDataObserver gets
            // them.
            commentPop.subscribeOn(ioScheduler).observeOn(ioScheduler)
                .filter(RateResponseFunction.rateSuccessFilter)
                .filter(RateResponseFunction.rateConfigDataFilter)
                .map(RateResponseFunction.rateConfigExtractor)
                .subscribe(RateDataObserver(reference, AppContext.appScope(), 0))
            (handler as DSBridgeHandler).complete(android.support.v4.media.session.a_2.n(true, null, 2, null))
            return
        }
        when (action) {
            "closeCookiesSetting" -> {
                SpUtils.putBooleanPref(AppContext.getApplication(), "is_first_check_cookies", false)
                EventBus.getDefault().post(JsBridgeEvent("cookies.page.closed", ""))
                vesselHost?.finishActivity()
            }

            "advertisementTracking" -> {
                val params = json.optJSONObject("params")
                // Only the purchase scene is handled; other scenes do nothing and get no reply.
                if (params?.optString("scene") == "purchase") {
                    val cartItemNum = params.optInt("skuCnt")
                    val orderId = params.optString("order_id")
                    // A non-numeric or empty amount makes toFloat throw, which is caught and
                    // turned into -1f. For example, "12.5" gives 12.5f, while "abc" gives -1f.
                    val totalAmount = try {
                        params.optString("totalAmount").toFloat()
                    } catch (e: Exception) {
                        null
                    } ?: -1f
                    val goodsId = params.optString("spuId")
                    val skuId = params.optString("skuId")
                    val client = NBClient
                    // Positional constructor arguments; their order must match NbEventBean's
                    // parameter order.
                    val bean = NbEventBean(
                        "callback", null, null, "btn:payNow", null, null, null, null,
                        null, null, null, null, null, "app-db48fd6b", null
                    )
                    bean.extend = mapOf(
                        "orderNo" to orderId,
                        "payStatus" to 30.toString(),
                        "repay" to com.bumptech.glide.d_2.b.toString()
                    )
                    client.dispatchEvent(currentPager(), bean)
                    // Each tracking destination is gated by its own remote switch, so any
                    // combination of them can fire for one purchase.
                    if (DensityUtils.isSwitchOn("event_switch_purchase_adjust")) {
                        val adjustTracker = AdjustTracker.getInstance()
                        val currency = CurrencyCode.code
                        val revenue = com.bumptech.glide.ClientUtils.floatToDouble(totalAmount)
                        // The event is built and sent only when the tracker has a delegate. After
                        // the fixed partner parameters, every key in params, including scene, is
                        // added as a string partner parameter.
                        if (adjustTracker.delegate != null) {
                            val event = AdjustEvent("ADJUST_PURCHASE_EVENT_TOKEN")
                            event.setRevenue(revenue, currency)
                            event.setOrderId(orderId)
                            event.addPartnerParameter("orderNo", orderId)
                            event.addPartnerParameter("goodsId", goodsId)
                            event.addPartnerParameter("skuId", skuId)
                            val keys = params.keys()
                            while (keys.hasNext()) {
                                val key = keys.next()
                                event.addPartnerParameter(key, params.optString(key))
                            }
                            Adjust.trackEvent(event)
                        }
                    }
                    if (DensityUtils.isSwitchOn("event_switch_purchase_facebook")) {
                        FacebookTracker.getInstance()
                        com.bumptech.glide.ClientUtils.floatToDouble(totalAmount)
                    }
                    if (DensityUtils.isSwitchOn("event_switch_purchase_firebase")) {
                        FirebaseTracker
                        val currency = CurrencyCode.code
                        val value = com.bumptech.glide.ClientUtils.floatToDouble(totalAmount)
                        val bundle = Bundle()
                        bundle.putString("currency", currency)
                        bundle.putDouble("value", value)
                        FirebaseTracker.logEvent(bundle, "purchase")
                    }
                    // The stored flag defaults to true. It is written as false before logging, so
                    // custom_purchase_app_first is logged once, on the first purchase while the
                    // flag is unset or true.
                    if (SpUtils.getBooleanPref(AppContext.getApplication(), "purchase_first", true)) {
                        SpUtils.putBooleanPref(AppContext.getApplication(), "purchase_first", false)
                        FirebaseTracker
                        val currency = CurrencyCode.code
                        val value = com.bumptech.glide.ClientUtils.floatToDouble(totalAmount)
                        val bundle = Bundle()
                        bundle.putString("currency", currency)
                        bundle.putDouble("value", value)
                        FirebaseTracker.logEvent(bundle, "custom_purchase_app_first")
                    }
                }
            }

            "beeFlowUpdate" -> {
                // A non-array or missing beeFlowData skips the update entirely and leaves the
                // current flow list unchanged.
                val beeFlowData = json.optJSONObject("params")?.optJSONArray("beeFlowData")
                if (beeFlowData != null) {
                    val text = beeFlowData.toString()
                    // A Gson parse failure yields an empty list. That still replaces the current
                    // flow list below, so bad data clears the list.
                    val rawList: List<FlowLocalBean> = if (text.isEmpty()) {
                        emptyList()
                    } else {
                        try {
                            GsonUtils.gson.fromJson<List<FlowLocalBean>>(
                                text,
                                TypeToken.getParameterized(List::class.java, FlowLocalBean::class.java).type
                            )!!
                        } catch (e: Exception) {
                            emptyList()
                        }
                    }
                    // The list is always cleared. It is refilled only when NbClient is not
                    // suppressed, so a suppressed client ends up with an empty flow list.
                    NbClient.flowList.apply {
                        clear()
                        if (!NbClient.isSuppressed()) addAll(rawList)
                    }
                    // After the flow list changes, the host gets the meta through
                    // injectVesselMeta.
                    vesselHost?.let { HeaderUtils.injectVesselMeta(it) }
                }
            }

            "setPrivacySettings" -> {
                // When a response can be loaded, a copy is stored in which only the ad flag comes
                // from params and the other four fields keep their loaded values. The
                // ad-personalisation state is then derived, pushed to Firebase, AppContext and
                // Adjust, persisted, and sent to the server for logged-in users. No reply is sent.
                val params = json.optJSONObject("params")
                if (params != null) {
                    if (BottomPopHelper.loadResponse() != null) {
                        val adPersonalizationEnable = params.optBoolean("adPersonalizationEnable")
                        BottomPopHelper.cachedResponse = PersonalizaitonResponse(
                            adPersonalizationEnable,
                            BottomPopHelper.loadResponse()!!.productPersonalizationEnable,
                            BottomPopHelper.loadResponse()!!.marketingNotificationEnable,
                            BottomPopHelper.loadResponse()!!.personalizationGuideInfo,
                            BottomPopHelper.loadResponse()!!.marketingNotificationGuideInfo
                        )
                    }
                    // The response is read again after the replacement. With no response,
                    // adDisabled is false and enable is true. Example: a loaded ad flag true and
                    // params false give adDisabled true and enable false.
                    val response = BottomPopHelper.loadResponse()
                    val adDisabled = response != null && !response.adPersonalizationEnable
                    val enable = !adDisabled
                    val consent = AppContext.consentValue(enable)
                    FirebaseAnalytics.getInstance(AppContext.getApplication()).setUserProperty(FirebaseAnalytics.UserProperty.ALLOW_AD_PERSONALIZATION_SIGNALS, consent.toString())
                    AppContext.setAdPersonalizationEnabled(enable)
                    val config = DensityUtils.complianceConfig()
                    // Adjust is disabled only when the compliance config is enabled, does not
                    // ignore the user setting, and ads are disabled. Every other combination
                    // enables Adjust and reports third-party sharing as allowed.
                    if (config?.enable == true &&
                        DensityUtils.complianceConfig()?.adjustPersonalizationIgnoreUserSetting == false &&
                        adDisabled
                    ) {
                        Adjust.disable()
                    } else {
                        Adjust.enable()
                        Adjust.trackThirdPartySharing(AdjustThirdPartySharing(true))
                    }
                    // Persists whatever loadResponse returns at this point, which includes the
                    // replacement made above when one was stored.
                    SpUtils.putObjectPref(
                        AppContext.getApplication(),
                        "personalization_info",
                        BottomPopHelper.loadResponse()
                    )
                    // The server update is sent only when logged in and a response exists; its
                    // completion lambda is empty.
                    if (LoginState.isLogin()) {
                        BottomPopHelper.loadResponse()?.let { BottomPopHelper.updatePersonalization(PersonalizationUpdateRequest(it.adPersonalizationEnable, it.productPersonalizationEnable, it.marketingNotificationEnable)) {} }
                    }
                }
            }

            "syncLoginInfoToNative" -> {
                val params = json.optJSONObject("params")
                // params is converted to LogInInfoBean through its JSON text. The bean goes to
                // UserInfoHandler only if that service is registered.
                val loginBean = GsonUtils.gson.fromJson(params?.toString(), LogInInfoBean::class.java)
                (ServiceManager.get(UserInfoHandler::class.java))?.handleLoginInfo(loginBean)
                // The handler is given to a DelayedTask posted to the main thread and is not
                // completed here.
                AppEnv.mainHandler.post(HandlerRunnable(this, handler, 1))
            }

            "openDranebex" -> {
                // Runs UploadTask on the UI thread with the handler. Without a host activity
                // nothing runs and nothing replies.
                vesselHost?.getHostActivity()?.runOnUiThread(UploadTask(handler, 4))
            }

            "refreshToken" -> {
                // When a refresh hook is set, its result is treated as an Observable.
                // RefreshTokenConsumer instances 0 and 1 are the next and error consumers and send
                // the reply. Without a hook, the reply is an immediate failure.
                val refreshToken = AccountHooks.refreshTokenAction
                if (refreshToken != null) {
                    @Suppress("UNCHECKED_CAST")
                    (refreshToken.invoke() as Observable<Any?>).subscribe(
                        RefreshTokenConsumer(this, handler, 0),
                        RefreshTokenConsumer(this, handler, 1)
                    )
                    return
                }
                (handler as DSBridgeHandler).complete(android.support.v4.media.session.a_2.n(false, null, 2, null))
            }

            "setAddressResult" -> {
                val params = json.optJSONObject("params")
                // optInt gives 0 for a params object without "id", while a missing params object
                // gives -1. For example, {} yields 0 and no params yields -1.
                val id = params?.optInt("id") ?: -1
                vesselHost?.getHostActivity()?.setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("address_id", id)
                })
                (handler as DSBridgeHandler).complete(android.support.v4.media.session.a_2.n(true, null, 2, null))
            }

            "getMeInfo" -> {
                // Looks up the cached main user data by the MD5 of the built request URL. It
                // replies with the cached payload as JSON only when an entry exists, its code is
                // CODE_SUCCESS and its data is non-null; every other case replies Result(false).
                val cacheManager = CacheManager.default
                val cacheKey = CacheKeys.buildRequestUrl("User_x_main_data", true, true)
                val entry = cacheManager.cache.readResult(AppUtils.md5Hex(cacheKey))
                if (entry != null) {
                    val response = entry.data as HttpResponse<*>?
                    if (response != null && response.code == HttpResponse.CODE_SUCCESS &&
                        (entry.data as HttpResponse<*>?)?.data != null
                    ) {
                        val userInfo = Gson().toJson((entry.data as HttpResponse<*>).data)
                        (handler as DSBridgeHandler).complete(Result(true, userInfo).toString())
                        return
                    }
                }
                (handler as DSBridgeHandler).complete(Result(false, null).toString())
            }

            "videoPlay" -> {
                // Without params there is neither navigation nor a reply.
                val params = json.optJSONObject("params")
                if (params != null) {
                    val videoInfo = params.optJSONObject("videoInfo")
                    // The videoInfo object is URI-encoded into the resource query parameter of the
                    // video route.
                    VesselRouter.navigate(
                        context,
                        "/video/play?resource=${Uri.encode(videoInfo?.toString())}"
                    )
                    (handler as DSBridgeHandler).complete(android.support.v4.media.session.a_2.n(true, null, 2, null))
                }
            }

            "getPrivacySettings" -> {
                // Always replies success, even when no settings are loaded. In that case
                // resultData is null and Gson leaves it out.
                val response = BottomPopHelper.loadResponse()
                (handler as DSBridgeHandler).complete(Result(true, response).toString())
            }

            "getPrePageInfo" -> {
                // Replies with the previous page name and the paused flag of the host's pager, or
                // with failure when there is no pager.
                val vesselPager = vesselHost?.getVesselPager()
                if (vesselPager != null) {
                    val result = JsonObject().apply {
                        addProperty("prePath", vesselPager.previousPager?.pageName)
                        addProperty("isFromBackground", vesselPager.paused)
                    }
                    (handler as DSBridgeHandler).complete(Result(true, result).toString())
                    return
                }
                (handler as DSBridgeHandler).complete(android.support.v4.media.session.a_2.n(false, null, 2, null))
            }

            "openWhatsApp",
            "openCustomerService" -> {
                // Both actions run the same DelayedTask variant on the UI thread with the handler.
                // Without a host activity nothing replies.
                vesselHost?.getHostActivity()?.runOnUiThread(HandlerRunnable(this, handler, 0))
            }

            else -> {}
        }
    }

    @JavascriptInterface
    @Keep
    fun chooseMedia(args: Any?, handler: BridgeCallback) {
        val json = parseJsonObject(args)
        val intent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        val type = json?.optJSONArray("mediaType")
        if (type != null) {
            val mimeTypes = ArrayList<String>()
            for (i in 0 until type.length()) {
                val mediaType = type.opt(i) ?: "*"
                mimeTypes.add("$mediaType/*")
            }
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toTypedArray())
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)

        val permissionRequest = t1_2(context)
        permissionRequest.z(Manifest.permission.READ_MEDIA_IMAGES)
        permissionRequest.B(
            ChooseMediaPermissionCallback(this, intent, handler)
        )
    }

    @JavascriptInterface
    @Keep
    override fun choosePoi(data: Any?, handler: BridgeCallback) {
        val json = parseJsonObject(data)
        // optDouble returns NaN rather than null for a missing key. The null check below therefore
        // fails only when the argument is not a JSON object; in that case no popup is shown and no
        // reply is sent.
        val latitude = json?.optDouble("latitude")
        val longitude = json?.optDouble("longitude")
        // Set once a POI is picked, so dismissing the popup afterwards does not report a failure
        val poiSelected = Ref.BooleanRef()
        if (latitude != null && longitude != null) {
            val popupView = MapPopupView(context)
            if (vesselHost?.getHostActivity() != null) {
                androidx.credentials.f_2.l(vesselHost?.getHostActivity()!!)
            }
            // The flag is set before dismiss so the dismissal path in PoiPopupCallback can tell
            // that a POI was already reported.
            popupView.poiSelectListener = { poi: JsonObject ->
                poiSelected.element = true
                popupView.dismiss()
                (handler as DSBridgeHandler).complete(Result(true, poi).toString())
            }
            val popupInfo = com.lxj.xpopup.core.m()
            popupInfo.a = true
            popupInfo.b = true
            popupInfo.c = true
            popupInfo.d = null
            popupInfo.e = null
            popupInfo.h = 15.0f
            popupInfo.i = false
            popupInfo.k = null
            popupInfo.m = true
            popupInfo.n = true
            popupInfo.o = false
            popupInfo.p = false
            popupInfo.q = false
            popupInfo.r = false
            popupInfo.m = false
            // PoiPopupCallback shares the selection flag and the handler, so the popup's dismissal
            // path can reply only if nothing was selected.
            popupInfo.j = PoiPopupCallback(poiSelected, handler)
            popupView.popupInfo = popupInfo
            popupView.show().show()
        }
    }

    @JavascriptInterface
    @Keep
    override fun clearPreloadCache(data: Any?, handler: BridgeCallback) {
        // cacheId is null only when the argument is not a JSON object; a missing key is passed on
        // as an empty string. The reply is always success.
        val json = parseJsonObject(data)
        val cacheId = json?.optString("cacheId")
        if (cacheId != null) {
            (GsonHolder.mergeInterceptorLazy.value as MergeInterceptor).evictCache(cacheId)
        }
        (handler as DSBridgeHandler).complete(android.support.v4.media.session.a_2.n(true, null, 2, null))
    }

    /**
     * Blocks the calling thread on get() until the download finishes, and exceptions from get()
     * propagate to the caller. The downloaded file is saved to media under its own name plus
     * ".jpg" (for example "abc" becomes "abc.jpg"). The reply carries the path from i_2.j and
     * statusCode 200, or failure when the file or media URI is missing. An empty url gets no
     * reply.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    @JavascriptInterface
    @Keep
    override fun downloadFile(data: Any?, handler: BridgeCallback) {
        val json = parseJsonObject(data)
        val imageUrl = json?.optString("url")
        if (!imageUrl.isNullOrEmpty()) {
            val imageFile = ImageDownloader.getInstance().download(context, imageUrl).get()
            if (imageFile != null && imageFile.exists()) {
                val fileName = imageFile.name + ".jpg"
                val uriImage = ImageSaver.saveToMedia(context, fileName, imageFile)
                if (uriImage != null) {
                    val tempFilePath = androidx.camera.core.impl.utils.executor.i_2.j(context, uriImage)
                    val resultData = JsonObject().apply {
                        addProperty("tempFilePath", tempFilePath)
                        addProperty("statusCode", 200)
                    }
                    (handler as DSBridgeHandler).complete(Result(true, resultData).toString())
                } else {
                    (handler as DSBridgeHandler).complete(android.support.v4.media.session.a_2.n(false, null, 2, null))
                }
            } else {
                (handler as DSBridgeHandler).complete(android.support.v4.media.session.a_2.n(false, null, 2, null))
            }
        }
    }

    /**
     * Navigates to url with an optional bundle; NavigateCallback replies and action runs
     * afterwards. A bundle is built only when extend is non-empty and the URL path starts with
     * /details. That bundle is created even if no preview can be built from extend.
     */
    fun openPage(data: Any?, handler: BridgeCallback, action: Action?) {
        val json = parseJsonObject(data)
        var previewBean: GoodsDetailPreviewBean? = null
        val url = json?.optString("url") ?: return
        val extend = json.optString("extend")
        val bundle: Bundle?
        if (!extend.isNullOrEmpty()) {
            // Parse errors become a null uri, which leads to a null bundle instead of an
            // exception.
            val uri = runCatching { Uri.parse(url) }.getOrNull()
            if (uri?.path != null) {
                if (uri.path!!.startsWith("/details")) {
                    val vid = uri.getQueryParameter("vid")
                    bundle = Bundle()
                    val body = runCatching {
                        Gson().fromJson(extend, RecommendGoodsItemResponseBody::class.java)
                    }.getOrNull()
                    if (body != null) {
                        if (!body.imageList.isNullOrEmpty()) {
                            val images = ArrayList<DetailsGoodsImage>()
                            // Keeps only the first image whose colorId equals the vid query
                            // parameter. For example, vid=12 selects the first image with colorId
                            // "12", and a non-numeric colorId is stored as 0.
                            for (imageBean in body.imageList!!) {
                                if (vid != imageBean.colorId) {
                                    continue
                                }
                                val goodsImage = DetailsGoodsImage()
                                goodsImage.setColorId(runCatching { imageBean.colorId!!.toInt() }.getOrNull() ?: 0)
                                goodsImage.setPicThumb(imageBean.goodsThumb)
                                goodsImage.setGoodsId(body.goodsId)
                                goodsImage.setPicId(imageBean.picId)
                                goodsImage.setForPreview(true)
                                images.add(goodsImage)
                                break
                            }
                            // A preview is built whenever imageList is non-empty, even if no image
                            // matched, in which case its image list is empty.
                            previewBean = GoodsDetailPreviewBean(body.goodsName, images)
                        }
                    }
                    if (previewBean != null) {
                        bundle.putSerializable("extend_info", previewBean)
                    }
                } else {
                    bundle = null
                }
            } else {
                bundle = null
            }
        } else {
            bundle = null
        }
        VesselRouter.navigate(context, url, bundle, null, NavigateCallback(handler, this), action)
    }

    /**
     * Type "1" walks the activity stack from the top. It skips activities until it meets a
     * CommonWebContainerActivity, finishes that run of consecutive web containers, and stops at
     * the next other activity. For example, [Home, Web, Web, Other] finishes both Web entries and
     * keeps Home and Other. Type "2" finishes only the host, and any other value does nothing.
     */
    fun finishPage(finishPageType: String) {
        if (finishPageType == "1") {
            val activities = (ActivityStack.activityStack as List<Activity>)
            if (activities != null && activities.isNotEmpty()) {
                var finished = false
                for (activity in activities.reversed()) {
                    if (activity is CommonWebContainerActivity) {
                        activity.finish()
                        finished = true
                        continue
                    }
                    if (finished) {
                        return
                    }
                }
                return
            }
        } else if (finishPageType == "2") {
            vesselHost?.finishActivity()
        }
    }

    @JavascriptInterface
    @Keep
    override fun firebaseRemoteConfigValue(data: Any?, handler: BridgeCallback) {
        // The value is an empty string when DensityUtils is not ready or the lookup gives no
        // value. A null or empty key replies failure with its text, for example "invalid key:
        // null".
        val json = parseJsonObject(data)
        val key = json?.optString("key")
        if (!key.isNullOrEmpty()) {
            var value = ""
            if (DensityUtils.isReady) {
                value = androidx.media3.common.a_2.h(key, "key", key)?.value ?: ""
            }
            val result = JsonObject().apply {
                addProperty("value", value)
            }
            (handler as DSBridgeHandler).complete(Result(true, result).toString())
            return
        }
        (handler as DSBridgeHandler).complete(Result(false, "invalid key: $key").toString())
    }

    /**
     * The host passes its activity results here so the login helper receives them. Nothing happens
     * when no helper exists yet.
     */
    fun forwardActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        loginHelper?.onActivityResult(requestCode, resultCode, data)
    }

    @JavascriptInterface
    @Keep
    override fun getLocation(data: Any?, handler: BridgeCallback) {
        val jsonObject = parseJsonObject(data)
        // Defaults are "medium" accuracy and a 10-second timeout. Any level other than "high" or
        // "low", including a non-JSON argument, maps to balanced power accuracy.
        val accuracyLevel = jsonObject?.optString("accuracyLevel", "medium")
        val timeout = jsonObject?.optInt("timeout", 10) ?: 10

        val priority = when (accuracyLevel) {
            "high" -> Priority.PRIORITY_HIGH_ACCURACY
            "low" -> Priority.PRIORITY_LOW_POWER
            else -> Priority.PRIORITY_BALANCED_POWER_ACCURACY
        }

        // If fine location is already granted, the request starts at once. If it was denied
        // before, the reply is errorCode 2. Otherwise LocationPermissionCallback receives the
        // priority, timeout and handler and decides what happens after the prompt.
        if (t1_2.u(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            doLocationAction(priority, timeout, handler)
        } else if (locationPermissionDenied) {
            val errorResult = JsonObject().apply {
                addProperty("errorCode", 2)
                addProperty("reason", "No permission to get location")
            }
            (handler as DSBridgeHandler).complete(Result(false, errorResult).toString())
        } else {
            val permissionRequest = t1_2(context)
            permissionRequest.z(Manifest.permission.ACCESS_FINE_LOCATION)
            permissionRequest.B(
                LocationPermissionCallback(this, priority, timeout, handler)
            )
        }
    }

    @JavascriptInterface
    @Keep
    fun getNetworkType(data: Any?, handler: BridgeCallback) {
        // Replies with the lower-cased string returned by b0_2.m inside NetworkTypeBean.
        val networkType = androidx.work.b0_2.m().lowercase()
        (handler as DSBridgeHandler).complete(Result(true, NetworkTypeBean(networkType)).toString())
    }

    @Throws(JSONException::class)
    @JavascriptInterface
    @Keep
    override fun getSystemAppPushSetting(data: Any?, handler: BridgeCallback) {
        // Replies with {"status": <boolean>}, converted to a map so Gson serialises it as a plain
        // object.
        val status = JSONObject()
        status.put("status", NotificationUtils.areEnabled(context))
        (handler as DSBridgeHandler).complete(Result(true, CommonWebContainerActivity.jsonToMap(status)).toString())
    }

    /**
     * An empty or missing loginType returns without a reply. The first call with a host activity
     * builds the helper: four LoginCallback variants (2 to 5) handle result, error, cancel and
     * login events, and Facebook login is initialised before buildSignInClient gives the stored
     * helper. Without a host activity, the call returns before storing the handler.
     */
    @JavascriptInterface
    @Keep
    override fun getThirdLoginId(data: Any?, handler: BridgeCallback) {
        val json = parseJsonObject(data)
        val loginType = json?.optString("loginType")
        if (loginType.isNullOrEmpty()) {
            return
        }
        if (loginHelper == null) {
            val hostActivity = vesselHost?.getHostActivity()
            vesselHost?.getVesselPager() ?: currentPager()
            val helper = SocialLoginHelper(hostActivity ?: return)
            helper.resultListener = LoginCallback(this, 2)
            helper.errorListener = LoginCallback(this, 3)
            helper.cancelListener = LoginCallback(this, 4)
            helper.loginListener = LoginCallback(this, 5)
            helper.initFacebookLogin()
            loginHelper = helper.buildSignInClient()
        }
        // Stored before starting so the LoginCallback instances can reply to this caller. A
        // loginType other than the two constants still replaces the stored handler but starts
        // nothing.
        loginHandler = handler
        when (loginType) {
            loginTypeOne -> {
                loginHelper?.startGoogleSignIn()
            }

            loginTypeTwo -> {
                loginHelper?.startFacebookLogin()
            }
        }
    }

    @JavascriptInterface
    @Keep
    override fun getVapps(data: Any?, handler: BridgeCallback) {
        // Replies failure on every call, whatever isDebug returns.
        AppEnv.isDebug()
        (handler as DSBridgeHandler).complete(android.support.v4.media.session.a_2.n(false, null, 2, null))
    }

    fun setEngine(engine: h2_2) {
        this.engine = engine
    }

    @JavascriptInterface
    @Keep
    override fun hideLoading(data: Any?, handler: BridgeCallback) {
        // The reply is sent straight away and does not wait for the UI task. It reports success
        // even when there is no host activity and nothing runs.
        vesselHost?.getHostActivity()?.runOnUiThread(LoadingRunnable(this, 0))
        (handler as DSBridgeHandler).complete(android.support.v4.media.session.a_2.n(true, null, 2, null))
    }

    @JavascriptInterface
    @Keep
    override fun hideSoftInput(data: Any?, handler: BridgeCallback) {
        // Replies failure when there is no host activity. Otherwise it calls f_2.l with the
        // activity and replies Result(true) with no data.
        if (vesselHost?.getHostActivity() == null) {
            (handler as DSBridgeHandler).complete(android.support.v4.media.session.a_2.n(false, null, 2, null))
            return
        }
        vesselHost?.getHostActivity()?.let {
            androidx.credentials.f_2.l(it)
            (handler as DSBridgeHandler).complete(Result(true).toString())
        }
    }

    fun setListenerCallback(listener: ((listener: String) -> Unit)) {
        listenerCallback = listener
    }

    /**
     * Builds a script that resolves a dotted name from window and calls it with no arguments. For
     * example, "app.onShow" calls window.app.onShow(). JSONObject.quote turns the name into a safe
     * JS string literal, and the try/catch swallows any error from a missing path.
     */
    private fun buildCallScript(functionName: String): String {
        return "try {(function(n){var p=n.split('.'),o=window;" +
            "for(var i=0;i<p.length-1;i++){o=o[p[i]];}o[p[p.length-1]]();})(" +
            JSONObject.quote(functionName) + ");} catch(e){};"
    }

    @JavascriptInterface
    @Keep
    override fun login(data: Any?, handler: BridgeCallback) {
        // forceToLogin defaults to false. The login starts with source 0, empty name and prefix
        // and no register flag, and LoginResultCallback replies with the result. Without
        // jobManager nothing replies.
        val json = parseJsonObject(data)
        val forceToLogin = json?.optBoolean("forceToLogin")
        jobManager?.let {
            val force = forceToLogin ?: false
            val loginResult = LoginResultCallback(handler)
            val jobType = "vessel_job_login"
            if (jobType == "vessel_job_login" || jobType == "vessel_job_login_nav_to") {
                it.startLogin(0, "", "", null, null, force) { result -> loginResult.invoke(result) }
            }
        }
    }

    @JavascriptInterface
    @Keep
    override fun loginNavTo(data: Any?, handler: BridgeCallback) {
        // Returns without a reply when url is empty, or when a name is given without a type.
        // isRegister counts as a register request only when present and equal to 1. A non-numeric
        // type becomes source 0.
        val json = parseJsonObject(data) ?: return
        val jsonObject = json.optString("url")
        val type = json.optString("type")
        val name = json.optString("name") ?: ""
        val phonePrefix = json.optString("phonePrefix") ?: ""
        val isRegister = if (json.has("isRegister")) json.optInt("isRegister") else null
        val finishPageType = json.optString("finishPageType", "1")
        val referCode = json.optString("referCode")
        val isLogout = json.optBoolean("isLogout", true)
        if (jsonObject.isNullOrEmpty() || (name.isNotEmpty() && type.isNullOrEmpty())) return
        // isLogout defaults to true. In that case the current account is logged out before the
        // login starts, and the same flag is passed as startLogin's last argument.
        if (isLogout) {
            AccountHooks.logoutAction?.invoke()
        }
        jobManager?.let {
            val loginSource = runCatching { type.toInt() }.getOrNull() ?: 0
            val isNeedRegister = isRegister != null && isRegister == 1
            // The wrapper carries the finish type (default "1") and the target url, so it can act
            // on the pages once the login result arrives.
            val cbWrapper = LoginNavToCallback(handler, this@CommonVesselInterface, finishPageType, jsonObject)
            val jobType = "vessel_job_login_nav_to"
            if (jobType == "vessel_job_login" || jobType == "vessel_job_login_nav_to") {
                it.startLogin(loginSource, name, phonePrefix, isNeedRegister, referCode, isLogout) { result ->
                    cbWrapper.invoke(result)
                }
            }
        }
    }

    @JavascriptInterface
    @Keep
    override fun logout(data: Any?) {
        // The host is stored in BridgeHostHolder as a weak reference before the logout hook runs.
        BridgeHostHolder.hostRef = WeakReference(vesselHost)
        AccountHooks.logoutAction?.invoke()
        val json = parseJsonObject(data)
        val popToRoot = json?.optBoolean("popToRoot", true) ?: true
        // popToRoot defaults to true and routes to app_common/home_activity, with LoginCallback
        // variant 1 as the after-action. This method takes no handler and sends no reply.
        if (popToRoot) {
            Router.with(context)
                .host("app_common")
                .path("home_activity")
                .afterAction(LoginCallback(this@CommonVesselInterface, 1))
                .forward()
        }
    }

    @JavascriptInterface
    @Keep
    override fun navigateBack(data: Any?, handler: BridgeCallback) {
        val json = parseJsonObject(data)
        if (json != null) {
            // Finishes delta activities from the top of the stack. Indices come from the size read
            // before the loop, and negative ones are skipped. For example, a stack of 3 with delta
            // 5 finishes indices 2, 1 and 0 only. A delta of 0 or less, or a non-JSON argument,
            // does nothing. No reply is sent.
            val delta = json.optInt("delta")
            if (delta > 0) {
                val stack = (ActivityStack.activityStack as List<Activity>)
                if (stack != null && stack.isNotEmpty() && delta > 0) {
                    val size = stack.size
                    for (i in 0 until delta) {
                        val index = size - i - 1
                        if (index >= 0) {
                            ActivityStack.finishActivity(stack[index])
                        }
                    }
                }
            }
        }
    }

    @JavascriptInterface
    @Keep
    override fun navigateTo(data: Any?, handler: BridgeCallback) {
        // Same as redirectTo except that no after-action is passed to the router.
        openPage(data, handler, null)
    }

    @JavascriptInterface
    @Keep
    fun onAppHide(data: Any?) {
        // Registers the JS function named by _fName, run through buildCallScript, to be evaluated
        // whenever the app goes to the background. The closure reads vesselHost and engine when it
        // runs, not when it is registered. If vesselHost is set but has no engine, nothing is
        // evaluated.
        val json = parseJsonObject(data)
        if (json != null) {
            val func = json.optString("_fName")
            if (func != null) {
                appHideCallback = {
                    val host = vesselHost
                    if (host != null) {
                        val hostEngine = host.getEngine()
                        if (hostEngine != null) {
                            ((hostEngine as h2_2).e as SystemWebView?)?.evaluateJavascript(
                                buildCallScript(func),
                                null
                            )
                        }
                    } else {
                        val boundEngine = engine
                        if (boundEngine != null) {
                            (boundEngine.e as SystemWebView?)?.evaluateJavascript(
                                buildCallScript(func),
                                null
                            )
                        }
                    }
                }
            }
        }
    }

    @JavascriptInterface
    @Keep
    fun onAppShow(data: Any?) {
        // Mirrors onAppHide for foreground events, replacing appShowCallback with a closure that
        // calls the named JS function.
        val json = parseJsonObject(data)
        if (json != null) {
            val func = json.optString("_fName")
            if (func != null) {
                appShowCallback = {
                    val host = vesselHost
                    if (host != null) {
                        val hostEngine = host.getEngine()
                        if (hostEngine != null) {
                            ((hostEngine as h2_2).e as SystemWebView?)?.evaluateJavascript(
                                buildCallScript(func),
                                null
                            )
                        }
                    } else {
                        val boundEngine = engine
                        if (boundEngine != null) {
                            (boundEngine.e as SystemWebView?)?.evaluateJavascript(
                                buildCallScript(func),
                                null
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * EventBus delivers VesselMessage here while this instance is registered. Job messages are
     * forwarded to JavaScript only for registered listener names, using the host engine's delegate
     * or, when there is no host, the fallback engine's. Background and foreground messages run the
     * stored hide or show closures.
     */
    @Subscribe
    fun onVesselMessage(message: VesselMessage) {
        when (message.id) {
            MessageId.MSG_JOB -> {
                val listener = message.name
                if (registeredListeners.contains(listener)) {
                    val host = vesselHost
                    val delegate: DSBridgeDelegate? = if (host != null) {
                        val hostEngine = host.getEngine()
                        if (hostEngine != null) (hostEngine as h2_2).f as DSBridgeDelegate? else null
                    } else {
                        engine?.f
                    }
                    // Calls the JS handler named by the message, with the message data as its only
                    // argument and no result callback.
                    delegate?.callHandler(listener!!, arrayOf<Any?>(message.data), null)
                }
            }

            MessageId.MSG_APP_BACKGROUND -> {
                appHideCallback?.invoke()
            }

            MessageId.MSG_APP_FOREGROUND -> {
                appShowCallback?.invoke()
            }

            else -> {}
        }
    }

    @JavascriptInterface
    @Keep
    override fun openSystemAppSettings(data: Any?, handler: BridgeCallback) {
        // Type "push" opens the notification settings for this package and uid. Any other type, or
        // no argument, opens the app-details screen, and a missing settings activity is silently
        // ignored. The reply is always success.
        val json = parseJsonObject(data)
        val type = json?.optString("type")
        if (type != null && type == "push") {
            val uid = context.applicationInfo.uid
            NotificationSettings.openNotificationSettings(context, context.packageName, uid)
        } else {
            val packageName = context.packageName
            val intent = Intent()
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.data = Uri.fromParts("package", packageName, null)
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            }
        }
        (handler as DSBridgeHandler).complete(android.support.v4.media.session.a_2.n(true, null, 2, null))
    }

    @JavascriptInterface
    @Keep
    override fun postNotification(data: Any?) {
        // Posts a JsBridgeEvent with the given name and data string for native subscribers. An
        // empty name is dropped, and no reply exists for this call.
        val json = parseJsonObject(data)
        val name = json?.optString("name")
        val content = json?.optString("data")
        if (!TextUtils.isEmpty(name)) {
            EventBus.getDefault().post(JsBridgeEvent(name!!, content))
        }
    }

    @JavascriptInterface
    @Keep
    override fun redirectTo(data: Any?, handler: BridgeCallback) {
        // Same as navigateTo, but LoginCallback variant 0 is passed as the router after-action.
        openPage(data, handler, LoginCallback(this, 0))
    }

    @JavascriptInterface
    @Keep
    override fun reloadPage(data: Any?) {
        // Refreshes the client's request metadata, as callRefreshResult does, then asks the host
        // to reload. No completion is reported.
        val hostEngine = vesselHost?.getEngine()
        if (hostEngine != null) {
            ((hostEngine as h2_2).e as SystemWebView).vesselWebViewClient?.putAllMeta(HeaderUtils.buildRequestHeaders())
        }
        vesselHost?.reload()
    }

    @JavascriptInterface
    @Keep
    override fun removeListener(data: Any?) {
        val json = parseJsonObject(data)
        // The cast to a collection of nullable strings lets a null name, from a non-JSON argument,
        // be passed to remove; only the first matching entry is removed.
        val name = json?.optString("name")
        @Suppress("UNCHECKED_CAST")
        (registeredListeners as MutableCollection<String?>).remove(name)
    }

    @JavascriptInterface
    @Keep
    override fun selectFile(data: Any?, handler: BridgeCallback) {
        // sizeLimit is in megabytes and defaults to 5. Requested types are matched
        // case-insensitively; only doc, pdf and docx map to MIME types and the rest are skipped.
        // An empty type list and a list with no supported types are rejected before any picker
        // opens.
        val json = parseJsonObject(data)
        val fileTypes = json?.optJSONArray("fileTypes")
        val size = json?.optInt("sizeLimit", 5) ?: 5
        if (fileTypes == null || fileTypes.length() == 0) {
            (handler as DSBridgeHandler).complete(Result(false, "fileType is empty").toString())
            return
        }

        val files = ArrayList<String>()

        for (i in 0 until fileTypes.length()) {
            when (fileTypes.optString(i).lowercase()) {
                "doc" -> {
                    files.add("application/msword")
                }

                "pdf" -> {
                    files.add("application/pdf")
                }

                "docx" -> {
                    files.add("application/vnd.openxmlformats-officedocument.wordprocessingml.document")
                }
            }
        }

        if (files.isEmpty()) {
            (handler as DSBridgeHandler).complete(Result(false, "Unsupported file type").toString())
            return
        }

        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            if (files.size == 1) {
                type = files[0]
            } else {
                type = "*/*"
                putExtra(Intent.EXTRA_MIME_TYPES, files.toTypedArray())
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            }
        }
        // Without a host activity no picker opens and nothing replies.
        val hostActivity = vesselHost?.getHostActivity()
        if (hostActivity != null) {
            ActivityResults.launch(hostActivity, intent) { activityResult: ActivityResult ->
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // Single selections come back in data, multiple selections in clipData, so
                    // both places are checked.
                    val uri = activityResult.data?.data
                        ?: activityResult.data?.clipData?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.uri
                    if (uri != null) {
                        // A size that cannot be read, a null size column or a query error all
                        // count as 0 bytes. Such a file always passes the size check.
                        val fileSize = try {
                            context.contentResolver
                                .query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { cursor ->
                                    if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
                                }
                                ?: 0L
                        } catch (_: Exception) {
                            0L
                        }

                        val fileName = UriUtils.getFileName(uri)
                        if (fileName.isNullOrEmpty()) {
                            (handler as DSBridgeHandler).complete(Result(false, "no file name found").toString())
                        } else if (fileSize > size * 1048576) {
                            val appContext = AppContext.getApplication()
                            val formatted = runCatching {
                                appContext.getString(R.string.file_select_size_limit_hint, size)
                            }
                            val fallback = appContext.getString(R.string.file_select_size_limit_hint)
                            Toasts.showWithType(1, formatted.getOrDefault(fallback))
                            (handler as DSBridgeHandler).complete(Result(false, "File size exceeds limit").toString())
                        } else {
                            val result = JsonObject().apply {
                                addProperty("tempFilePath", uri.toString())
                                addProperty("size", fileSize)
                                addProperty("fileName", UriUtils.getFileName(uri))
                            }
                            (handler as DSBridgeHandler).complete(Result(true, result).toString())
                        }
                    } else {
                        (handler as DSBridgeHandler).complete(Result(false, "Failed to get file URI").toString())
                    }
                } else {
                    (handler as DSBridgeHandler).complete(Result(false, "File selection cancelled").toString())
                }
            }
        }
    }

    @JavascriptInterface
    @Keep
    override fun selectMedia(data: Any?, handler: BridgeCallback) {
        // count defaults to 3, sizeLimit to 50 and showType to "fullScreen". The values are put
        // into the route query without encoding, and NavigateCallback replies when the picker page
        // returns.
        val json = parseJsonObject(data)
        val count = json?.optInt("count", 3) ?: 3
        val sizeLimit = json?.optInt("sizeLimit", 50) ?: 50
        val showType = json?.optString("showType", "fullScreen")
        VesselRouter.navigate(
            context,
            "/mediaFetcher?count=$count&sizeLimit=$sizeLimit&showType=$showType",
            callback = NavigateCallback(handler, this)
        )
    }

    @JavascriptInterface
    @Keep
    override fun setNativeParams(data: Any?, handler: BridgeCallback) {
        // Stores the params string under trace_id in the downloader's request-body map,
        // overwriting any earlier entry for that id. Missing keys come through as empty strings,
        // so only a non-JSON argument skips the store. The reply is always success.
        val json = parseJsonObject(data)
        val traceId = json?.optString("trace_id")
        val params = json?.optString("params")
        if (traceId != null && params != null) {
            HttpDownloaderProvider.getDownloader().requestBodyMap[traceId] = params
        }
        (handler as DSBridgeHandler).complete(android.support.v4.media.session.a_2.n(true, null, 2, null))
    }

    @JavascriptInterface
    @Keep
    override fun setStatusBarAppearance(data: Any?, handler: BridgeCallback) {
        val json = parseJsonObject(data)
        val targetStyle = json?.optString("style")
        val hostActivity = vesselHost?.getHostActivity()
        // The style change runs on the UI thread. The reply only reports whether a host activity
        // existed, not whether the style was applied.
        hostActivity?.runOnUiThread(RunnerTask(3, hostActivity, targetStyle))
        (handler as DSBridgeHandler).complete(Result(hostActivity != null).toString())
    }

    @JavascriptInterface
    @Keep
    override fun setVappVersion(data: Any?, handler: BridgeCallback) {
        // Like getVapps, this replies failure on every call.
        AppEnv.isDebug()
        (handler as DSBridgeHandler).complete(android.support.v4.media.session.a_2.n(false, null, 2, null))
    }

    @Throws(JSONException::class)
    @JavascriptInterface
    @Keep
    override fun shareTo(data: Any?, handler: BridgeCallback) {
        // A URL is required for every channel except InstagramFeeds and InstagramStories, which
        // use image fields instead; without one the reply is {"statusCode": false}. Messenger,
        // Whatsapp, Copylink, Facebook and InstagramDirect fall through to the final success
        // reply. The two Instagram background and image channels return early and reply through
        // ResultCallback instead.
        val json = parseJsonObject(data)
        var url = json?.opt("url") as String?
        val channel = json?.opt("channel")
        if (TextUtils.isEmpty(url) && channel != "InstagramFeeds" && channel != "InstagramStories") {
            val result = JSONObject()
            result.put("statusCode", false)
            (handler as DSBridgeHandler).complete(result.toString())
            return
        }

        if (channel == "Messenger") {
            vesselHost?.getHostActivity()?.let { SocialShare.shareToMessenger(it, url) }
        } else {
            val isWhatsapp = channel == "Whatsapp"
            val onErrorMissing = io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING
            if (isWhatsapp) {
                val content = json!!.optString("content")
                if (!TextUtils.isEmpty(content)) {
                    url = "$content $url"
                }
                val hostActivity = vesselHost?.getHostActivity()
                val imgUrl = json.opt("imgUrl") as String?
                if (!PackageChecker.isAppInstalled("com.whatsapp")) {
                    val appContext = AppContext.getApplication()
                    val formatted = runCatching {
                        appContext.getString(I18nR.string.common_share_failedErrorText_toast, "Whatsapp")
                    }
                    val fallback = appContext.getString(I18nR.string.common_share_failedErrorText_toast)
                    Toasts.show(formatted.getOrDefault(fallback))
                } else if (hostActivity != null) {
                    val ioScheduler = io.reactivex.rxjava3.schedulers.Schedulers.io()
                    // The image fetch runs off the main thread, and a second ShareFileHandler
                    // built with the message text receives its result.
                    io.reactivex.rxjava3.core.Single.create(ShareFileHandler(hostActivity, imgUrl ?: ""))
                        .subscribeOn(ioScheduler).observeOn(ioScheduler)
                        .subscribe(ConsumerSingleObserver(ShareFileHandler(hostActivity, url ?: ""), onErrorMissing))
                }
            } else if (channel == "Copylink") {
                ClipboardUtils.copy(url)
                Toasts.showRes(I18nR.string.common_share_copied_toast)
            } else if (channel == "Facebook") {
                vesselHost?.getHostActivity()?.let { SocialShare.shareToFacebook(it, url ?: "") }
            } else {
                if (channel == "InstagramStories") {
                    val videoUrl = json!!.optString("backgroundVideo")
                    val imageUrl = json.optString("backgroundImage")
                    val stickerUrl = json.optString("stickerImage")
                    val backgroundTopColor = json.optString("backgroundTopColor")
                    val backgroundBottomColor = json.optString("backgroundBottomColor")
                    val callback = ResultCallback(handler, 2)
                    // At least one background is needed, otherwise ResultCallback reports failure.
                    // files has two slots that the image or video paths below fill before the
                    // story is shared.
                    if (TextUtils.isEmpty(videoUrl) && TextUtils.isEmpty(imageUrl)) {
                        callback.onResult(false)
                    } else {
                        val files = arrayOfNulls<File>(2)
                        if (TextUtils.isEmpty(videoUrl)) {
                            // Without a video, the background image (ImageFetchTask index 0) and
                            // the optional sticker (index 1) are fetched in parallel and merged.
                            // StoryShareObserver receives both URLs, the shared files array, the
                            // colours and the callback.
                            val sources = ArrayList<Observable<Any>>()
                            val ioScheduler = io.reactivex.rxjava3.schedulers.Schedulers.io()
                            sources.add(
                                Observable.create(
                                    ImageFetchTask(context, imageUrl, 0)
                                ).observeOn(ioScheduler).subscribeOn(ioScheduler)
                            )
                            if (!TextUtils.isEmpty(stickerUrl)) {
                                sources.add(
                                    Observable.create(
                                        ImageFetchTask(context, stickerUrl, 1)
                                    ).observeOn(ioScheduler).subscribeOn(ioScheduler)
                                )
                            }
                            Observable.mergeArray(*sources.toTypedArray())
                                .observeOn(ioScheduler).subscribeOn(ioScheduler)
                                .subscribe(
                                    StoryShareObserver(
                                        AppContext.appScope(),
                                        imageUrl,
                                        files,
                                        stickerUrl,
                                        context,
                                        backgroundTopColor,
                                        backgroundBottomColor,
                                        callback
                                    )
                                )
                        } else {
                            if (!TextUtils.isEmpty(stickerUrl)) {
                                try {
                                    // With a video, the sticker download blocks this thread, and a
                                    // failure is ignored, leaving files[1] null. The video is then
                                    // downloaded into filesDir/videos and ShareVideoDownloader
                                    // builds the share.
                                    files[1] = ImageDownloader.getInstance().download(context, stickerUrl).get() as File
                                } catch (e: Exception) {
                                }
                            }
                            val downloadDir = context.filesDir.absolutePath + File.separator + "videos"
                            DownloadClient.getInstance()
                            DownloadClient.download2(
                                videoUrl,
                                ShareVideoDownloader(
                                    downloadDir,
                                    files,
                                    downloadDir,
                                    context,
                                    backgroundTopColor,
                                    backgroundBottomColor,
                                    callback
                                )
                            )
                        }
                    }
                    return
                }
                if (channel == "InstagramFeeds") {
                    // An empty imgUrl returns without any reply. Otherwise the image is fetched on
                    // an io thread and t_2 receives it together with the callback.
                    val imgUrl = json!!.optString("imgUrl")
                    if (!imgUrl.isNullOrEmpty()) {
                        val callback = ResultCallback(handler, 0)
                        val ioScheduler = io.reactivex.rxjava3.schedulers.Schedulers.io()
                        io.reactivex.rxjava3.core.Single.create(ImageFetchTask(context, imgUrl))
                            .subscribeOn(ioScheduler).observeOn(ioScheduler)
                            .subscribe(
                                ConsumerSingleObserver(
                                    androidx.camera.core.t_2(context, callback),
                                    onErrorMissing
                                )
                            )
                    }
                    return
                }
                // Unknown channels reply {"statusCode": false} and return before the success
                // reply.
                if (channel != "InstagramDirect") {
                    val result = JSONObject()
                    result.put("statusCode", false)
                    (handler as DSBridgeHandler).complete(result.toString())
                    return
                }
                // InstagramDirect hands the text to ResultCallback variant 1 and then continues to
                // the success reply below.
                if (!url.isNullOrEmpty()) {
                    SocialShare.shareTextToInstagram(context, url, ResultCallback(handler, 1))
                }
            }
        }
        (handler as DSBridgeHandler).complete(android.support.v4.media.session.a_2.n(true, null, 2, null))
    }

    @JavascriptInterface
    @Keep
    fun showActionSheet(args: Any?, handler: BridgeCallback) {
        val json = parseJsonObject(args)
        try {
            // Items are copied into a CharSequence array through an Array<Any?> view, so whatever
            // opt returns is stored as is, and nulls are dropped before display. The reply carries
            // the clicked index in that filtered list. Exceptions are caught and no reply is sent
            // then.
            val itemList = json?.optJSONArray("itemList")
            val length = itemList?.length() ?: 0
            val items = arrayOfNulls<CharSequence>(length)
            for (i in 0 until length) {
                @Suppress("UNCHECKED_CAST")
                (items as Array<Any?>)[i] = itemList?.opt(i)
            }
            val list = items.filterNotNull()
            val alertText = json?.optString("alertText")
            val popupInfo = com.lxj.xpopup.core.m()
            popupInfo.a = true
            popupInfo.b = true
            popupInfo.c = true
            popupInfo.d = null
            popupInfo.e = null
            popupInfo.h = 15.0f
            popupInfo.i = false
            popupInfo.k = null
            popupInfo.m = true
            popupInfo.n = true
            popupInfo.o = false
            popupInfo.p = false
            popupInfo.q = false
            popupInfo.r = false
            val chooser = CenterDialogMediaPickerChooser(context, alertText, list)
            chooser.setOnItemClickListener { index, _ ->
                chooser.dismiss()
                (handler as DSBridgeHandler).complete(Result(true, index).toString())
            }
            chooser.popupInfo = popupInfo
            chooser.show()
        } catch (e: Exception) {
            e.toString()
        }
    }

    @JavascriptInterface
    @Keep
    override fun showLoading(data: Any?, handler: BridgeCallback) {
        // Like hideLoading, this replies success at once, whether or not the UI task runs.
        vesselHost?.getHostActivity()?.runOnUiThread(LoadingRunnable(this, 1))
        (handler as DSBridgeHandler).complete(android.support.v4.media.session.a_2.n(true, null, 2, null))
    }

    @JavascriptInterface
    @Keep
    override fun switchCountry(data: Any?, handler: BridgeCallback) {
        // An empty or missing targetCountry does nothing. Otherwise a dialog built from localised
        // strings is shown. For example, the title is the location-title string followed by "
        // <target site name>?". Confirming runs SwitchCountryAction with the target country and
        // the targetUrl, or an empty string. Cancelling does nothing, and the handler is never
        // completed here.
        val json = parseJsonObject(data)
        val targetCountry = json?.optString("targetCountry")
        val targetUrl = json?.optString("targetUrl")

        if (!targetCountry.isNullOrEmpty()) {
            val dialogData = DialogBuilder(context)
            val countrySource = CountryConfig.getCountryOrDefault()
            val countryNameTarget: String = AppUtils.getSiteName(targetCountry)
            val countryNameSource: String = AppUtils.getSiteName(countrySource)
            dialogData.title = context.resources?.getString(I18nR.string.siteChoose_text_crossSite_location_title) + " $countryNameTarget?"
            dialogData.content = context.resources?.getString(I18nR.string.siteChoose_text_crossSite_change_country_tip) + " $countryNameTarget"
            dialogData.confirmAction = com.google.android.material.datepicker.d_2(
                context.resources?.getString(I18nR.string.siteChoose_text_crossSite_change_country_confirm) + " $countryNameTarget",
                null,
                null,
                SwitchCountryAction(targetCountry, this, targetUrl ?: "")
            )
            dialogData.cancelAction = com.google.android.material.datepicker.d_2(
                context.resources?.getString(I18nR.string.siteChoose_text_crossSite_change_country_cancel) + " $countryNameSource",
                null,
                null,
                { }
            )
            val popupInfo = com.lxj.xpopup.core.m()
            popupInfo.a = true
            popupInfo.b = true
            popupInfo.c = true
            popupInfo.d = null
            popupInfo.e = null
            popupInfo.h = 15.0f
            popupInfo.i = false
            popupInfo.k = null
            popupInfo.m = true
            popupInfo.n = true
            popupInfo.o = false
            popupInfo.p = false
            popupInfo.q = false
            popupInfo.r = false
            popupInfo.q = true
            // The popup's g field is set from b_2.h with the context and 315.
            popupInfo.g = com.google.firebase.b_2.h(context, 315)
            val dialog: BasePopupView = RenvoviaSwitchCountryDialog(dialogData)
            dialog.popupInfo = popupInfo
            dialog.show()
        }
    }

    @JavascriptInterface
    @Keep
    fun takePhoto(args: Any?, handler: BridgeCallback) {
        // 检查是否有可支持拍摄的摄像头设备
        if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            (handler as DSBridgeHandler).complete(android.support.v4.media.session.a_2.n(false, null, 2, null))
            return
        }
        // A temporary image file is created first, and its URI is set as the capture output. If
        // the file cannot be created, the reply is failure and no permission is requested.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        var tempFile: File? = null
        try {
            tempFile = ImageSaver.createTempImageFile(context)
        } catch (ex: IOException) {
            // Error occurred while creating the File.
        }
        if (tempFile != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriUtils.fileToUri(tempFile))
            val permissionRequest = t1_2(context)
            // From Android Q on only CAMERA is requested; older versions also request
            // WRITE_EXTERNAL_STORAGE. TakePhotoPermissionCallback receives the intent and temp
            // file and sends the reply.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                permissionRequest.z(Manifest.permission.CAMERA)
            } else {
                permissionRequest.z(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
            permissionRequest.B(
                TakePhotoPermissionCallback(intent, this, handler, tempFile)
            )
        } else {
            (handler as DSBridgeHandler).complete(android.support.v4.media.session.a_2.n(false, null, 2, null))
        }
    }

    @JavascriptInterface
    @Keep
    override fun takeVideo(data: Any?, handler: BridgeCallback) {
        // 检查是否有可支持拍摄的摄像头设备
        if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            (handler as DSBridgeHandler).complete(android.support.v4.media.session.a_2.n(false, null, 2, null))
            return
        }

        // Defaults to 60 seconds. The value goes into EXTRA_DURATION_LIMIT unchanged.
        val durationLimit = parseJsonObject(data)?.optInt("durationLimit", 60) ?: 60
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)

        // Every call uses the same file name in the app's movies directory, so a new recording
        // writes to the path of the previous one. If the File cannot be built, the intent has no
        // output extra.
        val tempFile = runCatching {
            File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "VID_tempVideoFile.mp4")
        }.getOrNull()
        if (tempFile != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriUtils.fileToUri(tempFile))
        }
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, durationLimit)  //设置录制视频时长,单位秒
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)  //设置摄像机图像质量, videoQuality   : 1或0。1表示高质量，0表示较低质量，设置质量将影响记录的视频的文件大小和分辨率。

        val permissionRequest = t1_2(context)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissionRequest.z(Manifest.permission.CAMERA)
        } else {
            permissionRequest.z(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
        // The permissions follow the same Q split as takePhoto. TakeVideoPermissionCallback
        // receives the intent, the possibly null temp file and the handler, and replies.
        permissionRequest.B(
            TakeVideoPermissionCallback(intent, this, handler, tempFile)
        )
    }

    @JavascriptInterface
    @Keep
    override fun uploadFile(args: Any?, handler: BridgeCallback) {
        // filePath is parsed as a URI and goes through a pre-sign request for the scene with type
        // "file", a TaggedDelegate filter (variant 10) given the callback, a mapping to
        // FileUploadResult and the URI upload. FileUploadObserver then runs on the main thread.
        // The callback replies cdnHost on success, or failure with the error. Without jobManager
        // nothing replies.
        val json = parseJsonObject(args)
        val scene = json?.optString("scene", "") ?: ""
        val filePath = json?.optString("filePath") ?: ""
        val startTimeStamp = System.currentTimeMillis()
        jobManager?.let {
            val callback = { upload: FileUploadResult?, error: FileUploadFailBean? ->
                if (error == null && !upload?.fileUrl.isNullOrEmpty()) {
                    val result = JsonObject()
                    result.addProperty("cdnHost", upload?.fileUrl)
                    (handler as DSBridgeHandler).complete(Result(true, result).toString())
                } else {
                    (handler as DSBridgeHandler).complete(Result(false, error).toString())
                }
            }
            val repository = it.viewModel
            val uri = Uri.parse(filePath)
            // Shared between the upload step and the observer, so both see the same
            // FileUploadResult once it is set.
            val tokenRef = Ref.ObjectRef<FileUploadResult?>()
            val ioScheduler = io.reactivex.rxjava3.schedulers.Schedulers.io()
            Observable.just(uri)
                .observeOn(ioScheduler)
                .flatMap(ScenePreSignFunction(repository, scene, "file"), false)
                .filter(TaggedDelegate(callback, 10))
                .map(ResponseDataMapper.uploadResultMapper as io.reactivex.rxjava3.functions.Function<Any?, FileUploadResult>)
                .flatMap(UriUploadFunction(tokenRef, uri, repository), false)
                .subscribeOn(ioScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FileUploadObserver(callback, tokenRef, repository) as io.reactivex.rxjava3.core.Observer<Any?>)
        }
    }

    @JavascriptInterface
    @Keep
    fun uploadImage(args: Any?, handler: BridgeCallback) {
        val json = parseJsonObject(args)
        val fileSources = json?.optJSONArray("filePaths")
        // maxEdgePixel defaults to 1440 and scene to an empty string.
        val maxEdge = json?.optInt("maxEdgePixel", 1440) ?: 1440
        val scene = json?.optString("scene", "") ?: ""

        val urlHashMap = LinkedHashMap<String, UploadImageResult>()
        // Counts distinct non-empty paths, because results are keyed by path. For example,
        // ["a","a","b"] gives 2, and the reply is sent when both a and b have a result even though
        // three uploads started. With no usable paths nothing uploads and nothing replies.
        val expectedCount = (0 until (fileSources?.length() ?: 0))
            .mapNotNull { fileSources?.optString(it) }
            .filter { !TextUtils.isEmpty(it) }
            .toSet().size
        var returned = false
        for (i in 0 until (fileSources?.length() ?: 0)) {
            val filePath = fileSources?.optString(i)
            if (!TextUtils.isEmpty(filePath)) {
                val startTimeStamp = System.currentTimeMillis()
                jobManager?.uploadImage(scene, filePath!!, maxEdge) { upload: UploadImageResult?, error: ImageUploadFailBean? ->
                    val imageId = upload?.id
                    // returned makes the first error, or the completed map, the only reply;
                    // callbacks arriving after that are ignored.
                    if (!returned) {
                        if (error != null) {
                            returned = true
                            val result = UploadImageResult()
                            result.setFile(fileSources.optString(i))
                            // Upload error types are remapped for JavaScript: 0 and 1 become 2, 2
                            // and 3 become 4, 4 becomes 1, and any other type becomes 5. These
                            // failures are still sent as Result(true) carrying the error object.
                            when (error.errorType) {
                                0, 1 -> result.setErrorType(2)
                                2, 3 -> result.setErrorType(4)
                                4 -> result.setErrorType(1)
                                else -> result.setErrorType(5)
                            }
                            result.setReason(error.reason)
                            (handler as DSBridgeHandler).complete(Result(true, result).toString())
                        } else if (imageId.isNullOrEmpty()) {
                            returned = true
                            (handler as DSBridgeHandler).complete(Result(false, "image id is empty in cos").toString())
                        } else {
                            val result = UploadImageResult()
                            result.setId(imageId)
                            result.setErrorType(0)
                            urlHashMap[filePath] = result
                            // The whole path-to-result map is sent once it holds an entry for
                            // every distinct path.
                            if (urlHashMap.size >= expectedCount) {
                                returned = true
                                (handler as DSBridgeHandler).complete(Result(true, urlHashMap).toString())
                            }
                        }
                    }
                }
            }
        }
    }

    @Throws(IOException::class)
    @JavascriptInterface
    @Keep
    override fun uploadVideo(data: Any?, handler: BridgeCallback) {
        // An empty or missing filePath replies failure at once. Otherwise needCover and
        // needCompress default to true, quality to "medium" and scene to "ai-chat".
        val json = parseJsonObject(data)
        val filePath = json?.optString("filePath")
        if (!filePath.isNullOrEmpty()) {
            val needCover = json!!.optBoolean("needCover", true)
            val needCompress = json.optBoolean("needCompress", true)
            val quality = json.optString("quality", "medium")
            val scene = json.optString("scene", "ai-chat")

            var coverUrl = ""
            var videoUrl: String? = null
            val count = if (needCover) 2 else 1
            val startTimeStamp = System.currentTimeMillis()
            // Counts down once for the video and, if requested, once for the cover
            val latch = CountDownLatch(count)
            // Replies only when the latch has reached zero: after the video alone, or after both
            // the video and the cover when needCover is set.
            val checkLatchAndException: () -> Unit = {
                if (latch.count == 0L) {
                    val result = JsonObject()
                    result.addProperty("videoUrl", videoUrl)
                    if (needCover) {
                        result.addProperty("coverUrl", coverUrl)
                    }
                    (handler as DSBridgeHandler).complete(Result(true, result).toString())
                }
            }

            val jobManager = jobManager
            if (needCover) {
                // Takes a frame near the start of the video and scales it to width 540, keeping
                // the aspect ratio with integer division. For example, a 1920x1080 frame becomes
                // 540x303. A missing frame or an error gives null, and the retriever is always
                // released.
                val retriever = MediaMetadataRetriever()
                val bitmap: Bitmap? = try {
                    retriever.setDataSource(filePath)
                    val frameAtTime = retriever.getFrameAtTime(1L, 2)
                    if (frameAtTime == null) {
                        null
                    } else {
                        Bitmap.createScaledBitmap(
                            frameAtTime,
                            540,
                            frameAtTime.height * 540 / frameAtTime.width,
                            false
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                } finally {
                    retriever.release()
                }
                // A cover failure at this stage replies through replyCoverUploadFailed and returns
                // before the video upload begins.
                if (bitmap == null) {
                    replyCoverUploadFailed(handler)
                    return
                }
                val filesDir = context.filesDir
                try {
                    // The cover is written as JPEG at quality 100 to the private file
                    // chatVideoCover.jpg, then uploaded from that path with maxEdge 0.
                    val fos: FileOutputStream =
                        context.openFileOutput("chatVideoCover.jpg", Context.MODE_PRIVATE)
                    //设置目标输出流
                    val baos = ByteArrayOutputStream()
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
                    fos.use { it.write(baos.toByteArray()) }

                    val coverPath = filesDir.absolutePath + File.separator + "chatVideoCover.jpg"
                    jobManager?.uploadImage(scene, coverPath, 0) { upload: UploadImageResult?, error: ImageUploadFailBean? ->
                        val imageId = upload?.id
                        // A failed or empty cover upload replies failure. A success stores the
                        // cover id and counts down.
                        if (error != null || imageId.isNullOrEmpty()) {
                            replyCoverUploadFailed(handler)
                        } else {
                            coverUrl = imageId
                            latch.countDown()
                            checkLatchAndException()
                        }
                    }
                } catch (e: Exception) {
                    replyCoverUploadFailed(handler)
                    return
                }
            }

            // Without jobManager no cover or video upload starts and nothing replies.
            if (jobManager != null) {
                // Shared result callback of the video chain. Any error replies failure with it; a
                // success stores the file URL and counts the latch down.
                val function: (Any?, Any?) -> Unit = { token, error ->
                    if (error != null) {
                        (handler as DSBridgeHandler).complete(Result(false, error).toString())
                    } else {
                        videoUrl = (token as FileUploadResult?)?.fileUrl
                        latch.countDown()
                        checkLatchAndException()
                    }
                }
                val repository = jobManager.viewModel
                val videoFileRef = Ref.ObjectRef<File>()
                val file = File(filePath)
                videoFileRef.element = file
                // A missing file reports ImageUploadFailBean(3, "IOException") through the same
                // callback instead of starting the chain.
                if (!file.exists()) {
                    function.invoke(null, ImageUploadFailBean(3, "IOException"))
                } else {
                    val tokenRef = Ref.ObjectRef<Any?>()
                    val compressRef = Ref.ObjectRef<Any?>()
                    val ioScheduler = io.reactivex.rxjava3.schedulers.Schedulers.io()
                    // Optional compression at the given quality, a token request for the scene, a
                    // CallbackConsumer filter (variant 9) given the callback, a mapping to
                    // FileUploadResult and the upload. The shared refs let VideoUploadObserver see
                    // the token and the compression result on the main thread.
                    Observable.just(filePath)
                        .observeOn(ioScheduler)
                        .map(VideoCompressFunction(needCompress, quality, compressRef))
                        .flatMap(VideoTokenFunction(repository, scene, videoFileRef), false)
                        .filter(CallbackConsumer(function, 9))
                        .map(ResponseDataMapper.uploadResultMapper as io.reactivex.rxjava3.functions.Function<Any?, FileUploadResult>)
                        .flatMap(VideoUploadFunction(tokenRef, videoFileRef, repository), false)
                        .subscribeOn(ioScheduler)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(VideoUploadObserver(function, tokenRef, repository, compressRef) as io.reactivex.rxjava3.core.Observer<Any?>)
                }
            }
            return
        }
        (handler as DSBridgeHandler).complete(android.support.v4.media.session.a_2.n(false, null, 2, null))
    }

    @JavascriptInterface
    @Keep
    override fun vibrateShort(data: Any?, handler: BridgeCallback) {
        // Vibrates for 15 ms and replies success at once.
        VibrateUtils.vibrateFor(15L)
        (handler as DSBridgeHandler).complete(android.support.v4.media.session.a_2.n(true, null, 2, null))
    }

    /**
     * Reply envelope. toString serialises it with a new Gson, for example
     * {"success":true,"resultData":{...}}. Gson leaves out null fields by default, so
     * Result(false) becomes {"success":false}.
     */
    @Keep
    data class Result(
        val success: Boolean,
        val resultData: Any? = null
    ) {
        override fun toString(): String {
            return Gson().toJson(this)
        }
    }

    companion object {
        @JvmStatic
        fun parseJsonObject(o: Any?): JSONObject? {
            when {
                o is JSONObject -> return o
                o is String -> {
                    try {
                        return JSONObject(o)
                    } catch (_: java.lang.Exception) {
                    }
                }
            }
            return null
        }

        /**
         * Encodes the elements of an object array into a [JSONArray]; primitive arrays give an empty array.
         */
        @Throws(JSONException::class)
        @JvmStatic
        fun toJsonArray(value: Any): JSONArray {
            val jsonArray = JSONArray()
            if (!value.javaClass.isArray) {
                throw JSONException("Not a primitive array: " + value.javaClass.toString())
            }
            if (value is Array<*>) {
                for (item in value) {
                    jsonArray.put(toJsonValue(item))
                }
            }
            return jsonArray
        }

        @JvmStatic
        fun replyCoverUploadFailed(handler: BridgeCallback) {
            val result = UploadImageResult()
            result.setErrorType(4)
            result.setReason("upload cover image failed")
            (handler as DSBridgeHandler).complete(Result(true, result).toString())
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun toJsonValue(value: Any?): Any? {
            if (value == null) {
                return JSONObject.NULL
            }
            if (value is JSONArray || value is JSONObject) {
                return value
            }
            if (value == JSONObject.NULL) {
                return value
            }
            try {
                return when {
                    value is Collection<*> -> {
                        JSONArray(value)
                    }
                    value.javaClass.isArray -> {
                        toJsonArray(value)
                    }
                    value is Map<*, *> -> {
                        JSONObject(value as Map<String, Any?>?)
                    }
                    value is Boolean ||
                        value is Byte ||
                        value is Char ||
                        value is Double ||
                        value is Float ||
                        value is Int ||
                        value is Long ||
                        value is Short ||
                        value is String -> value
                    value.javaClass.getPackage().name.startsWith("java.") -> {
                        value.toString()
                    }
                    else -> null
                }
            } catch (e: Exception) {
            }
            return null
        }
    }
}
