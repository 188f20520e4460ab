/*
 * Prefetches backend API data for a page before it is shown, based on a page URL. Both public
 * entry points read the prefetch config from DensityUtils. When dynamic rules exist,
 * prefetchApiDataWithConfig matches the page path against a TriggerFetchConfig rule, fills that
 * rule's parameters from the page URL with processParams, and builds the request with getRequest.
 * Without rules, only a hardcoded chat-history rule is tried. Each request is sent asynchronously
 * by enqueueRequest, which reports the outcome as an event. The only mutable state is a per-URL
 * timestamp map that debounces exposure-triggered prefetches.
 */
package com.renvovia.prefetch.vessel

import android.net.Uri
import androidx.core.net.toUri
import androidx.media3.common.a_2
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.android.library.http.client.merge.MergeAnno
import com.renvovia.common.bean.TriggerFetchConfig
import com.renvovia.common.net.RetrofitHelper
import com.renvovia.common.preload.PreloadRequestHashExt
import com.renvovia.common.util.GsonUtils
import com.renvovia.library.bean.NbEventBean
import com.renvovia.vessel.cache.VesselCache
import app.ui.util.ViewUtils
import app.vessel.web2.VesselWebUtils
import com.renvovia.business.util.CommonUtils
import apihost.ApiHostProvider
import com.renvovia.business.widget.webview.CommonWebContainerActivity as CpfValidator
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import util.DensityUtils
import java.io.IOException

/**
 * Declared as a singleton object, so the debounce map below is shared by every caller of
 * prefetchApiDataByExposure for the life of the process.
 */
object CommonPreloadUtil {

    // 缓存每个URL的最近处理时间，用于防抖逻辑。
    private val urlProcessTimeCache = LinkedHashMap<String, Long>()
    // 定义URL处理后的最小间隔时间（毫秒），例如：60秒内不重复处理同一个URL。
    private const val PROCESS_INTERVAL_MS = 60 * 1000L

    /**
     * Splits a parameter pattern on the dots that are not inside a {...} pair. The lookahead
     * accepts a dot only if the rest of the string holds balanced brace groups. For example,
     * "#path.2.{a.(\\d+)}.I" splits into "#path", "2", "{a.(\\d+)}" and "I", which keeps a regex
     * containing dots in one piece.
     */
    private val splitRegex = "\\.(?=(?:[^{}]*\\{[^{}]*\\})*[^{}]*$)".toRegex()

    /**
     * 预取所有请求的通用函数。
     *
     * @param request 要执行的请求对象，如果为 null 则直接返回。
     * @param apiUrl  请求的 API 端点 URL，用于上报。
     * @param pageUrl 触发此请求的页面 URL，用于上报。
     * @param bodyJson 请求体，用于上报（可选，默认为 null）。
     */
    private fun enqueueRequest(request: Request?, apiUrl: String, pageUrl: String, bodyJson: JSONObject? = null) {
        // 如果请求对象为空，则不执行任何操作。
        request ?: return
        // The call runs asynchronously on OkHttp's dispatcher, so both callbacks run off the
        // caller's thread. Nothing is returned to the caller, and the outcome is only reported as
        // an event.
        RetrofitHelper.getClient().newCall(request).enqueue(object : Callback {
            // 当请求失败时调用的回调函数。
            override fun onFailure(call: Call, e: IOException) {
                // 创建一个事件Bean用于错误上报。
                val bean = NbEventBean(
                    eventType = "callback",
                    extend = mapOf<String, Any?>("hashId" to null, "latitude" to null),
                    code = "app-17b67443"
                )
                // Replaces the whole extend map, so the placeholder hashId and latitude keys
                // passed to the constructor are not sent. A null bodyJson is reported as the
                // string "null", which is what Kotlin's toString on a nullable gives.
                bean.extend = mapOf("url" to apiUrl, "pageUrl" to pageUrl, "body" to bodyJson.toString())
                NBManager.getInstance().dispatchEvent(PageManager.pager, bean)
            }

            // 当请求成功并收到响应时调用的回调函数。
            override fun onResponse(call: Call, response: Response) {
                // The response body is never read here. Closing it first releases the connection
                // before the success event is dispatched.
                response.close()
                // 创建一个事件Bean用于上报。
                val bean = NbEventBean(
                    eventType = "callback",
                    extend = mapOf<String, Any?>("hashId" to null, "latitude" to null),
                    code = "app-d3e3c142"
                )
                bean.extend = mapOf("url" to apiUrl, "pageUrl" to pageUrl, "body" to bodyJson.toString())
                NBManager.getInstance().dispatchEvent(PageManager.pager, bean)
            }
        })
    }

    /**
     * 将字符串值转换为指定类型。
     *
     * @param value 要转换的字符串。
     * @param type 目标类型（"I" 代表整数, "B" 代表布尔, "List" 代表列表）。
     * @return 转换后的值，如果类型未知则返回原字符串。
     */
    private fun convertValueByType(value: String, type: String): Any = when (type) {
        "S" -> value // 字符串类型，直接返回。
        "I" -> value.toIntOrNull() ?: 0 // 整数类型，解析失败返回 0。
        "B" -> value.toBoolean() // 布尔类型，直接转换。
        "List" -> try {
            // 尝试将字符串解析为 JSON 数组，并转换为 List。
            JSONArray(value).let { array ->
                (0 until array.length()).map { array.get(it) }
            }
        } catch (e: Exception) {
            // For example, "[1,\"a\"]" becomes [1, "a"], while "abc" or "{}" throws inside
            // JSONArray and ends up as an empty list.
            emptyList<Any>() // 解析失败返回空列表。
        }
        "Object" -> try {
            // Parses the string as a JSON object and converts it through CpfValidator.jsonToMap.
            // Any parse error gives an empty map, not the raw string.
            CpfValidator.jsonToMap(JSONObject(value))
        } catch (e: Exception) {
            emptyMap<String, Any>()
        }
        else -> value
    }

    /**
     * 封装请求构造
     *
     * @param url 请求的 URL。
     * @param method 请求方法（"GET"、"POST" 或 "OPTIONS"）。
     * @param body 请求体（仅 POST 使用）。
     * @return 构造好的 Request 对象，如果参数不支持则返回 null。
     */
    fun getRequest(
        url: String,
        method: String,
        body: Any?,
        header: Map<String, String>,
        cacheTimeOut: Int = 300,
        readCacheOnly: Boolean = false,
        useTimes: Int = Int.MAX_VALUE
    ): Request? {
        // Uses set rather than add, so a header name appears once and a later entry in the map
        // replaces an earlier one with the same name.
        val headBuilder = Headers.Builder()
        header.forEach { headBuilder.set(it.key, it.value) }

        // The method is matched by exact case, and anything other than GET, POST or OPTIONS yields
        // null, which enqueueRequest then ignores. cacheTimeOut is in seconds and becomes
        // milliseconds in MergeAnno, so the default of 300 gives 300000. GET and OPTIONS exclude
        // the two preload marker query parameters from the request hash; POST passes no
        // excludeParams.
        return when (method) {
            "GET" -> {
                Request.Builder()
                    .headers(headBuilder.build())
                    .url(url)
                    .tag(
                        MergeAnno::class.java,
                        MergeAnno(
                            cacheTimeout = cacheTimeOut * 1000L,
                            hashExt = PreloadRequestHashExt::class,
                            readCacheOnly = readCacheOnly,
                            excludeParams = arrayOf("_vapp_preload_timeout", "_from_preload"),
                            useTimes = useTimes
                        )
                    )
                    .get()
                    .build()
            }

            "POST" -> {
                // Only a JSONObject or a string that parses as a JSON object can become a POST
                // body. Null, another type, or invalid JSON returns null, so no request is made.
                val jsonObject = when (body) {
                    is JSONObject -> body
                    is String -> try {
                        JSONObject(body)
                    } catch (e: JSONException) {
                        return null
                    }

                    else -> return null
                }
                // The top-level keys are re-ordered so that equal content always produces the same
                // body string. For example, {"b":1,"a":2} is sent as {"a":2,"b":1}.
                val map = CpfValidator.jsonToMap(jsonObject)
                // 按Key排序构建新的 JSONObject
                val sortedJson = JSONObject(map.toSortedMap())
                Request.Builder()
                    .headers(headBuilder.build())
                    .url(url)
                    .tag(
                        MergeAnno::class.java,
                        MergeAnno(
                            cacheTimeout = cacheTimeOut * 1000L,
                            hashExt = PreloadRequestHashExt::class,
                            readCacheOnly = readCacheOnly,
                            useTimes = useTimes
                        )
                    )
                    .post(sortedJson.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
                    .build()
            }

            "OPTIONS" -> {
                // OPTIONS prefetching is gated by the remote switch
                // "event_vessel_options_request". With the switch off, the method behaves like an
                // unsupported one and returns null.
                if (!DensityUtils.isSwitchOn("event_vessel_options_request")) {
                    null
                } else {
                    // Built with method(method, null), so the OPTIONS request carries no body.
                    Request.Builder().headers(headBuilder.build())
                        .url(url)
                        .tag(
                            MergeAnno::class.java,
                            MergeAnno(
                                cacheTimeout = cacheTimeOut * 1000L,
                                readCacheOnly = readCacheOnly,
                                hashExt = PreloadRequestHashExt::class,
                                excludeParams = arrayOf("_vapp_preload_timeout", "_from_preload"),
                                useTimes = useTimes
                            )
                        )
                        .method(method, null)
                        .build()
                }
            }

            else -> null
        }
    }

    /**
     * 预取特定页面的固定 API 数据 (硬编码/兼容模式)。
     *
     * @param pageUrl 完整的页面 URL。
     */
    private fun prefetchApiDataByPageUrl(pageUrl: String?, isVesselPage: Boolean) {
        // A null or empty URL cannot be matched, so nothing is prefetched.
        if (pageUrl.isNullOrEmpty()) return
        val uri = pageUrl.toUri()
        // The trailing slash is removed so "/chat/" matches "/chat". A URL without a path maps to
        // "" and matches no branch.
        when (uri.path?.removeSuffix("/") ?: "") {
            "/iq/chat", "/in/chat", "/chat" -> {
                val bizNameParam = uri.getQueryParameter("biz_name") ?: "" // 从 URL 参数 biz_name 获取业务名。
                val bizName = getTransBizName(bizNameParam)
                // The bizName sent to the API may differ from the URL's biz_name, because
                // getTransBizName can map it based on the current page name.
                val apiUrlBuilder = ApiHostProvider.getApiHost().toHttpUrl().newBuilder()
                    .encodedPath("/n/api/buyer/cs/aichat/message/history")
                    .addQueryParameter("bizName", bizName)
                    .addQueryParameter("withUserToken", "true")
                val headers = mutableMapOf<String, String>().apply {
                    putAll(RetrofitHelper.headers) // 添加通用头信息。
                    // Origin is set to the scheme and host of the app's domain only, so any path
                    // or port in that domain is dropped.
                    if (isVesselPage) {
                        val uri = ViewUtils.getAppNewDomain().toUri()
                        put("Origin", "${uri.scheme}://${uri.host}")
                    }
                }
                val apiUrl = apiUrlBuilder.build().toString()
                // Uses a cache timeout of 10 seconds and a useTimes of 1, so this prefetched chat
                // history is tagged for a single use.
                enqueueRequest(getRequest(apiUrl, "GET", null, headers, 10, false, 1), apiUrl, pageUrl, null)
            }
        }
    }

    /**
     * 处理多 GoodsId 列表参数
     * 优先级：topGoodsList > topGoodsId > goodsId
     */
    private fun processMultiTopGoodsIdList(pageUri: Uri): List<Any> {
        // 1. 尝试获取 topGoodsList（JSON字符串形式）
        val topGoodsListJson = pageUri.getQueryParameter("topGoodsList")
        // Elements that are JSON objects keep all their fields. Bare values are wrapped, so
        // "[123,{\"goodsId\":\"9\",\"x\":1}]" gives [{goodsId=123}, the converted object]. A
        // malformed array falls through to topGoodsId instead of failing.
        if (!topGoodsListJson.isNullOrBlank()) {
            try {
                // 解析 JSON 数组字符串
                val jsonArray = JSONArray(topGoodsListJson)
                return (0 until jsonArray.length()).map { index ->
                    val item = jsonArray.get(index)
                    // 如果元素是 JSONObject 则转 Map，否则包装为 goodsId
                    when (item) {
                        is JSONObject -> CpfValidator.jsonToMap(item)
                        else -> mapOf("goodsId" to item.toString())
                    }
                }
            } catch (e: Exception) {
                // JSON 解析失败，尝试下级
            }
        }

        // 2. 尝试获取 topGoodsId（逗号分隔形式）
        val topGoodsId = pageUri.getQueryParameter("topGoodsId")
        if (!topGoodsId.isNullOrBlank()) {
            // Blank pieces are dropped, so " 1, 2,,3" gives three maps, with goodsId values 1, 2
            // and 3.
            return topGoodsId.split(",")
                .map { it.trim() }
                .filter { it.isNotEmpty() }
                .map { mapOf("goodsId" to it) }
        }

        // 3. 尝试获取 goodsId（逗号分隔形式）
        val goodsId = pageUri.getQueryParameter("goodsId")
        if (!goodsId.isNullOrBlank()) {
            return goodsId.split(",")
                .map { it.trim() }
                .filter { it.isNotEmpty() }
                .map { mapOf("goodsId" to it) }
        }

        // 4. 都没有则返回空列表
        return emptyList()
    }

    /**
     * Builds the API parameters from a rule's param map. Values that do not start with "#" are
     * copied unchanged with their original type. "#query.name.Type" reads a query parameter, and
     * "#path.index[.{regex}].Type" reads a path segment. Any other "#" value, a pattern with fewer
     * than three parts, or a missing source leaves the key out of the result. Insertion order
     * follows the rule's map.
     */
    private fun processParams(params: Map<String, Any>, pageUri: Uri, pagePath: String): Map<String, Any> {
        val result = LinkedHashMap<String, Any>()
        for ((key, value) in params) {
            val pattern = value.toString()
            if (!pattern.startsWith("#")) {
                result[key] = value
                continue
            }
            if (pattern.startsWith("#query.")) {
                val split = pattern.split(splitRegex)
                if (split.size >= 3) {
                    val fieldName = split[1]
                    val fieldType = split.last()
                    val queryValue = pageUri.getQueryParameter(fieldName)
                    // A missing query parameter omits the key rather than sending an empty value.
                    // The multiTopGoodsIdList override below still applies even then.
                    if (queryValue != null) {
                        result[key] = convertValueByType(queryValue, fieldType)
                        if (pagePath == "/chat" && key == "bizName") {
                            result[key] = getTransBizName(result[key]?.toString() ?: "")
                        }
                    }
                    //预取cp详情页的多goodsId
                    if (pagePath.startsWith("/campaign/") && key == "multiTopGoodsIdList") {
                        // 调用动态构建函数
                        val dynamicList = processMultiTopGoodsIdList(pageUri)
                        // On campaign pages this key is built from topGoodsList, topGoodsId or
                        // goodsId, in that priority. It replaces the converted query value only
                        // when that list is non-empty.
                        if (dynamicList.isNotEmpty()) {
                            result[key] = dynamicList
                        }
                    }
                }
            } else if (pattern.startsWith("#path.")) {
                val split = pattern.split(splitRegex)
                if (split.size >= 3) {
                    val index = split[1].toIntOrNull()
                    val typeStr = split.last()
                    if (index != null) {
                        // Because the path starts with "/", index 0 is always the empty string. So
                        // "/goods/item-42" splits into "", "goods" and "item-42", and index 2
                        // selects "item-42".
                        val parts = pagePath.split("/")
                        if (index < parts.size) {
                            var segment = parts[index]
                            if (split.size == 4 && split[2].startsWith("{") && split[2].endsWith("}")) {
                                // 提取正则表达式内容（去掉花括号）
                                val regexPattern = split[2].removeSurrounding("{", "}")
                                regexPattern.toRegex().matchEntire(segment)?.let {
                                    if (it.groupValues.size > 1) segment = it.groupValues[1]
                                }
                            }
                            result[key] = convertValueByType(segment, typeStr)
                        }
                    }
                }
            }
        }
        return result
    }

    // 如果是/iq/chat, /in/chat需要,如果bizName为需要转换的, 那么转换bizName
    private fun getTransBizName(bizName: String): String {
        var mapForUrlBusinessItem = ""
        // The remote mapping is read only after the config has loaded. Before that the map stays
        // empty, and every bizName is returned unchanged.
        if (DensityUtils.configLoaded) {
            val configValue = a_2.h("chat_biz_name_map", "key", "chat_biz_name_map")?.value
            if (configValue != null) {
                mapForUrlBusinessItem = configValue
            }
        }
        // Expects a JSON object string mapping page-name fragments to biz names. An empty or
        // malformed value gives an empty map instead of an exception.
        val bizMap: Map<String, String> = mapForUrlBusinessItem.takeIf { it.isNotEmpty() }
            ?.let { runCatching { GsonUtils.gson.fromJson(it, Map::class.java) as Map<String, String> }.getOrNull() }
            ?: emptyMap()

        // 检查配置的 biz_name 类型是否需要转换
        val needConvertTypes = DensityUtils.chatConfig?.need_trans_biz_name_entry ?: listOf("screenshot", "tab")
        // When chatConfig or its list is null, only "screenshot" and "tab" are translated.
        if (bizName in needConvertTypes) {
            // 提取页面标识符（处理路由前缀）
            val pageIdentifier = PageManager.pager.pageName.let {
                // substring(3) strips the three characters "/iq" or "/in", so "/iq/chat_x" is
                // compared as "/chat_x".
                if (it.startsWith("/iq/") || it.startsWith("/in/")) it.substring(3) else it
            }
            // The first key found inside the page identifier wins, in the map's iteration order.
            // For example, bizName "tab" on page "/in/order_chat" with map {"order":"o2"} returns
            // "o2".
            for ((key, value) in bizMap) {
                if (pageIdentifier.contains(key)) {
                    return value
                }
            }
        }
        return bizName
    }

    /**
     * 通过传入的api配置，预加载
     */
    private fun prefetchApiDataWithConfig(pageUrl: String, triggerConfigs: List<TriggerFetchConfig>, isVesselPage: Boolean = false) {
        val pageUri = pageUrl.toUri()
        // Relative URLs without a host are still prefetched. Absolute URLs are prefetched only for
        // hosts that VesselWebUtils accepts.
        if (pageUri.host != null && !VesselWebUtils.isRenvoviaHost(pageUri.host)) {
            return
        }

        val path = CommonUtils.parseUriToString(pageUri.path?.removeSuffix("/"))

        // Rules are checked in list order and the first one whose path matches is used. Its
        // isVesselPage flag is kept alongside its API list.
        val apis = triggerConfigs.firstNotNullOfOrNull { config ->
            // 通过页面url匹配api规则
            if (VesselCache.matchRule(config.path, path)) {
                return@firstNotNullOfOrNull Pair(config.apiArray, config.isVesselPage)
            }
            null
        } ?: return

        if (apis.first.isEmpty()) return
        // Only the first API of the matched rule is prefetched, and any further entries are
        // ignored.
        val apiConfig = apis.first.first()
        val apiUrl = ApiHostProvider.getApiHost()
        val apiUrlBuilder = apiUrl.toHttpUrl()
            .newBuilder()
            .encodedPath(apiConfig.api)
        val params = processParams(apiConfig.params, pageUri, path)
        var body: JSONObject? = null
        // GET parameters become query strings through toString, so a List value is sent in its
        // toString form. A POST sends the parameters as a JSON body, and any other method stops
        // here.
        when (apiConfig.method.uppercase()) {
            "GET" -> {
                params.forEach { (key, value) ->
                    apiUrlBuilder.addQueryParameter(key, value.toString())
                }
            }

            "POST" -> {
                body = JSONObject(params)
            }

            else -> return
        }

        val headers = mutableMapOf<String, String>().apply {
            putAll(RetrofitHelper.headers)
            // Origin is added when either the caller or the matched rule marks the page as a
            // vessel page.
            if (isVesselPage || apis.second) {
                val uri = ViewUtils.getAppNewDomain().toUri()
                put("Origin", "${uri.scheme}://${uri.host}")
            }
            // Records when the prefetch started, as epoch milliseconds in a request header.
            put("pre-start-time", System.currentTimeMillis().toString())
        }
        val finalApiUrl = apiUrlBuilder.build().toString()
        // The same body is passed again so that the reporting events can include it alongside the
        // URLs.
        enqueueRequest(
            getRequest(
                finalApiUrl,
                apiConfig.method,
                body,
                headers,
                apiConfig.cacheTimeOut,
                false,
                apiConfig.useTimes ?: Int.MAX_VALUE
            ),
            finalApiUrl,
            pageUrl,
            body
        )
    }

    /**
     * 预取与页面相关的 API 数据。
     * 优先使用动态配置，如果配置不存在或未启用，则回退到硬编码规则。
     *
     * @param pageUrl 目标页面的 URL。
     */
    fun prefetchApiByPage(pageUrl: String, isVesselPage: Boolean) {
        // 获取预取配置。
        val config = DensityUtils.getPrefetchConfig()

        // 检查配置是否有效且功能是否启用。
        if (config == null || !config.enabled || config.triggerFetch.isEmpty()) {
            // 如果配置不可用，执行硬编码的预取逻辑。
            prefetchApiDataByPageUrl(pageUrl, isVesselPage)
            // The hardcoded fallback runs when the config is null, disabled, or has no
            // triggerFetch rules, and it only knows the chat pages.
            return
        }

        // 配置有效，执行新的动态预取逻辑。
        prefetchApiDataWithConfig(pageUrl, config.triggerFetch, isVesselPage)
    }

    /**
     * 根据曝光的页面URL列表，检查并预取相应的API数据（带防抖）。
     *
     * @param pageUrls 曝光的页面URL列表。
     */
    fun prefetchApiDataByExposure(pageUrls: List<String>) {
        // 如果URL列表为空，则不执行任何操作。
        if (pageUrls.isEmpty()) return

        // 获取预取配置。
        val config = DensityUtils.getPrefetchConfig()
        // 检查配置是否有效且功能是否启用。
        if (config == null || !config.enabled || config.exposureFetch.isEmpty()) {
            // Exposure prefetching has no hardcoded fallback, so without exposureFetch rules
            // nothing happens.
            return
        }

        // One timestamp is used for the whole batch, so duplicate URLs within a single list are
        // handled once.
        val currentTime = System.currentTimeMillis()
        // 遍历所有曝光的URL。
        pageUrls.forEach { url ->
            // 检查该URL是否在防抖间隔内已被处理过。
            val lastProcessedTime = urlProcessTimeCache[url]
            // The time is recorded before the rule match, so even URLs that match no rule are
            // checked at most once per interval. For example, with a first run at t=0, the same
            // URL is skipped at 59999 ms and processed again at 60000 ms.
            if (lastProcessedTime != null && (currentTime - lastProcessedTime) < PROCESS_INTERVAL_MS) {
                return@forEach
            }
            // 更新该URL的最后处理时间。
            urlProcessTimeCache[url] = currentTime
            // 执行预取数据的操作。
            prefetchApiDataWithConfig(url, config.exposureFetch)
        }
    }
}
