/*
 * Turns a link string into a navigation: navigate picks between an H5 page, the system handler and
 * the native router, and native links go through routeWithFallback, which calls buildNavigator and
 * falls back when it fails. buildNavigator walks the JSON routeTree one path segment at a time and
 * fills Navigator parameters from path segments, query values or literal defaults. The fields are
 * shared state that must be set before use: actionSchemes is lateinit, so navigate throws if it is
 * unassigned. Many branches only run when resolver is non-null. resolvePath strips a site base
 * segment before matching, and getConfigValue yields an empty string until
 * DensityUtils.configReady.
 */
package jp

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

import androidx.media3.common.a_2

import app.device.EnvManager

import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.android.library.config.dto.ConfigItem
import com.renvovia.business.locale.CountryConfig
import com.renvovia.business.router.UtmParamHandler
import com.renvovia.business.widget.webview.RoutePaths
import com.renvovia.library.bean.NbEventBean
import com.xiaojinzi.component.bean.ActivityResult
import com.xiaojinzi.component.impl.BiCallback
import com.xiaojinzi.component.impl.Navigator
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.interceptor.InterceptorCenter
import com.xiaojinzi.component.support.Action

import app.placeholder.PlaceholderResolver

import mg.H5Launcher

import org.json.JSONObject

import app.routing.RouteParamResolver as PlaceholderResolverImpl

import util.DensityUtils

import app.ui.util.ViewUtils

import login.LoginCache

/**
 * 导航路由帮助类
 *
 * 根据路由树把 url 解析为 Navigator 并执行跳转。
 * 对外提供 [route]、[buildNavigator]、[routeWithFallback]、[openSystemUri]。
 */
object RouterHelper {

    /**
     * 命中这些 scheme 的 uri 直接交给系统打开
     */
    lateinit var actionSchemes: Set<String>

    /**
     * http(s) 链接中 host 命中该正则的走原生路由解析，否则以 H5 打开
     */
    var hostPattern: Regex? = null

    /**
     * 路由树：按 path 段逐层嵌套，节点下的 '/' 条目为页面路由配置
     */
    var routeTree: JSONObject? = null

    /**
     * 占位符解析器
     */
    var resolver: PlaceholderResolver? = null

    /**
     * 调用系统浏览器或其他 app 打开外部 URI，失败时忽略
     */
    @JvmStatic
    fun openSystemUri(context: Context, uri: Uri) {
        // runCatching swallows any failure, such as no activity handling the URI, so the link is
        // silently dropped and the caller is not told.
        runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, uri)) }
    }

    /**
     * 根据类型字符将字符串值设置到 Navigator 参数中
     *
     * 类型字符: S=String, B=Boolean, D=Double, F=Float, L=Long, I=Int
     * 解析异常只打印，不影响后续参数赋值
     */
    private fun putTypedParam(navigator: Navigator, key: String, value: String?, type: String) {
        // A null value means the source parameter was absent, so the key is left off the
        // Navigator.
        if (value == null) return
        try {
            // An unknown type character matches no branch and sets nothing. "B" uses toBoolean, so
            // any text other than "true" (any case), such as "yes", gives false.
            when (type) {
                "S" -> navigator.putString(key, value)
                "B" -> navigator.putBoolean(key, value.toBoolean())
                "D" -> navigator.putDouble(key, value.toDouble())
                "F" -> navigator.putFloat(key, value.toFloat())
                "L" -> navigator.putLong(key, value.toLong())
                "I" -> navigator.putInt(key, value.toInt())
            }
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }

    /**
     * 将给定的 url 解析构建为一个路由逻辑对象
     *
     * 解析规则：
     * - ur://{authority} → 以 authority 作为 path 的相对 uri
     * - 根据 path 从路由树中一层层取出匹配段，支持 `:正则` 通配
     * - 路由树无匹配或命中节点不含 '/' 路由条目，返回 null（由 [routeWithFallback] 兜底）
     * - 路由命中条目内的 key 构建成 Navigator 参数，value 格式：
     *   `#p.【path段下标】.【参数类型】` — 取 path 上指定层级的参数值
     *   `#q.【query名】.【参数类型】` — 取 query 上指定 key 的参数值
     *   `#q.【query名】.【JSON 字段】.【参数类型】` — 取 query 上指定 key 的 JSON 值中该字段的值
     *   `【值】.【参数类型】`          — 使用缺省值
     * - 处理 `callback` 参数：若包含 cart 字段则设置登录来源标志
     */
    @JvmStatic
    fun buildNavigator(context: Context, action: String): Navigator? {
        val parsedUri: Uri? = try {
            Uri.parse(action)
        } catch (e: RuntimeException) {
            e.printStackTrace()
            null
        }

        // With no route tree, no native route can be built; returning null lets routeWithFallback
        // take over.
        if (parsedUri == null || routeTree == null) return null

        val uri = if (parsedUri.scheme == "ur") {
            val builder = Uri.Builder()
                .path(parsedUri.authority)
                .encodedQuery(parsedUri.encodedQuery)
                .fragment(parsedUri.fragment)
            Uri.parse(builder.toString())
        } else {
            parsedUri
        }

        // 1. 退款、评价页面判断是否改走 H5
        val path = resolvePath(uri)

        // The refund-list test must come before "/order/refund", because "/order/refund-list" also
        // starts with that prefix. Review pages use H5 only when the config value equals "h5".
        // Without a resolver, H5 is never chosen here.
        val useH5 = resolver != null && when {
            path.startsWith("/order/refund-list") -> false
            path.startsWith("/order/refund") || path.startsWith("/rd")
                    || path.startsWith("/refunddetails") -> true
            path.startsWith("/review") || path.startsWith("/rev") ->
                getConfigValue("com_renvovia_app_reviewPage_Type") == "h5"
            else -> false
        }

        if (useH5) {
            val routeUrl = uri.toString()
            val routeUri = Uri.parse(routeUrl)
            val h5Path = when {
                routeUrl.contains("rd?") -> {
                    routeUri.getQueryParameter("afterSalesId")
                        ?.let { RoutePaths.refundDetailPath(it) }
                        ?: routeUrl
                }
                routeUrl.contains("/refunddetails") -> {
                    RoutePaths.refundDetailPath(routeUri.pathSegments[1])
                }
                routeUri.path == "rev" -> {
                    "/review/my-reviews?type=0"
                }
                else -> routeUrl
            }
            // The H5 Navigator is returned as is. Only an empty h5Path lets an H5 candidate fall
            // through to tree matching.
            if (!TextUtils.isEmpty(h5Path)) {
                return H5Launcher.open(context, h5Path)
            }
        }

        // 2. 逐层匹配路由树
        val splitPath = path.split("/")
        var curPathLevelNode: JSONObject? = routeTree
        for (i in splitPath.indices) {
            if (curPathLevelNode == null) break
            val curNode = splitPath[i]
            if (TextUtils.isEmpty(curNode)) continue

            // An exact key wins over pattern keys. Pattern keys are ":" followed by a regex that
            // must match the whole segment, so ":\d+" matches "42" but not "42a". The first
            // matching key in iteration order is taken. If nothing matches, the node becomes null
            // and the loop stops.
            val matchNode = curPathLevelNode.optJSONObject(curNode)
            curPathLevelNode = if (matchNode != null) {
                matchNode
            } else {
                val key = curPathLevelNode.keys().asSequence().find { key ->
                    if (key.startsWith(":")) {
                        key.substring(1).toRegex().matches(curNode)
                    } else {
                        false
                    }
                }
                key?.let { curPathLevelNode?.optJSONObject(it) }
            }
        }

        // 非根路径却停留在根节点，视为未匹配
        if (curPathLevelNode === routeTree && path != "/") {
            return null
        }

        // 3. 取命中节点下 '/' 的路由信息构建跳转
        val pathRouteConf = curPathLevelNode?.optJSONObject("/") ?: return null

        // optString returns "" for a missing entry, so an absent host or path is passed on as an
        // empty string.
        val host = pathRouteConf.optString("host")
        var pagePath = pathRouteConf.optString("path")

        // 占位符替换
        if (pagePath.startsWith("#") && pagePath.length > 1 && resolver != null) {
            pagePath = (resolver as PlaceholderResolverImpl).getValue(pagePath.substring(1))
        }

        val scheme = pathRouteConf.optString("scheme")
        val navigator = Router.with(context)

        // Any scheme starting with "#" looks up the fixed key "scheme", whatever text follows the
        // "#".
        if (scheme.startsWith("#") && resolver != null) {
            navigator.scheme((resolver as PlaceholderResolverImpl).getValue("scheme"))
        } else if (!TextUtils.isEmpty(scheme)) {
            navigator.scheme(scheme)
        }

        val routeNavigator = navigator.host(host).path(pagePath)

        // Every key other than host and path is treated as a parameter, including "scheme". A
        // scheme value without a dot is skipped by the size checks below.
        val keys = pathRouteConf.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            if ("host" == key || "path" == key) continue

            val valueStr = pathRouteConf.optString(key)

            if (valueStr.startsWith("#")) {
                // 占位符参数：类似 #p.1.S, #q.a.S
                val contentStr = valueStr.substring(1)
                val valArray = contentStr.split(".")
                if (valArray.size < 3) continue

                if (valArray[0].startsWith("p")) {
                    // path 段取值，如 p.1.S 表示取下标为 1 的 path 段
                    val value = splitPath[valArray[1].toInt()]
                    putTypedParam(routeNavigator, key, value, valArray[2])
                } else if (valArray[0].startsWith("q")) {
                    // query 取值，如 q.lang.S 表示取 query 中 lang 的值；q.resource.url.S 取 query 中 resource（JSON）的 url 字段
                    val value = uri.getQueryParameter(valArray[1])
                    // Four or more parts mean the JSON form, and the type is always the last part.
                    // With resource={"url":"x"}, "#q.resource.url.S" sets "x". A missing field
                    // sets "". A value that is not JSON makes JSONObject throw to the caller.
                    putTypedParam(routeNavigator, key, if (valArray.size > 3) value?.let { JSONObject(it).optString(valArray[2]) } else value, valArray.last())
                }
            } else {
                // 非占位符：使用缺省值，如 false.B
                val valArray = valueStr.split(".")
                if (valArray.size < 2) continue
                // "false.B" sets false. Literal values cannot contain dots: "1.5.D" gives the
                // value "1" with type "5", so nothing is set.
                putTypedParam(routeNavigator, key, valArray[0], valArray[1])
            }
        }

        // callback 地址包含 cart 时设置登录来源标识
        val callbackUrl = uri.getQueryParameter("callback")
        // The test is a plain substring test, so "cart" anywhere in the callback counts. It only
        // applies when a resolver is set.
        if (callbackUrl != null && resolver != null && callbackUrl.contains("cart")) {
            routeNavigator.putInt("go_login_source_page", 1)
        }

        return routeNavigator
    }

    /**
     * 路由 fallback 策略：构建失败时上报 NB 事件，再去兜底
     *
     * 失败（buildNavigator 返回 null 或异常）时：
     * - ur:// → mc 跳转优惠券页，pcy 跳转帮助中心，其他跳转 feature_user/update_base_activity
     * - 其他 → 以 H5 打开
     */
    @JvmStatic
    fun routeWithFallback(context: Context, url: String): Navigator? {
        // An exception thrown during building is treated the same as a null result.
        val naviNative = runCatching { buildNavigator(context, url) }.getOrNull()
        if (naviNative != null) {
            // The raw link is stored on each Navigator this method returns, native or fallback.
            naviNative.putString("router_origin_url", url)
            return naviNative
        }

        // 构建失败，上报 NB 事件
        NBManager.getInstance().dispatchEvent(
            PageManager.pager,
            NbEventBean(
                eventType = "callback",
                extend = mapOf<String, Any?>("ts" to System.currentTimeMillis(), "pageName" to null, "actionCode" to "router:native:fail", "category" to "router") + mapOf("url" to url)
            )
        )

        var navigator: Navigator? = null

        if (url.startsWith("ur://")) {
            if (resolver != null) {
                val uri = Uri.parse(url)
                if ("mc" == uri.authority) {
                    // An mc link without index leaves navigator null, so it ends at
                    // update_base_activity.
                    val index = uri.getQueryParameter("index")
                    if (index != null) {
                        navigator = H5Launcher.open(
                            context,
                            String.format("member/my-coupons?type=%s", index)
                        )
                    }
                } else if ("pcy" == uri.authority) {
                    navigator = H5Launcher.open(context, RoutePaths.helpCenterPath)
                }
                if (navigator == null) {
                    EnvManager.ensureInit()
                    navigator = Router.with(context).host("feature_user").path("update_base_activity")
                }
            }
        } else {
            // Any other link, including http links whose native build failed, is opened as H5.
            navigator = H5Launcher.open(context, url)
        }

        navigator?.putString("router_origin_url", url)
        return navigator
    }

    /**
     * 统一跳转入口
     *
     * - openVessel=1 → 以 H5 打开
     * - openInApp=0 且非站点自有域名 → 交给系统打开，withToken=1 且已登录时拼上 token
     * - scheme 属于 [actionSchemes] → 交给系统打开
     * - http(s) 链接：host 命中 [hostPattern] 走路由解析，否则以 H5 打开
     * - 其他 → 走路由解析并兜底
     *
     * @param context     上下文
     * @param action      跳转地址
     * @param bundle      参数
     * @param interceptor Navigator 拦截器名
     * @param callback    回调
     * @param action2     跳转后执行的 Action
     */
    @JvmStatic
    fun navigate(
        context: Context,
        action: String?,
        bundle: Bundle? = null,
        interceptor: String? = null,
        callback: BiCallback<ActivityResult>? = null,
        action2: Action? = null
    ) {
        // A null or blank action does nothing.
        val url = action?.trim() ?: ""
        if (TextUtils.isEmpty(url)) return

        val parsedUri: Uri? = try {
            Uri.parse(url)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        val uri = parsedUri ?: return

        // UTM parsing runs as a side effect before routing, whichever branch is taken later.
        if (uri.isHierarchical && uri.queryParameterNames != null && resolver != null) {
            UtmParamHandler.parseUtmParams(uri)
        }

        val openVessel = if (uri.isHierarchical) {
            "1" == uri.getQueryParameter("openVessel")
        } else false

        // getQueryParameter throws on opaque URIs, so for those a raw substring test on the query
        // is used instead.
        var isOpenInApp = true
        if (uri.isHierarchical) {
            isOpenInApp = "0" != uri.getQueryParameter("openInApp")
        } else {
            val queryString = uri.query
            if (queryString != null && queryString.contains("openInApp=0")) {
                isOpenInApp = false
            }
        }

        // 站点自有域名即使 openInApp=0 也继续走路由解析
        val isSiteHost = !isOpenInApp && uri.host != null && resolver != null && run {
            val host = uri.host!!
            host == "www.${EnvManager.site.siteName.lowercase()}.com"
                    || host == "${
                CountryConfig.getCountryOrDefault().lowercase()
            }.${EnvManager.site.siteName.lowercase()}.com"
                    || host == "www.${EnvManager.site.siteName.lowercase()}.net"
        }

        val uriScheme = uri.scheme

        // Branch order decides the outcome: openVessel wins over everything, then openInApp, then
        // actionSchemes, then the http host test.
        val navigator: Navigator? = if (openVessel) {
            H5Launcher.open(context, url)
        } else if (!isOpenInApp && !isSiteHost) {
            // 交给系统打开
            var uriTmp = uri
            if (resolver != null) {
                // 无 authority 时补全为 App 域名
                if (TextUtils.isEmpty(uri.authority)) {
                    val segDomainURI = Uri.parse(ViewUtils.getAppNewDomain())
                    uriTmp = uri.buildUpon().scheme(segDomainURI.scheme)
                        .authority(segDomainURI.authority)
                        .encodedPath((segDomainURI.encodedPath ?: "").trimEnd('/') + "/" + (uri.encodedPath ?: "").trimStart('/')).build()
                }
                // The token is added only when withToken=1, the user is logged in and the
                // completed host passes isAppHost.
                if ("1" == uri.getQueryParameter("withToken") && LoginCache.isLoggedIn()
                    && isAppHost(uriTmp.host)
                ) {
                    uriTmp = uriTmp.buildUpon()
                        .appendQueryParameter("_ub_token_", LoginCache.createSignature())
                        .appendQueryParameter(
                            "_token_source_",
                            if (EnvManager.isSavana()) "SAVANA_APP" else "RENVOVIA_APP"
                        ).build()
                }
            }
            openSystemUri(context, uriTmp)
            // The system branches return null, so nothing is forwarded afterwards.
            null
        } else if (!uriScheme.isNullOrEmpty() && actionSchemes.contains(uriScheme)) {
            openSystemUri(context, uri)
            null
        } else if (uri.scheme?.startsWith("http") == true && uri.host != null) {
            val pattern = hostPattern
            if (pattern != null && pattern.containsMatchIn(uri.host!!)) {
                // 同域链接走路由解析
                routeWithFallback(context, url)
            } else {
                H5Launcher.open(context, url)
            }
        } else {
            routeWithFallback(context, url)
        }

        // H5Launcher or the fallback can also return null, and in that case the bundle,
        // interceptor and callback are not used.
        if (navigator == null) {
            return
        }

        // The bundle is added after the parameters taken from the route.
        bundle?.let { navigator.putAll(it) }
        interceptor?.let {
            // Interceptor names that are not registered are silently ignored.
            if (InterceptorCenter.getInstance().getByName(it) != null) {
                navigator.interceptorNames(interceptor)
            }
        }
        action2?.let { navigator.afterAction(it) }

        // A callback needs a request code, so a random one is assigned before forwarding for the
        // result.
        if (callback != null) {
            navigator.requestCodeRandom().forwardForResult(callback)
        } else {
            navigator.forward()
        }
    }

    /**
     * 提取路由 path：补全开头的 '/'，若首段为站点基础路径（如 in、us）则去掉该段
     */
    @JvmStatic
    fun resolvePath(uri: Uri): String {
        // A relative path such as "mc" becomes "/mc".
        val path: String = if (!uri.path!!.startsWith("/")) {
            "/${uri.path}"
        } else {
            uri.path!!
        }
        val splitPath = path.split("/")
        // Without a resolver, no base segment is stripped.
        if (splitPath.size < 2 || resolver == null) return path
        val paths = splitPath[1]
        val res = getConfigValue("com_app_union_route_base_paths")
        var bigPath: List<String> = mutableListOf("in", "mx", "uk", "us", "br", "iq")
        if (res.isNotEmpty()) {
            // Configured entries come first and distinct drops duplicates. "/us/goods/1" becomes
            // "/goods/1", and "/us" becomes "/".
            bigPath = (res.split(",") + bigPath).distinct()
        }
        return if (bigPath.contains(paths)) "/${splitPath.subList(2, splitPath.size).joinToString("/")}" else path
    }

    /**
     * host 是否为 App 自有域名（App 域名或命中 [hostPattern]）
     */
    private fun isAppHost(host: String?): Boolean {
        // A null or empty host is never an App host.
        if (host.isNullOrEmpty()) return false
        val appHost = Uri.parse(ViewUtils.getAppNewDomain()).host
        if (appHost != null && host.equals(appHost, ignoreCase = true)) return true
        // The App domain host is compared ignoring case, while hostPattern only needs to match
        // part of the host.
        return hostPattern?.containsMatchIn(host) == true
    }

    /**
     * 读取配置项的值，配置未就绪或不存在时返回空串
     */
    private fun getConfigValue(key: String): String {
        var value = ""
        // Until the config is ready, every key reads as "", so callers treat it as unset.
        if (DensityUtils.configReady) {
            val item: ConfigItem? = a_2.h(key, "key", key)
            item?.value?.let { value = it }
        }
        return value
    }
}
