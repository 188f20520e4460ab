/*
 * Exposes JavaScript-callable methods to a web page and turns the page's string or JSON arguments
 * into native actions. The getters getVesselMeta, getGreyInfo and getExperimentInfo return a JSON
 * string directly, or an empty string when anything throws. The callback methods reply through the
 * handler cast to BridgeResponder. gotoPage and actionCall parse a JSON command and dispatch on
 * its "type" or "action" field to routing, dialogs, event posts or closing the host page. Every
 * method shares the constructor's context, params, jobRunner and host, and a null host or
 * jobRunner makes the matching actions do nothing.
 */
package com.renvovia.business.jsbridge

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import androidx.camera.camera2.internal.h2_2
import androidx.work.impl.x_2
import com.google.gson.Gson
import com.lxj.xpopup.core.PopupInfo
import com.renvovia.ActionCallback
import com.renvovia.android.library.bee.NbClient
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.business.bean.coupon.CouponsParamsBean
import com.renvovia.business.bean.eventBus.EventBusRefreshData
import com.renvovia.business.experiment.ExperimentHelper
import com.renvovia.business.job.VesselJobHelper
import com.renvovia.business.router.GreyConfigManager
import com.renvovia.business.widget.dialog.BottomDateSelectDialog
import com.renvovia.common.util.GsonUtils
import com.renvovia.vessel.component.bridge.dsbridge.BridgeResponder
import com.renvovia.vessel.component.bridge.vbridge.VInterface
import com.renvovia.vessel.view.SystemWebView
import com.xiaojinzi.component.impl.Navigator
import com.xiaojinzi.component.impl.Router
import app.context.ToastUtils
import app.vessel.bridge.BridgeCallback
import app.vessel.bridge.JsInterfaceHook
import jp.RouterHelper
import com.renvovia.business.widget.webview.CommonWebContainerActivity as CpfValidator
import app.vessel.web2.VesselWebUtils
import login.LoginCache
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Objects
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * params is read only by obtainParams for the "tempOrderInfo" key, jobRunner only for user info
 * and login, and host for loading, reloading and closing the page and setting its result.
 */
class CommonJSInterface(
    var context: Context,
    val params: LinkedHashMap<String, Any?>?,
    val jobRunner: VesselJobHelper?,
    var host: BridgeHost?
) : JsInterfaceHook, VInterface {

    /**
     * Shared serializer used only for the user info reply; the other methods create their own
     * Gson.
     */
    val gson = Gson()

    @JavascriptInterface
    @Keep
    override fun getVesselMeta(): String {
        return try {
            // When host or its engine is null the client is null and the request-header fallback
            // is used. If the engine is not an h2_2 wrapping a SystemWebView, the cast throws and
            // the whole call returns "".
            val vesselWebViewClient = host?.engine?.let { ((it as h2_2).e as SystemWebView).vesselWebViewClient }
            val js = if (vesselWebViewClient != null) {
                JSONObject(vesselWebViewClient.metaParams.toMap())
            } else {
                JSONObject(VesselWebUtils.buildRequestHeaders())
            }
            val  pageVesselEid = PageManager.pager.pageSessionId
            js.put("pssid", pageVesselEid)
            val  jobVesselEid = x_2.l
            js.put("sssid", jobVesselEid)
            // A null x_2.k throws here, and the catch returns "", so the page never receives a
            // partly filled object.
            val session = x_2.k
                ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
            js.put("x_advertex", session.i as String)
            val shouldClear = NbClient.isSuppressed()
            val flowList = NbClient.flowList
            // When isSuppressed() is true, the list is cleared before it is serialized, so
            // beeFlowData is written from the emptied list.
            if (shouldClear) {
                flowList.clear()
            }
            js.put("beeFlowData", GsonUtils.toJson2(flowList))
            // The JSONObject is converted to a map and then serialized with Gson, so the page
            // receives a plain JSON string.
            Gson().toJson(CpfValidator.jsonToMap(js))
        } catch (_: Exception) {
            ""
        }
    }

    @JavascriptInterface
    @Keep
    fun getGreyInfo(): String {
        return try {
            val gson = Gson()
            gson.toJson(CpfValidator.jsonToMap(GreyConfigManager.buildDefaults()))
        } catch (_: Exception) {
            ""
        }
    }

    @JavascriptInterface
    @Keep
    fun getExperimentInfo(): String {
        return try {
            // Returns "" both when no experiment JSON is set and when building it throws.
            ExperimentHelper.experimentJson?.toString() ?: ""
        } catch (_: Exception) {
            ""
        }
    }

    @JavascriptInterface
    @Keep
    override fun obtainParams(key: Any?, handler: BridgeCallback) {
        // The key is compared by equality with string constants, so only the exact strings
        // "getUserInfo" and "tempOrderInfo" are handled. Any other key sends no response to the
        // handler.
        if (key == "getUserInfo") {
            if (LoginCache.isLoggedIn()) {
                // The reply is sent later, from fetchUserInfo's callback. If jobRunner is null,
                // nothing is ever sent.
                jobRunner?.fetchUserInfo { userInfoBean ->
                    val s: String = gson.toJson(userInfoBean)
                    (handler as BridgeResponder).respond(s)
                }
            } else {
                // 跑容器 或 不登录直接回默认值 不做登录处理
                (handler as BridgeResponder).respond(null)
            }
        } else if (key == "tempOrderInfo") {
            // A params value of the wrong type throws ClassCastException, which is ignored here,
            // so the page gets no reply in that case.
            try {

                // A missing address_id or order_coupon_id becomes "", while a missing sku_list
                // stays null. The list cast checks only that the value is a List, not the type of
                // its elements.
                val beanTemp = CouponsParamsBean(
                    params?.get("address_id") as String? ?: "",
                    params?.get("order_coupon_id") as String? ?: "",
                    params?.get("sku_list") as List<Nothing>?,
                )
                val json = Gson().toJson(beanTemp)
                (handler as BridgeResponder).respond(json)
            } catch (e: NullPointerException) {
                // ignore
            }catch (e: ClassCastException) {
                // ignore
            }
        }
    }

    @JavascriptInterface
    @Keep
    override fun onMessage(args: Any?) {
        // Only the exact string "close" is acted on. RESULT_CANCELED is set before finishing, so
        // the opening screen sees a cancel.
        when (args) {
            "close" -> {
                host?.hostActivity?.setResult(Activity.RESULT_CANCELED)
                host?.finishActivity()
            }
        }
    }

    @JavascriptInterface
    @Keep
    fun getDatePicker(timestampText: Any?, handler: BridgeCallback) {
        // A Long is used as epoch milliseconds. A numeric String such as "1700000000000" is parsed
        // the same way. A non-numeric String such as "abc" falls back to the current time. An
        // empty String, null or any other type uses the fixed default of year 1990, month index 0,
        // day 1, which keeps the current time of day.
        val initialDate = when (timestampText) {
            is Long -> Date(timestampText)
            is String -> {
                if (TextUtils.isEmpty(timestampText)) {
                    Calendar.getInstance().apply { set(1990, 0, 1) }.time
                } else {
                    val ts = try { timestampText.toLong() } catch (e: Exception) { System.currentTimeMillis() }
                    Date(ts)
                }
            }
            else -> Calendar.getInstance().apply { set(1990, 0, 1) }.time
        }

        val bottomDataSelectDialog = BottomDateSelectDialog(context)
        bottomDataSelectDialog.setDate(initialDate)
        val popupInfo = PopupInfo()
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
        // The configuration is attached before show() so that the dialog opens with it.
        bottomDataSelectDialog.popupInfo = popupInfo
        // The page receives the chosen date as epoch milliseconds in decimal text, the same form
        // accepted as input above.
        bottomDataSelectDialog.setOnDateSelectListener { date ->
            val result = date.time.toString()
            (handler as BridgeResponder).respond(result)
        }
        bottomDataSelectDialog.show()
    }

    @JavascriptInterface
    @Keep
    override fun gotoPage(args: Any?) {
        Objects.toString(args)
        // Null args do nothing. A String is parsed as JSON, and any other value is cast to
        // JSONObject.
        args?.let {
            try {
                val jsonObject = if (it is String) {
                    JSONObject(it)
                } else {
                    it as JSONObject
                }
                // A missing "type" throws JSONException, which leads to the catch below that
                // cancels and closes the host page. An unknown type value matches no branch and
                // does nothing.
                when (jsonObject.get("type")) {
                    "login" -> {
                        jobRunner?.let { runner ->
                            val callback = com.lzf.easyfloat.utils.a_2(4)
                            runner.startLogin(0, "", "", null, null, false) { info ->
                                callback.onResult(info)
                            }
                        }
                    }
                    "home" -> {
                        Router.with(context)
                            .host("app_common")
                            .path("home_activity")
                            .forward()
                    }
                    "bag" -> {
                        RouterHelper.navigate(context, "/cart")
                    }
                    "detail" -> {
                        val itemId = jsonObject.opt("itemId")
                        // itemId may be a String or an Int. "42" becomes 42, while "42a", a Long
                        // or a Double gives null, and then no navigation happens.
                        val idInt: Int? = when (itemId) {
                            is String -> itemId.toIntOrNull()
                            is Int -> itemId
                            else -> null
                        }
                        if (idInt != null) {
                            val navigator = Router.with(context)
                                .host("feature_details")
                                .path("goods_details_activity") as Navigator
                            navigator.putInt("goods_id", idInt)
                            val colorId = jsonObject.optString("colorId")
                            if (!TextUtils.isEmpty(colorId)) {
                                navigator.putString("goods_color_id_selected", colorId)
                            }
                            // optInt yields 0 when sizeId is missing or not numeric, so this extra
                            // is put in every case.
                            navigator.putInt("goods_size_id_selected", jsonObject.optInt("sizeId"))
                            val activityType = jsonObject.optString("activityType")
                            if (!TextUtils.isEmpty(activityType)) {
                                navigator.putString("goods_type", activityType)
                            }
                            navigator.forward()
                        }
                    }
                    "inappWebview" -> {
                        // url must exist and be a String. optBoolean defaults to false, so without
                        // openInNewPage the URL replaces the current page in this host.
                        if (jsonObject.has("url") && jsonObject.get("url") is String) {
                            val url = jsonObject.get("url") as String
                            val openInNewPage = jsonObject.optBoolean("openInNewPage")
                            if ( openInNewPage) {
                                VesselWebUtils.startWebContainer(context, url)
                            } else {
                                host?.loadUrl(url)
                            }
                        }
                    }

                    "webview" -> {
                        if (jsonObject.has("url") && jsonObject.get("url") is String) {
                            val url = jsonObject.get("url") as String
                            // The URL is handed to whatever app handles ACTION_VIEW for it.
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            context.startActivity(intent)
                        }
                    }
                    "native" -> {
                        if (jsonObject.has("url") && jsonObject.get("url") is String) {
                            val url = jsonObject.get("url") as String
                            ToastUtils.openNativePage(context, url)
                        }
                    }
                    "wishlist" -> {
                        Router.with(context)
                            .host("feature_goods")
                            .path("add_wish_list_activity")
                            .forward()
                    }
                    "orderDetail" -> {
                        // optString gives "" for a missing orderId, so order_id is put in every
                        // case.
                        Router.with(context)
                            .host("feature_order")
                            .path("detail")
                            .putString("order_id", jsonObject.optString("orderId"))
                            .afterAction(ActionCallback(this, 4))
                            .forward()
                    }
                    "payResult", "oxxo" -> {
                        try {
                            // A missing key throws JSONException, which reaches the outer catch. A
                            // non-String value throws ClassCastException, which is caught here.
                            // Both paths end with RESULT_CANCELED and closing the page.
                            val orderId = jsonObject.get("orderId") as String
                            val currentPayNum = jsonObject.get("payNo") as String
                            val currentPayModel = jsonObject.get("payModel") as String
                            val intent = Intent()
                            intent.putExtra("order_id", orderId)
                            intent.putExtra("bill_num", currentPayNum)
                            // An empty payModel falls back to the type in upper case. For example,
                            // "oxxo" becomes "OXXO" and "payResult" becomes "PAYRESULT".
                            intent.putExtra("order_payment_mode", if (TextUtils.isEmpty(currentPayModel)) jsonObject.get("type").toString().uppercase(Locale.ROOT) else currentPayModel)
                            // The result is set before the result page opens and this host
                            // finishes, so the caller receives order_id, bill_num and the pay mode
                            // once this page closes.
                            host?.hostActivity?.setResult(Activity.RESULT_OK, intent)
                            VesselWebUtils.startWebContainer(context, "/pay/result/$currentPayNum")
                            // 回payment刷新订单列表
                            host?.finishActivity()
                        } catch (e: ClassCastException) {
                            host?.hostActivity?.setResult(Activity.RESULT_CANCELED)
                            host?.finishActivity()
                        }
                    }
                }
            } catch (e: JSONException) {
                // Invalid JSON, a missing "type" or a missing pay field cancels and closes the
                // host page.
                host?.hostActivity?.setResult(Activity.RESULT_CANCELED)
                host?.finishActivity()
            }
        }
    }

    @JavascriptInterface
    @Keep
    fun actionCall(args: Any?) {
        Objects.toString(args)
        args?.let {
            try {
                val jsonObject = if (it is String) {
                    JSONObject(it)
                } else {
                    it as JSONObject
                }
                // The same parsing rules as gotoPage apply. A missing "action" throws and reaches
                // the cancelling catch, and an unknown action does nothing.
                when (jsonObject.get("action")) {
                    "updateUserInfo" -> EventBus.getDefault().post(EventBusRefreshData())
                    "reloadPage" -> host?.reload()
                    "closePage" -> {
                        // couponId is null only when "data" is absent. If data exists but has no
                        // couponId, optString gives "", so RESULT_OK is still set, with an empty
                        // user_coupon_id.
                        val jsonData = jsonObject.optJSONObject("data")
                        val couponId = jsonData?.optString("couponId")
                        if (couponId != null) {
                            val activity = host?.hostActivity
                            activity?.let { act ->
                                val intent = Intent().apply {
                                    putExtra("user_coupon_id", couponId)
                                }
                                act.setResult(Activity.RESULT_OK, intent)
                            }
                        }
                        // The page closes whether or not a coupon result was set.
                        host?.finishActivity()
                    }
                }
            } catch (e: JSONException) {
                // A parse error or a missing "action" cancels and closes the host page.
                host?.hostActivity?.setResult(Activity.RESULT_CANCELED)
                host?.finishActivity()
            }
        }
    }
}
