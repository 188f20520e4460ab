/*
 * Reports server responses whose "ret" field is not the success code to the RUM service as a
 * custom event, gated by a remote config switch. intercept proceeds with the call and, only when
 * customEventEnable is set, reads a cloned copy of the buffered body. It then hands that body and
 * the request to reportBizError. reportBizError builds the event fields from the method, msg, ret,
 * non-credential headers and query parameters. Both stages catch exceptions and log them rather
 * than letting them alter the returned response.
 */
package app.net.interceptor2

import com.alibabacloud.rum.AlibabaCloudRum
import com.renvovia.business.remoteconfig.RemoteArmsConfig
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.log.utils.LogUtil
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import util.DensityUtils
import java.nio.charset.Charset

/***
 * 本类会进行服务端响应的数据解析
 * 因此进行了开关配置，开启时才会解析（该配置来源于远程配置）
 */
class RetErrorInterceptor : Interceptor {

    companion object {
        /**
         * Header names, compared in lowercase, whose values are kept out of the reported event.
         */
        private val CREDENTIAL_HEADERS = setOf(
            "authorization",
            "proxy-authorization",
            "cookie",
            "set-cookie"
        )

        /**
         * 上报 ret 不为 200 的业务错误
         */
        @JvmStatic
        fun reportBizError(bodyResult: String?, request: Request) {
            try {
                // A null body gives a null json and ret, so the event is still sent with "null" as
                // the msg and ret strings; a non-JSON body throws and is only logged.
                val json = if (bodyResult != null) JSONObject(bodyResult) else null
                // JSONObject.get throws when "ret" or "msg" is missing, which lands in the catch
                // below and skips reporting.
                val ret = json?.get("ret")
                //成功，则不上报
                if (ret == HttpResponse.CODE_SUCCESS) {
                    return
                }
                val msg = if (json != null) json["msg"] else null
                val retString = ret?.toString()

                val netEvent = LinkedHashMap<String, String>()
                netEvent["req.method"] = request.method
                netEvent["resp.msg"] = msg.toString()
                netEvent["resp.ret"] = ret.toString()
                // Names are lowercased before the check, so "Cookie" and "cookie" are both
                // skipped; headers[name] gives the last value when a name repeats.
                request.headers.names().forEach { name ->
                    if (name.lowercase() in CREDENTIAL_HEADERS) {
                        return@forEach
                    }
                    request.headers[name]?.let { value ->
                        netEvent["req.header.$name"] = value
                    }
                }
                val paramsMap = mutableMapOf<String, String>()
                // Repeated parameters are joined, e.g. ?id=1&id=2 becomes id=1,2, and the map's
                // toString yields {id=1,2}.
                request.url.queryParameterNames.forEach { name ->
                    paramsMap[name] = request.url.queryParameterValues(name).joinToString(",")
                }
                netEvent["req.params"] = paramsMap.toString()

                // Sends the URL, the "API_BIZ_ERROR" label, the ret string, 0.0 and a read-only
                // copy of the collected fields to the RUM SDK.
                AlibabaCloudRum.setCustomEvent(
                    request.url.toString(),
                    "API_BIZ_ERROR",
                    retString.toString(),
                    0.0, netEvent.toMap()
                )
            } catch (e: Exception) {
                LogUtil.i("RetErrorInterceptor", "Failed to report basic info: " + e.message)
            }
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(chain.request())
        // Read on every response; a null config disables reporting just as a false switch does.
        val remoteArmsConfig: RemoteArmsConfig? = DensityUtils.getRemoteArmsConfig()
        if (remoteArmsConfig != null && remoteArmsConfig.customEventEnable) {
            try {
                val body = response.body
                val source = body?.source()
                // Requesting Long.MAX_VALUE buffers the whole body, and reading from a clone
                // leaves the original bytes for the caller to consume.
                source?.request(Long.MAX_VALUE)
                val buffer = source?.buffer
                val clone = buffer?.clone()
                // Falls back to UTF-8 when the content type is missing or names no charset.
                val bodyResult = clone?.readString(
                    body?.contentType()?.charset() ?: Charset.forName("utf-8")
                )
                reportBizError(bodyResult, request)
            } catch (e: Exception) {
                LogUtil.e("RetErrorInterceptor", "RetErrorInterceptor fail to intercept:" + e.message)
            }
        }
        // The response from proceed is returned unchanged whether reporting ran, was skipped or
        // failed.
        return response
    }


}
