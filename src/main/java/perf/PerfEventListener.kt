/*
 * Reports timing events for OkHttp calls to NBManager, one record per lifecycle step: DNS,
 * connect, TLS, request headers and body, response headers and body, and call end. Each callback
 * builds a record with NbPerfBean.newApiPerf, tagged with the call's URL, a call id and the pager
 * captured when the listener was made. The URL and id are looked up once and cached on the
 * instance. responseHeadersEnd stores the status code, headers and protocol so that
 * responseBodyEnd and callEnd can attach them later. Every report is wrapped in runCatching, so a
 * reporting error is printed and never reaches OkHttp.
 */
package perf

import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.library.bean.NbPerfBean
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.UUID
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Headers
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

/**
 * State is per instance, so the cached url and callId belong to whichever call first reaches
 * getUrl and getCallId on this instance.
 */
class PerfEventListener : EventListener() {

    /**
     * Set in responseHeadersEnd and read by callEnd; it stays null if the call ends without a
     * response.
     */
    @Volatile
    @JvmField
    var protocol: Protocol? = null

    @Volatile
    @JvmField
    var responseHeaders: Headers? = null

    @Volatile
    @JvmField
    var url: String? = null

    @Volatile
    @JvmField
    var callId: String? = null

    /**
     * A value of -1 marks that no response headers have been seen yet.
     */
    @Volatile
    @JvmField
    var responseCode = -1

    /**
     * The request header whose value, when present, becomes the call id, so the reported id
     * matches the header sent on the request.
     */
    @JvmField
    val traceIdKey = "trace_id"

    // Falls back to the default pager when no override is set
    @JvmField
    val pager: Pager = PageManager.pagerOverride ?: PageManager.pager



    /**
     * Takes the URL from the first call passed in and returns that cached value afterwards, so
     * each event reports the same string.
     */
    fun getUrl(call: Call): String {
        if (url == null) {
            url = call.request().url.toString()
        }
        return url!!
    }

    /**
     * Tries the trace header first and falls back to a random UUID. The result is cached, so every
     * event for the call carries one id even when none was sent; e.g. a request without trace_id
     * gets one UUID shared by api_start through api_end.
     */
    fun getCallId(call: Call): String {
        if (callId == null) {
            callId = call.request().header(traceIdKey)
        }
        if (callId == null) {
            callId = UUID.randomUUID().toString()
        }
        return callId!!
    }

    override fun callEnd(call: Call) {
        super.callEnd(call)
        // Any exception from building or sending the report is printed and dropped, so metrics
        // cannot change the call's outcome.
        runCatching {
            // protocol and server-timing come from responseHeadersEnd; both are null if no
            // response headers arrived.
            NBManager.getInstance().reportPerf(
                NbPerfBean.newApiPerf(
                    "api_end", getUrl(call), getCallId(call),
                    status = "success", pager = pager, extra = mapOf("protocol" to protocol?.name, "server-timing" to responseHeaders?.get("server-timing"))
                )
            )
        }.onFailure(Throwable::printStackTrace)
    }

    override fun callFailed(call: Call, ioe: IOException) {
        super.callFailed(call, ioe)
        runCatching {
            // The exception message is sent under the statusCode key, since there is no HTTP code
            // on this path.
            NBManager.getInstance().reportPerf(
                NbPerfBean.newApiPerf(
                    "api_end", getUrl(call), getCallId(call),
                    status = "failed",
                    pager = pager, extra = mapOf("statusCode" to ioe.message)
                )
            )
        }.onFailure(Throwable::printStackTrace)
    }

    override fun callStart(call: Call) {
        super.callStart(call)
        runCatching {
            NBManager.getInstance().reportPerf(
                NbPerfBean.newApiPerf("api_start", getUrl(call), getCallId(call), pager = pager,)
            )
        }.onFailure(Throwable::printStackTrace)
    }

    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?
    ) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol)
        runCatching {
            NBManager.getInstance().reportPerf(
                NbPerfBean.newApiPerf(
                    "conn_end", getUrl(call), getCallId(call),
                    pager = pager,
                )
            )
        }.onFailure(Throwable::printStackTrace)
    }

    /**
     * Connection failures are passed to the base class only and produce no event, so a conn_start
     * may have no matching conn_end.
     */
    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException
    ) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        super.connectStart(call, inetSocketAddress, proxy)
        runCatching {
            NBManager.getInstance().reportPerf(
                NbPerfBean.newApiPerf(
                    "conn_start",
                    getUrl(call),
                    getCallId(call),
                    pager = pager,
                )
            )
        }.onFailure(Throwable::printStackTrace)
    }

    /**
     * Acquiring and releasing pooled connections is not reported.
     */
    override fun connectionAcquired(call: Call, connection: Connection) {
        super.connectionAcquired(call, connection)
    }

    override fun connectionReleased(call: Call, connection: Connection) {
        super.connectionReleased(call, connection)
    }

    /**
     * OkHttp emits DNS events only when a new connection is made, so reused connections produce no
     * dns_start or dns_end.
     */
    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        super.dnsEnd(call, domainName, inetAddressList)
        runCatching {
            NBManager.getInstance().reportPerf(
                NbPerfBean.newApiPerf(
                    "dns_end", getUrl(call), getCallId(call),
                    pager = pager,
                )
            )
        }.onFailure(Throwable::printStackTrace)
    }

    override fun dnsStart(call: Call, domainName: String) {
        super.dnsStart(call, domainName)
        runCatching {
            NBManager.getInstance().reportPerf(
                NbPerfBean.newApiPerf(
                    "dns_start", getUrl(call), getCallId(call),
                    pager = pager,
                )
            )
        }.onFailure(Throwable::printStackTrace)
    }


    /**
     * Sent only for requests with a body; requestSize is the byte count OkHttp wrote.
     */
    override fun requestBodyEnd(call: Call, byteCount: Long) {
        super.requestBodyEnd(call, byteCount)
        runCatching {
            NBManager.getInstance().reportPerf(
                NbPerfBean.newApiPerf(
                    "req_end",
                    getUrl(call),
                    getCallId(call),
                    pager = pager, extra = mapOf("requestSize" to byteCount),
                )
            )
        }.onFailure(Throwable::printStackTrace)
    }

    override fun requestBodyStart(call: Call) {
        super.requestBodyStart(call)
        runCatching {
            NBManager.getInstance().reportPerf(
                NbPerfBean.newApiPerf("req_start", getUrl(call), getCallId(call), pager = pager)
            )
        }.onFailure(Throwable::printStackTrace)
    }

    /**
     * Reuses the req_end name with status failed, so a req_start is closed by this event instead
     * of by requestBodyEnd.
     */
    override fun requestFailed(call: Call, ioe: IOException) {
        super.requestFailed(call, ioe)
        runCatching {
            NBManager.getInstance().reportPerf(
                NbPerfBean.newApiPerf("req_end", getUrl(call), getCallId(call), status = "failed", pager = pager)
            )
        }.onFailure(Throwable::printStackTrace)
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        super.requestHeadersEnd(call, request)
        runCatching {
            NBManager.getInstance().reportPerf(
                NbPerfBean.newApiPerf("req_header_end", getUrl(call), getCallId(call), pager = pager,)
            )
        }.onFailure(Throwable::printStackTrace)
    }

    override fun requestHeadersStart(call: Call) {
        super.requestHeadersStart(call)
        runCatching {
            NBManager.getInstance().reportPerf(
                NbPerfBean.newApiPerf("req_header_start", getUrl(call), getCallId(call), pager = pager,)
            )
        }.onFailure(Throwable::printStackTrace)
    }

    /**
     * statusCode here is the value stored by responseHeadersEnd, which OkHttp calls before the
     * body is read.
     */
    override fun responseBodyEnd(call: Call, byteCount: Long) {
        super.responseBodyEnd(call, byteCount)
        runCatching {
            NBManager.getInstance().reportPerf(
                NbPerfBean.newApiPerf(
                    "resp_end",
                    getUrl(call),
                    getCallId(call),
                    pager = pager,
                    extra = mapOf("responseSize" to byteCount, "statusCode" to responseCode),
                )
            )
        }.onFailure(Throwable::printStackTrace)
    }

    override fun responseBodyStart(call: Call) {
        super.responseBodyStart(call)
        runCatching {
            NBManager.getInstance().reportPerf(
                NbPerfBean.newApiPerf("resp_start", getUrl(call), getCallId(call), pager = pager,)
            )
        }.onFailure(Throwable::printStackTrace)
    }


    /**
     * Closes the response phase as resp_end with status failed, matching requestFailed.
     */
    override fun responseFailed(call: Call, ioe: IOException) {
        super.responseFailed(call, ioe)
        runCatching {
            NBManager.getInstance().reportPerf(
                NbPerfBean.newApiPerf(
                    "resp_end", getUrl(call), getCallId(call),
                    status = "failed", pager = pager,
                )
            )
        }.onFailure(Throwable::printStackTrace)
    }

    /**
     * Stores code, headers and protocol before reporting, so the values are in place for
     * responseBodyEnd and callEnd even if this report throws.
     */
    override fun responseHeadersEnd(call: Call, response: Response) {
        super.responseHeadersEnd(call, response)
        responseCode = response.code
        responseHeaders = response.headers
        protocol = response.protocol
        runCatching {
            NBManager.getInstance().reportPerf(
                NbPerfBean.newApiPerf("resp_header_end", getUrl(call), getCallId(call),  pager = pager,)
            )
        }.onFailure(Throwable::printStackTrace)
    }

    override fun responseHeadersStart(call: Call) {
        super.responseHeadersStart(call)
        runCatching {
            NBManager.getInstance().reportPerf(
                NbPerfBean.newApiPerf("resp_header_start", getUrl(call), getCallId(call),  pager = pager,)
            )
        }.onFailure(Throwable::printStackTrace)
    }


    /**
     * TLS events occur only when a new HTTPS connection is set up; plain or reused connections
     * skip them.
     */
    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        super.secureConnectEnd(call, handshake)
        runCatching {
            NBManager.getInstance().reportPerf(
                NbPerfBean.newApiPerf("ssl_end", getUrl(call), getCallId(call), pager = pager,)
            )
        }.onFailure(Throwable::printStackTrace)
    }

    override fun secureConnectStart(call: Call) {
        super.secureConnectStart(call)
        runCatching {
            NBManager.getInstance().reportPerf(
                NbPerfBean.newApiPerf("ssl_start", getUrl(call), getCallId(call), pager = pager,)
            )
        }.onFailure(Throwable::printStackTrace)
    }

}
