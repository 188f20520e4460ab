/*
 * Gathers static helpers for the app's in-app web pages: building authenticated URLs and header
 * maps, creating web controllers with their JS bridge objects, and handing a preloaded controller
 * from ScriptStore.orderedStore to the page whose path matches it. The helpers that open web
 * container screens, startWebContainer and forwardWebContainer, first need ensureCookieManager to
 * succeed. That check caches the CookieManager in AndroidUtils.cookieManager. injectVesselMeta
 * pushes the map from buildRequestHeaders into the page as window.__VESSEL_META__. The rest are
 * independent utilities: login bundles to Facebook token objects, overlay and HDR checks,
 * texture-matrix and bitmap drawing, C-style byte escaping, and binomialCoefficient, which
 * countPartitions builds on.
 */
package app.vessel.web2

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.MutableContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.drawable.GradientDrawable
import android.hardware.display.DisplayManager
import android.net.Uri
import android.opengl.Matrix
import android.os.Binder
import android.os.Bundle
import android.provider.Settings
import android.support.v4.media.session.a_2
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.Display
import android.webkit.CookieManager
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.camera2.internal.h2_2
import androidx.lifecycle.ViewModelProvider
import androidx.work.impl.x_2
import app.callbacks.NavigationCallback
import app.context.AppContext
import app.context.ToastUtils
import app.device.EnvManager
import imageconfig.ImageConfigHolder
import login.LoginCache
import app.soldalia.AndroidUtils
import app.popup.PopupCallback
import app.script.ScriptStore
import app.storage.Helpers
import com.facebook.internal.Utility as DensityUtils
import app.upload.VideoUploadViewModel
import app.util.AppConfig
import app.util.AppUtils
import app.vessel.bridge.JsBridgeRegistry
import app.vessel.bridge.JsInterfaceHook
import app.vessel.web.PageCallback
import app.vessel.web.PreloadEntry
import app.vessel.web.VesselWebController
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.AuthenticationToken
import com.facebook.FacebookException
import com.google.gson.Gson
import com.google.protobuf.ByteString
import com.lxj.xpopup.core.BasePopupView
import com.lzf.easyfloat.permission.PermissionFragment
import com.renvovia.ActionCallback
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.NbClient
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.android.library.bee.runner.upload.DispatchRunnable
import com.renvovia.android.library.config.LibraryConfig
import com.renvovia.android.library.config.dto.ConfigItem
import com.renvovia.android.library.config.dto.ConfigResultDto
import com.renvovia.business.experiment.ExperimentHelper
import com.renvovia.business.job.VesselJobHelper
import com.renvovia.business.jsbridge.BridgeHost
import com.renvovia.business.jsbridge.CommonJSInterface
import com.renvovia.business.jsbridge.CommonVesselInterface
import com.renvovia.business.locale.CountryConfig
import com.renvovia.business.widget.webview.CommonWebContainerActivity
import com.renvovia.business.widget.webview.EvaluateCallback
import com.renvovia.business.widget.webview.UbWebView
import com.renvovia.common.net.RetrofitHelper
import com.renvovia.common.util.GsonUtils
import com.renvovia.library.bean.NbEventBean
import com.renvovia.user.login.brand.fragment.LoginBrandMultiPhoneFragment
import com.renvovia.vessel.BrandVesselFragment
import com.renvovia.vessel.cache.VesselCache
import com.renvovia.vessel.component.bridge.vbridge.VInterface
import com.renvovia.vessel.view.SystemWebView
import com.xiaojinzi.component.impl.Router
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.util.Date
import java.util.Locale

/**
 * Abstract base whose instance side only stubs PopupCallback, while the companion carries all the
 * helpers.
 */
abstract class VesselWebUtils : PopupCallback {
    /**
     * All six PopupCallback hooks have empty bodies, so a subclass that overrides none of them
     * does nothing on any popup event.
     */
    override fun onCreate() {
    }

    override fun onShow(popupView: BasePopupView?) {
    }

    override fun onHide() {
    }

    override fun onDismiss(popupView: BasePopupView?) {
    }

    override fun onDetach() {
    }

    override fun onDestroy() {
    }

    companion object {
        @JvmStatic
        fun isRenvoviaHost(host: String?): Boolean {
            // Matches a listed word anywhere in the host as a whole word. "m.renvovia.com" and
            // "mayfair-inc.net" match, "urbanicshop.com" does not, and a null host gives false.
            val regex = "\\b(urbanic|mayfair-inc|savana)\\b".toRegex()
            return host != null && regex.containsMatchIn(host)
        }

        @JvmStatic
        fun appendAuthParams(
            url: String?
        ): String {
            val UNIVERSAL_SCHEMES = listOf("udn", "ubin", "ubmulti", "ubxin", "ubxme")
            val uri = Uri.parse(url)
            val builder = uri.buildUpon()
            // Lowercasing with Locale.ROOT makes "UBIN" and "ubin" both hit the list. A URL
            // without a scheme keeps its form untouched.
            val scheme = if (uri.scheme != null) uri.scheme!!.lowercase(Locale.ROOT) else { null }
            if (scheme != null && UNIVERSAL_SCHEMES.contains(scheme)) {
                builder.scheme("https")
            }
            // appendQueryParameter adds a parameter even when it is already present. Passing a URL
            // that already carries ub_token therefore yields the key twice.
            var authUri = builder.appendQueryParameter("ub_token", LoginCache.getToken()).appendQueryParameter("ub_vtoken", LoginCache.getVToken()).appendQueryParameter("uuid", AppCacheHelper.getAdId()).build()
            // The signature parameter is appended in a second build, after the three earlier
            // parameters. _token_source_ is SAVANA_APP when EnvManager.isSavana() is true,
            // otherwise RENVOVIA_APP.
            authUri = authUri.buildUpon().appendQueryParameter("_ub_token_", LoginCache.createSignature())
                .appendQueryParameter("_token_source_", if (EnvManager.isSavana()) "SAVANA_APP" else "RENVOVIA_APP").build()
            val result = authUri.toString()
            EnvManager.isDebug()
            return result
        }

        /**
         * Builds the multi-phone login fragment. The three optional strings go into its arguments
         * only when present.
         */
        @JvmStatic
        fun newBrandLoginFragment(type: Int, accountName: String?, countryCode: String?, referCode: String?): LoginBrandMultiPhoneFragment {
            val fragment = LoginBrandMultiPhoneFragment()
            val bundle = a_2.g(type, "login_brand_fragment_type")
            // TextUtils.isEmpty treats null and "" alike. An absent or blank value leaves the key
            // out of the bundle instead of storing an empty string.
            if (!TextUtils.isEmpty(accountName)) {
                bundle.putString("login_brand_account_name", accountName)
            }
            if (!TextUtils.isEmpty(countryCode)) {
                bundle.putString("login_brand_phone_prefix", countryCode)
            }
            if (!referCode.isNullOrEmpty()) {
                bundle.putString("login_refer_code", referCode)
            }
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Reports whether the app may draw over other apps. There is a separate path for builds
         * whose display id mentions flyme, and both paths call the platform through reflection.
         */
        @JvmStatic
        fun hasOverlayPermission(context: Context): Boolean {
            val property = AppConfig.getSystemProperty("ro.build.display.id")
            // The second test lowercases the id, so "Flyme" in any case takes this branch.
            if (!TextUtils.isEmpty(property) && (property!!.contains("flyme") || property.lowercase(Locale.getDefault()).contains("flyme"))) {
                // On this path the answer comes from AppOpsManager.checkOp for the calling uid and
                // package. Only MODE_ALLOWED counts as granted.
                val manager = context.getSystemService("appops") as AppOpsManager?
                try {
                    // 24 = OP_SYSTEM_ALERT_WINDOW
                    return (AppOpsManager::class.java.getDeclaredMethod("checkOp", *arrayOf(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java)).invoke(manager, 24, Binder.getCallingUid(), context.getPackageName()) as Int) == AppOpsManager.MODE_ALLOWED
                } catch (e: Exception) {
                    Log.getStackTraceString(e)
                }
                // Reached only when the reflective call throws. On this path a failure means no
                // permission.
                return false
            }
            // Unlike the branch above, a reflection failure here leaves the default and reports
            // true.
            var canDraw = true
            try {
                canDraw = Settings::class.java.getDeclaredMethod("canDrawOverlays", *arrayOf(Context::class.java)).invoke(null, context) as Boolean
            } catch (e2: Exception) {
                Log.getStackTraceString(e2)
            }
            return canDraw
        }

        /**
         * Returns whether a CookieManager is available. The first success is cached in
         * AndroidUtils.cookieManager, and later calls skip the lookup.
         */
        @JvmStatic
        fun ensureCookieManager(showToastIfNull: Boolean): Boolean {
            if (AndroidUtils.cookieManager == null) {
                // Any exception from CookieManager.getInstance becomes null, so the next call
                // tries again instead of crashing.
                AndroidUtils.cookieManager = runCatching { CookieManager.getInstance() }.getOrNull()
            }
            if (AndroidUtils.cookieManager != null) {
                return true
            }
            if (showToastIfNull) {
                ToastUtils.showToast(R.string.ubc_web_view_temporarily_unavailable)
            }
            return false
        }

        /**
         * Computes C(n, k) in Int arithmetic. For n=5, k=2: the larger part is 3 and c is 2. f
         * goes 5, 5/1=5, then 5*4=20, 20/2=10, and the loop stops at current=3, returning 10.
         */
        @JvmStatic
        fun binomialCoefficient(n: Int, k: Int): Int {
            var current = n
            var deltaN = n - k
            var c = k
            if (deltaN <= c) {
                val tmp = deltaN
                deltaN = c
                c = tmp
            }
            // deltaN is the larger and c the smaller of k and n - k
            var f = 1
            var i = 1
            // n minus the larger part equals c, so for 0<=k<=n this loop multiplies c times and
            // divides by 1..c in step. Each partial result n(n-1)…/t! equals C(n,t), so every
            // division is exact. Values wrap silently once an intermediate product passes
            // Int.MAX_VALUE.
            while (current > deltaN) {
                f *= current
                if (i <= c) {
                    f /= i
                    i++
                }
                current--
            }
            // Divides by any of 1..c not used above. For 0<=k<=n the first loop has already used
            // them all.
            while (i <= c) {
                f /= i
                i++
            }
            return f
        }

        /**
         * Opens the system screen for granting overlay permission to this app's own package. The
         * result comes back to the fragment's onActivityResult with request code 199.
         */
        @JvmStatic
        fun requestOverlayPermission(fragment: PermissionFragment) {
            try {
                // The action name is read reflectively from Settings. If that or
                // startActivityForResult throws, no screen opens and the exception is dropped.
                fragment.startActivityForResult(Intent(Settings::class.java.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION").get(null).toString()).setData(Uri.parse("package:" + fragment.getActivity().getPackageName())), 199)
            } catch (e: Exception) {
                e.toString()
            }
        }

        /**
         * Opens CommonWebContainerActivity on the URL directly. Nothing starts if no CookieManager
         * is available, and in that case a toast is shown.
         */
        @JvmStatic
        fun startWebContainer(context: Context, url: String) {
            if (ensureCookieManager(true)) {
                Intent(context, CommonWebContainerActivity::class.java).putExtra("vessel_url", url).putExtra("ds_bridge_entity_class_name", null as String?).also { context.startActivity(it) }
            }
        }

        @JvmStatic
        @JvmOverloads
        fun forwardWebContainer(context: Context, url: String, callback: NavigationCallback? = null, flag: Int = 0) {
            if (ensureCookieManager(true)) {
                ((Router.with(context).host("vessel")).path("vessel_common_container").addIntentFlags(flag).putString("vessel_url", url).putString("ds_bridge_entity_class_name", null)).afterAction(ActionCallback(callback, 7)).forward()
            }
        }

        /**
         * Resumes the page's engine view, then calls _dsf.onPageAppear() in the page. The
         * try/catch inside the script keeps pages without _dsf from raising a JS error, and a null
         * engine skips both steps.
         */
        @JvmStatic
        fun notifyPageAppear(pageInterface: BridgeHost) {
            val webView = (pageInterface.engine as h2_2?)?.e
            webView?.onResume()
            (pageInterface.engine as h2_2?)?.e?.evaluateJavascript("try {_dsf.onPageAppear()} catch(e){}", null)
        }

        /**
         * Mirror of notifyPageAppear: it pauses the view and calls _dsf.onPageDisappear() under
         * the same guards.
         */
        @JvmStatic
        fun notifyPageDisappear(pageInterface: BridgeHost) {
            val webView = (pageInterface.engine as h2_2?)?.e
            webView?.onPause()
            (pageInterface.engine as h2_2?)?.e?.evaluateJavascript("try {_dsf.onPageDisappear()} catch(e){}", null)
        }

        /**
         * Merges the headers from buildRequestHeaders into the web client's meta params. It then
         * publishes the whole meta map, plus page and session ids, to the page as
         * window.__VESSEL_META__.
         */
        @JvmStatic
        fun injectVesselMeta(pageInterface: BridgeHost) {
            val p = buildRequestHeaders()
            val client = (pageInterface.engine as h2_2?)?.let { (it.e as SystemWebView).vesselWebViewClient }
            if (client != null) {
                client.putAllMeta(p)
                // Any failure while building the JSON or evaluating the script is swallowed. The
                // meta params stay merged even when the page assignment does not happen.
                runCatching {
                    val jsonString = JSONObject(client.metaParams.toMap()).apply {
                        put("pssid", PageManager.pager.pageSessionId)
                        put("sssid", x_2.l)
                    }.toString()
                    (pageInterface.engine as h2_2?)?.e?.evaluateJavascript("javascript:window.__VESSEL_META__ = ${jsonString};", null)
                }
            }
        }

        /**
         * Builds the header and metadata map sent to web pages. Later puts overwrite earlier
         * values for the same key but keep that key's original position in the LinkedHashMap.
         */
        @JvmStatic
        fun buildRequestHeaders(): LinkedHashMap<String, Any?> {
            val linkedHashMap = LinkedHashMap<String, Any?>()

            // The network layer's common headers go in first. The app-specific keys below replace
            // any header with the same name.
            linkedHashMap.putAll(RetrofitHelper.headers)

            linkedHashMap.put("user_no", LoginCache.getUserNo())
            linkedHashMap.put("md5_user_id", LoginCache.getMd5UserId())
            linkedHashMap.put("country-code", CountryConfig.countryOrDefault)
            linkedHashMap.put("site", EnvManager.getSite().siteName)

            // greyInfo and experimentInfo are present only when their JSON is non-null. Pages must
            // tolerate either key being absent.
            VesselCache.configJson?.also { json -> linkedHashMap.put("greyInfo", json) }
            ExperimentHelper.experimentJson?.also { json -> linkedHashMap.put("experimentInfo", json) }

            // hammer_config：仅包含标记为 sync 的配置项
            run {
                val lib = LibraryConfig.getDefaultInstance()
                val allItems = lib.allItems

                // An item with null flags is left out along with items whose sync flag is false or
                // null.
                val filtered = allItems
                    .filterValues { item -> (item as ConfigItem).flags?.sync == true }
                    .values
                    .toList()

                val resultDto = ConfigResultDto(
                    filtered,
                    lib.prefix ?: "",
                    lib.counter
                )

                val hammerJson = JSONObject(GsonUtils.toJson2(resultDto))
                linkedHashMap.put("hammer_config", hammerJson)
            }
            // The two bee_debug keys are added only for non-empty values, so an empty pending
            // token or key adds nothing.
            val appUtilsToken = AppUtils.pendingToken
            if (appUtilsToken != null && appUtilsToken.length > 0) {
                linkedHashMap.put("bee_debug_id", appUtilsToken)
            }
            val appUtilsKey = AppUtils.pendingKey
            if (appUtilsKey != null && appUtilsKey.length > 0) {
                linkedHashMap.put("bee_debug_title", appUtilsKey)
            }
            linkedHashMap.put("x_advertex", x_2.k!!.i)
            // When NbClient is suppressed, clear() empties the shared NbClient.flowList itself,
            // not a copy. Every later reader of that list sees it empty.
            val flowList = NbClient.flowList.also {
                if (NbClient.isSuppressed()) {
                    it.clear()
                }
            }
            // beeFlowData is always present, holding the JSON of the list, which is an empty array
            // when suppressed.
            linkedHashMap.put("beeFlowData", GsonUtils.toJson2(flowList))
            // img_config_rule is added only when an image scene exists for the application
            // context.
            ImageConfigHolder.getScene(AppContext.getApplication())?.also { imageScene ->
                linkedHashMap.put("img_config_rule", Gson().toJson(imageScene))
            }

            return linkedHashMap
        }

        /**
         * Looks for a preloaded controller in ScriptStore.orderedStore whose matchPath rules match
         * the URI path. The first matching entry in iteration order wins. A hit is removed from
         * the store, rebound to the calling page and returned; otherwise null is returned. Either
         * way an analytics event is sent.
         */
        @JvmStatic
        fun hitPreloadCache(uri: Uri, pageContext: Context, pageInterface: BridgeHost?, pageCallback: PageCallback?): PreloadEntry? {
            val url = uri.toString()
            val orderedStore = ScriptStore.orderedStore
            // An empty or null store, a host rejected by isRenvoviaHost, or a null path skips the
            // search and goes straight to the miss event.
            if (orderedStore != null && !orderedStore.isEmpty() && isRenvoviaHost(uri.host) && uri.path != null) {
                for (p in ScriptStore.orderedStore!!.entries) {
                    p.key.matchPath?.also { path ->
                        if (path.isNotEmpty()) {
                            for (regex in path) {
                                if (VesselCache.matchRule(regex, uri.path!!)) {
                                    val webController = p.value
                                    // Each preloaded controller is used only once. The method
                                    // returns right after this removal, so the loop never
                                    // continues over the changed map.
                                    ScriptStore.orderedStore?.remove(p.key)
                                    val controller = webController as VesselWebController
                                    val web = controller.engine.a_4 as Context
                                    // Repoints the preloaded web context and each engine member
                                    // that is one of the bridge types at the new page's context
                                    // and host. After this, bridge calls from the page reach the
                                    // page that now shows it.
                                    if (web is MutableContextWrapper) {
                                        web.setBaseContext(pageContext)
                                    }
                                    val engine = controller.engine
                                    val jsInterface = engine.c
                                    if (jsInterface is CommonJSInterface) {
                                        jsInterface.context = pageContext
                                        jsInterface.host = pageInterface
                                    }
                                    val vInterface = engine.b
                                    if (vInterface is CommonJSInterface) {
                                        vInterface.context = pageContext
                                        vInterface.host = pageInterface
                                    }
                                    val registry = engine.d
                                    if (registry is CommonVesselInterface) {
                                        registry.context = pageContext
                                        registry.vesselHost = pageInterface
                                    }
                                    // escape the url so it stays inside the JS string literal
                                    val quotedUrl = JSONObject.quote(url)
                                    // JSONObject.quote wraps and escapes the URL. For a\"b it
                                    // gives "a\\\"b", and dropping the first and last character
                                    // leaves the escaped body for the JS string.
                                    val escapedUrl = quotedUrl.substring(1, quotedUrl.length - 1)
                                    (engine.e as SystemWebView).evaluateJavascript(
                                        Helpers.concatAll3("try {window.__vessel_preload__.setPageUrl(\"", escapedUrl, "\")} catch(e){}"), EvaluateCallback(
                                            url,
                                            webController,
                                            pageCallback,
                                            0
                                        )
                                    )
                                    // Posts a follow-up for this store entry on the main handler
                                    // 1.5 seconds after the hit.
                                    EnvManager.mainHandler.postDelayed(DispatchRunnable(p, 10), 1500L)
                                    // The hit event carries the URL in its params map, and the
                                    // same URL goes into the miss event below.
                                    val nbEventBean = NbEventBean(
                                        "callback",
                                        null,
                                        null,
                                        "webView:hit",
                                        "vessel:preload",
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        mapOf("url" to url),
                                        null,
                                        null
                                    )
                                    NBManager.getInstance().dispatchEvent(PageManager.pager, nbEventBean)
                                    return webController
                                }
                            }
                        }
                    }
                }
            }
            // Sent whenever no rule matched, including when the search was skipped entirely.
            val nbEventBean = NbEventBean(
                "callback",
                null,
                null,
                "webView:hitNothing",
                "vessel:preload",
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                mapOf("url" to url),
                null,
                null
            )
            NBManager.getInstance().dispatchEvent(PageManager.pager, nbEventBean)
            return null
        }

        /**
         * Turns a web login result bundle into an AccessToken. It returns null when access_token
         * is absent or empty. It throws FacebookException when signed_request is missing or yields
         * no user_id.
         */
        @JvmStatic
        fun createLoginToken(expectedPermissions: Collection<String>?, bundle: Bundle, source: AccessTokenSource?, applicationId: String): AccessToken? {
            // Both dates are read relative to the base passed in: now for expires_in and the epoch
            // for data_access_expiration_time.
            val expires = DensityUtils.getBundleLongAsDate(bundle, "expires_in", Date())
            val token = bundle.getString("access_token") ?: return null
            val dataAccessExpirationTime = DensityUtils.getBundleLongAsDate(bundle, "data_access_expiration_time", Date(0))
            val grantedPermissionsStr = bundle.getString("granted_scopes")
            // Without granted_scopes the expected permissions are used. "email,public_profile"
            // becomes a two-element list.
            val grantedPermissions = if (grantedPermissionsStr.isNullOrEmpty()) {
                expectedPermissions
            } else {
                arrayListOf(*grantedPermissionsStr.split(",").toTypedArray())
            }
            val declinedPermissionsStr = bundle.getString("denied_scopes")
            val declinedPermissions = if (declinedPermissionsStr.isNullOrEmpty()) null else arrayListOf(*declinedPermissionsStr.split(",").toTypedArray())
            val expiredPermissionStr = bundle.getString("expired_scopes")
            val expiredPermissions = if (expiredPermissionStr.isNullOrEmpty()) null else arrayListOf(*expiredPermissionStr.split(",").toTypedArray())
            // token is already non-null here, so this catches an empty string.
            if (DensityUtils.isNullOrEmpty(token)) {
                return null
            }
            val graphDomain = bundle.getString("graph_domain")
            val jsonStr = bundle.getString("signed_request")
            if (jsonStr.isNullOrEmpty()) {
                throw FacebookException("Authorization response does not contain the signed_request")
            }
            // the user id is read from the payload part of "<signature>.<payload>"
            var userId: String? = null
            // Only encoding and JSON errors are caught. An invalid Base64 payload throws
            // IllegalArgumentException out of this method.
            try {
                // "sig.payload" splits into two parts. Any other count leaves userId null and ends
                // in the exception below.
                val signatureAndPayload = jsonStr.split(".").toTypedArray()
                if (signatureAndPayload.size == 2) {
                    val data = Base64.decode(signatureAndPayload[1], Base64.DEFAULT)
                    val dataStr = String(data, Charsets.UTF_8)
                    userId = JSONObject(dataStr).getString("user_id")
                }
            } catch (e: UnsupportedEncodingException) {
            } catch (e: JSONException) {
            }
            if (userId != null) {
                return AccessToken(token, applicationId, userId, grantedPermissions, declinedPermissions, expiredPermissions, source, expires, Date(), dataAccessExpirationTime, graphDomain)
            }
            throw FacebookException("Failed to retrieve user_id from signed_request")
        }

        /**
         * Builds an AccessToken from app-switch extras. The expiry is read against the epoch, and
         * declined and expired permission lists are always null. It returns null when the token or
         * user id is missing or empty.
         */
        @JvmStatic
        fun createFacebookToken(bundle: Bundle, source: AccessTokenSource?, applicationId: String): AccessToken? {
            val expires = DensityUtils.getBundleLongAsDate(bundle, "com.facebook.platform.extra.EXPIRES_SECONDS_SINCE_EPOCH", Date(0))
            val permissionsList = bundle.getStringArrayList("com.facebook.platform.extra.PERMISSIONS")
            val token = bundle.getString("com.facebook.platform.extra.ACCESS_TOKEN")
            val dataAccessExpirationTime = DensityUtils.getBundleLongAsDate(bundle, "com.facebook.platform.extra.EXTRA_DATA_ACCESS_EXPIRATION_TIME", Date(0))
            if (token.isNullOrEmpty()) {
                return null
            }
            val userId = bundle.getString("com.facebook.platform.extra.USER_ID")
            if (userId.isNullOrEmpty()) {
                return null
            }
            val graphDomain = bundle.getString("graph_domain")
            return AccessToken(token, applicationId, userId, permissionsList, null, null, source, expires, Date(), dataAccessExpirationTime, graphDomain)
        }

        /**
         * Returns null when id_token or the expected nonce is empty. Any failure while
         * constructing the token is rethrown as FacebookException with the original as its cause.
         */
        @JvmStatic
        fun createAuthenticationToken(bundle: Bundle, expectedNonce: String?): AuthenticationToken? {
            val rawAuthenticationToken = bundle.getString("id_token")
            if (rawAuthenticationToken.isNullOrEmpty() || expectedNonce.isNullOrEmpty()) {
                return null
            }
            try {
                return AuthenticationToken(rawAuthenticationToken, expectedNonce)
            } catch (ex: Exception) {
                throw FacebookException(ex.message, ex)
            }
        }

        /**
         * Creates a controller with three fresh bridge objects. When the context is an
         * AppCompatActivity, they share that activity's VideoUploadViewModel; otherwise none of
         * them gets a job helper.
         */
        @JvmStatic
        fun createVesselController(context: Context, vesselFragment: BrandVesselFragment?): VesselWebController {
            var viewModel: VideoUploadViewModel? = null
            if (context is AppCompatActivity) {
                viewModel = ViewModelProvider(context).get(VideoUploadViewModel::class.java)
            }
            // Each bridge object gets its own VesselJobHelper instance, though all three wrap the
            // same view model.
            val jsInterfacehook: JsInterfaceHook = CommonJSInterface(context, null, viewModel?.let { VesselJobHelper(context, it) }, vesselFragment)
            val vInterface: VInterface = CommonJSInterface(context, null, viewModel?.let { VesselJobHelper(context, it) }, vesselFragment)
            // The vessel interface is registered on the default EventBus here and stays subscribed
            // until something unregisters it.
            val jsBridgeRegistry: JsBridgeRegistry =  CommonVesselInterface(context, viewModel?.let { VesselJobHelper(context, it) }, vesselFragment ).also {
                    EventBus.getDefault().register(it)
                }
            return createWebViewController(context, vInterface, jsInterfacehook, jsBridgeRegistry)
        }

        /**
         * Each call creates a new UbWebView. The web view and the three bridge objects go into the
         * engine, which the controller then wraps.
         */
        @JvmStatic
        fun createWebViewController(context : Context, vInterface : VInterface?, jsInterface : JsInterfaceHook?, jsBridgeRegistry: JsBridgeRegistry?) : VesselWebController {
            val webView = UbWebView(context, null)
            val engine = h2_2(context, vInterface, jsInterface, jsBridgeRegistry, webView)

            return VesselWebController(context, engine)
        }

        /**
         * Builds the same object as createVesselJsInterface, with no fragment and a job helper
         * only when a view model is given.
         */
        @JvmStatic
        fun createJsInterface(activity: AppCompatActivity, viewModel: VideoUploadViewModel?):  CommonJSInterface {
            return CommonJSInterface(activity, null, viewModel ?.let { VesselJobHelper(activity, it) }, null)
        }

        /**
         * Each call registers the new interface on the default EventBus, so its owner has to
         * unregister it.
         */
        @JvmStatic
        fun createVesselInterface(activity: AppCompatActivity, viewModel: VideoUploadViewModel?): CommonVesselInterface {
            return CommonVesselInterface(activity, viewModel?.let { VesselJobHelper(activity, it) }, null ).also {
                EventBus.getDefault().register(it)
            }
        }

        @JvmStatic
        fun createVesselJsInterface(activity: AppCompatActivity, viewModel: VideoUploadViewModel?): CommonJSInterface {
            return CommonJSInterface(activity, null, viewModel?.let { VesselJobHelper(activity, it) }, null)
        }

        /**
         * Renders the drawable into a new bitmap of the given size. An opaque drawable gets
         * RGB_565 with no alpha channel; any other opacity gets ARGB_8888.
         */
        @JvmStatic
        fun drawableToBitmap(drawable: GradientDrawable, width: Int, height: Int): Bitmap {
            val bitmap = Bitmap.createBitmap(width, height, if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            // Setting bounds to the full size before draw makes the drawable fill the whole
            // bitmap.
            drawable.setBounds(0, 0, width, height)
            drawable.draw(canvas)
            return bitmap
        }

        /**
         * Post-multiplies the matrix with a rotation about the z axis, pivoting on (0.5, 0.5), the
         * centre of 0..1 texture coordinates. For 180 degrees, (0,0) maps to (1,1).
         */
        @JvmStatic
        fun rotateTextureMatrix(rotationDegrees: Float, matrix: FloatArray) {
            Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0f)
            Matrix.rotateM(matrix, 0, rotationDegrees, 0f, 0f, 1f)
            Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0f)
        }

        /**
         * Mirrors the v coordinate around 0.5 and leaves u unchanged, so v=0.2 becomes 0.8 and v=0
         * becomes 1.
         */
        @JvmStatic
        fun flipTextureMatrix(matrix: FloatArray) {
            Matrix.translateM(matrix, 0, 0.0f, 0.5f, 0f)
            Matrix.scaleM(matrix, 0, 1f, -1f, 1f /* unchanged */)
            Matrix.translateM(matrix, 0, -0.0f, -0.5f, 0f)
        }

        /**
         * True only when display 0, the default display, reports HDR and lists Dolby Vision among
         * its types. A display with only other HDR types gives false.
         */
        @JvmStatic
        fun supportsHdr(context: Context): Boolean {
            val displayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager?
            val display = displayManager?.getDisplay(0)

            if (display != null && display.isHdr) {
                val hdrTypes = display.hdrCapabilities.supportedHdrTypes
                return hdrTypes.any { it == Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION }
            }
            return false
        }

        /**
         * Encodes the string as UTF-8 first, so each non-ASCII character becomes several octal
         * escapes. For example, é becomes \303\251.
         */
        @JvmStatic
        fun escapeString(string: String): String {
            return escapeBytes(ByteString.copyFromUtf8(string))
        }

        /**
         * Escapes bytes C-style: quotes, backslash and common control characters get letter
         * escapes, printable ASCII is copied, and every other byte becomes a backslash and three
         * octal digits.
         */
        @JvmStatic
        fun escapeBytes(byteString: ByteString): String {
            val builder = StringBuilder(byteString.size())
            for (i in 0..<byteString.size()) {
                // byteAt returns a signed byte, so bytes from 0x80 up become negative Ints here.
                // They fail the printable test and always take the octal branch.
                val b = byteString.byteAt(i).toInt()
                when (b) {
                    '\"'.code -> builder.append("\\\"")
                    '\''.code -> builder.append("\\\'")
                    '\\'.code -> builder.append("\\\\")
                    0x07 -> builder.append("\\a")
                    '\b'.code -> builder.append("\\b")
                    '\n'.code -> builder.append("\\n")
                    '\r'.code -> builder.append("\\r")
                    '\t'.code -> builder.append("\\t")
                    0x0B -> builder.append("\\v")
                    0x0C -> builder.append("\\f")
                    else ->             if (b >= 0x20 && b <= 0x7e) {
                        builder.append((b).toChar())
                    } else {
                        // three-digit octal escape
                        builder.append('\\')
                        // Masking after the shift takes the byte's own bits even when b is
                        // negative. 0xE9 gives digits 3, 5, 1, producing \351.
                        builder.append(((b ushr 6 and 0x3) + '0'.code).toChar())
                        builder.append(((b ushr 3 and 0x7) + '0'.code).toChar())
                        builder.append(((b and 0x7) + '0'.code).toChar())
                    }
                }
            }
            return builder.toString()
        }


        /**
         * Counts how many sequences of the same length and total, each entry at least 1, come
         * before the given one in order, ignoring any entry above maxCount. With diminish set,
         * sequences containing no 1 are not counted. Example: [2,1] with maxCount 2 counts one
         * sequence, [1,2], and returns 1, while [1,2] returns 0.
         */
        @JvmStatic
        fun countPartitions(centroidCounts: IntArray, maxCount: Int, diminish: Boolean): Int {
            var total = 0
            for (c in centroidCounts) total += c
            var part = 0
            var salt = 0
            var i = 0
            val len = centroidCounts.size
            // The last entry is fixed by the total, so only the first len-1 entries are walked.
            while (i < len - 1) {
                val selector = 1 shl i
                // The bit for entry i is set on entering it and cleared after each inner pass.
                // salt is therefore 0 only when m is at least 2 and no earlier entry had count 1.
                salt = salt or selector
                var m = 1
                while (m < centroidCounts[i]) {
                    val stride = total - m
                    val lenRemaining = len - i
                    // Counts the ways to split the remaining total, less m, over the remaining
                    // entries, with each part at least 1.
                    var variants = binomialCoefficient(stride - 1, lenRemaining - 2)
                    // Under diminish, once salt shows no 1 so far, this removes the arrangements
                    // whose remaining entries are all at least 2.
                    if (diminish && (salt == 0) && (stride - lenRemaining + 1 >= lenRemaining - 1)) {
                        variants -= binomialCoefficient(stride - lenRemaining, lenRemaining - 2)
                    }
                    // With three or more entries left, the loop counts arrangements where one
                    // later entry would be j, for each j above maxCount. That count is multiplied
                    // by the number of later entries. With exactly two left, only the single case
                    // where the last entry would exceed maxCount is dropped.
                    if (lenRemaining - 1 > 1) {
                        var nCref = 0
                        var j = stride - lenRemaining + 2
                        while (j > maxCount) {
                            nCref += binomialCoefficient(stride - j - 1, lenRemaining - 3)
                            j--
                        }
                        variants -= (len - 1 - i) * nCref
                    } else if (stride > maxCount) {
                        variants--
                    }
                    part += variants
                    m++
                    salt = salt and selector.inv()
                }
                // For a count of at least 1, m equals that count here, so total becomes the sum of
                // the entries still to walk.
                total -= m
                i++
            }
            return part
        }
    }
}
