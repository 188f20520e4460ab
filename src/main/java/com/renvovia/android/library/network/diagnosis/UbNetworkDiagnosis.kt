/*
 * Runs a staged network diagnosis and reports it through a progress callback. startDiagnosis calls
 * the private stages in a fixed order: network snapshot, system DNS lookups, DNS-over-HTTPS
 * queries, then HTTP checks of API and resource URLs. It then assembles one DiagnosisResult. The
 * DNS, DoH and HTTP stages fan work out as coroutines on the IO dispatcher, capped by a semaphore
 * sized from the config, and turn per-item failures into result entries rather than exceptions.
 * The two OkHttp clients live as long as the instance and are released only by cleanup.
 */
package com.renvovia.android.library.network.diagnosis

import android.content.Context
import android.os.Build
import android.webkit.WebSettings
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Semaphore
import network.NetworkMonitor
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.InetAddress
import java.net.URL
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

// Function to generate User-Agent dynamically
fun getUserAgent(context: Context): String {
    // Any exception from the WebView default user agent lookup falls back to a string built from
    // the OS release and device model, so the caller always gets a value.
    return try {
        WebSettings.getDefaultUserAgent(context)
    } catch (e: Exception) {
        // Fallback User-Agent
        "UbNetwork/1.0 (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
    }
}

/**
 * Parses Server-Timing header value.
 * Format: "metric-name;dur=123.45, metric2;dur=67.89"
 */
fun parseServerTiming(headerValue: String?): Map<String, String>? {
    // Null, empty or whitespace-only input yields null, not an empty map.
    if (headerValue.isNullOrBlank()) return null
    return try {
        // Each comma-separated entry keeps only its name and its dur value; for example
        // "db;dur=53.2, miss, cpu;desc=x;dur=2" gives {db=53.2, cpu=2}, since "miss" has no dur. A
        // repeated name keeps its last duration, and if no entry survives the result is null.
        headerValue.split(",").mapNotNull { entry ->
            val parts = entry.trim().split(";")
            val metricName = parts.firstOrNull()?.trim()
            val durationPart = parts.drop(1).firstOrNull { it.trim().startsWith("dur=") }
            // A dur that is empty, "-" or not a number drops the whole entry; the kept value is
            // the trimmed text, not a parsed Double.
            val duration = durationPart?.removePrefix("dur=")?.trim()?.takeIf { it.isNotEmpty() && it != "-" && it.toDoubleOrNull() != null }
            if (metricName != null && metricName.isNotEmpty() && duration != null) {
                metricName to duration
            } else null
        }.toMap().takeIf { it.isNotEmpty() }
    } catch (e: Exception) {
        null
    }
}

/**
 * 网络诊断工具类
 */
class UbNetworkDiagnosis(
    private val context: Context,
    private val ubNetwork: NetworkMonitor,
    internal val uuid: String = UUID.randomUUID().toString(),
    internal val ua: String = getUserAgent(context),
    private val httpClient: OkHttpClient = TrackInstrument.trackOkHttpBuilder(
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
    ),
    private val dohClient: OkHttpClient = TrackInstrument.trackOkHttpBuilder(
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
    )
) {

    /**
     * Runs every stage in sequence on the IO dispatcher, reporting progress 10, 20, 35, 50, 70,
     * 85, then COMPLETE at 95 and again at 100 before onDiagnosisComplete. Any exception escaping
     * a stage, such as a URL that can't be parsed or a concurrency value below 1 (the semaphore
     * rejects it), skips the remaining stages and ends in onDiagnosisError with UNKNOWN_ERROR and
     * the exception message.
     */
    suspend fun startDiagnosis(
        config: NetworkDiagnosisConfig,
        callback: DiagnosisProgressCallback
    ) {
        withContext(Dispatchers.IO) {
            try {
                callback.onDiagnosisStart()

                // 网络信息
                callback.onProgressUpdate(DiagnosisStage.NETWORK_INFO, 10)
                val networkInfo = getNetworkInfo()

                // DNS 解析
                callback.onProgressUpdate(DiagnosisStage.DNS_RESOLVE, 20)
                // Hosts from both API and resource URLs are collected once here, and the DNS, DoH
                // and traceroute stages all reuse this set.
                val hosts = extractAllHosts(config)
                val dnsResults = performDnsResolve(hosts, config.config.dnsConcurrence)

                // DoH 解析
                callback.onProgressUpdate(DiagnosisStage.DOH_RESOLVE, 35)
                // Every DoH server is asked about every host, so the work grows as servers times
                // hosts.
                val dohResults = performDohResolve(hosts, config.dohServer, config.config.dnsConcurrence)

                // API 测试
                callback.onProgressUpdate(DiagnosisStage.API_TEST, 50)
                val apiResults = performApiTest(config.apiResource, config.config.apiConcurrence)

                // 资源测试
                callback.onProgressUpdate(DiagnosisStage.RESOURCE_TEST, 70)
                val resourceResults = performResourceTest(config.resource, config.config.resourceConcurrence)

                // Traceroute
                callback.onProgressUpdate(DiagnosisStage.TRACEROUTE, 85)
                // The host set keeps insertion order, so take(3) picks the first three distinct
                // hosts, API URLs before resource URLs.
                val tracerouteResults = performTraceroute(hosts.take(3), config.config.traceConcurrence)

                // 生成结果
                callback.onProgressUpdate(DiagnosisStage.COMPLETE, 95)
                // The DNS server list is read from a fresh snapshot here, so it can differ from
                // the snapshot used for network info.
                val result = DiagnosisResult(
                    platform = "android",
                    trigger = null,
                    ua = ua,
                    uuid = uuid,
                    network = networkInfo,
                    dns = DnsInfo(
                        dnsServer = getDnsServers(),
                        resolved = dnsResults,
                        doh = dohResults
                    ),
                    connectivity = ConnectivityInfo(
                        api = apiResults,
                        resources = resourceResults
                    ),
                    traceroute = tracerouteResults
                )

                callback.onProgressUpdate(DiagnosisStage.COMPLETE, 100)
                callback.onDiagnosisComplete(result)

            } catch (e: Exception) {
                callback.onDiagnosisError(DiagnosisStage.UNKNOWN_ERROR, e.message)
            }
        }
    }

    /**
     * Builds NetworkInfo from one monitor snapshot plus the carrier name of the default data
     * subscription. The carrier is null when there is no valid data subscription, when the
     * operator name is empty, or when the telephony lookup throws.
     */
    private fun getNetworkInfo(): NetworkInfo {
        val snapshot = ubNetwork.currentSnapshot()

        val carrier = try {
            val subId = SubscriptionManager.getDefaultDataSubscriptionId()
            if (subId != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
                val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                tm.createForSubscriptionId(subId).networkOperatorName?.takeIf { it.isNotEmpty() }
            } else null
        } catch (e: Exception) { null }

        val type = snapshot.networkType
        return NetworkInfo(
            // 非 WiFi 时回退到 generation
            type = if (type.name == "WIFI") "WIFI" else snapshot.generation ?: type.name,
            ip = null,
            carrier = carrier,
            proxy = snapshot.proxy != null,
            vpn = snapshot.vpnActive,
            lowPowerMode = snapshot.isPowerSaving,
            saveDataMode = snapshot.isDataSaver,
            isNetworkConnected = snapshot.isConnected,
            bandwidth = BandwidthInfo(
                downKbps = snapshot.bandwidth.downstreamKbps,
                upKbps = snapshot.bandwidth.upstreamKbps
            )
        )
    }

    private fun getDnsServers(): List<String> {
        val snapshot = ubNetwork.currentSnapshot()
        // Any server whose hostAddress is null is dropped, and the rest keep their order.
        return snapshot.dnsServers.mapNotNull { it.hostAddress }
    }

    private fun extractAllHosts(config: NetworkDiagnosisConfig): Set<String> {
        // distinct removes only identical configs; the Set below is what merges different URLs on
        // one host, so two paths on one host plus one URL on a second host give two hosts. A URL
        // that java.net.URL can't parse throws here and ends the diagnosis through the error
        // callback.
        val allUrls = (config.apiResource + config.resource).distinct().map { it.url }
        return allUrls
            .map { URL(it).host }
            .toSet()
    }

    /**
     * Resolves each host through the system resolver, at most concurrency lookups at a time, with
     * results in the host set's order. getByName returns a single address, so only that one IP is
     * recorded per host.
     */
    private suspend fun performDnsResolve(hosts: Set<String>, concurrency: Int): List<DnsResolveResult> {
        return withContext(Dispatchers.IO) {
            val semaphore = Semaphore(concurrency)

            hosts.map { host ->
                async {
                    semaphore.acquire()
                    try {
                        val startTime = System.currentTimeMillis()
                        try {
                            val address = InetAddress.getByName(host)
                            val duration = System.currentTimeMillis() - startTime
                            DnsResolveResult(
                                host = host,
                                ip = address.hostAddress,
                                timeMs = duration
                            )
                        } catch (e: Exception) {
                            // A failed lookup is still timed, so the error entry shows how long it
                            // took to fail.
                            val duration = System.currentTimeMillis() - startTime
                            DnsResolveResult(
                                host = host,
                                ip = null,
                                timeMs = duration,
                                error = e.message
                            )
                        }
                    } finally {
                        // Release sits in finally so the permit comes back even when the lookup or
                        // the coroutine fails; otherwise hosts still waiting could never acquire
                        // one.
                        semaphore.release()
                    }
                }
            }.awaitAll()
        }
    }

    /**
     * The semaphore limits how many DoH servers are worked on at once. Within one server all hosts
     * are queried in parallel with no further cap, and each server's entries come back in host
     * order.
     */
    private suspend fun performDohResolve(
        hosts: Set<String>,
        dohServers: List<String>,
        concurrency: Int
    ): List<DohResult> {
        return withContext(Dispatchers.IO) {
            val semaphore = Semaphore(concurrency)

            dohServers.map { server ->
                async {
                    semaphore.acquire()
                    try {
                        val hostResults = hosts.map { host ->
                            async {
                                performSingleDohQuery(server, host)
                            }
                        }.awaitAll()

                        DohResult(
                            server = server,
                            resolved = hostResults
                        )
                    } finally {
                        semaphore.release()
                    }
                }
            }.awaitAll()
        }
    }

    /**
     * Sends one DoH GET query for host to server and returns the first address parsed from the
     * wire-format answer. A network error, a non-2xx status, a missing body or a parse exception
     * each becomes an entry with a null ip and error text instead of being thrown.
     */
    private suspend fun performSingleDohQuery(server: String, host: String): DnsResolveResult {
        val startTime = System.currentTimeMillis()
        return try {
            // 使用 DnsWireFormat 生成标准的 DNS 查询包 (QTYPE=1 表示 A 记录)
            val encodedQuery = DnsWireFormat.encodeDnsQueryForGet(host, 1)
            val base64Dns = encodedQuery
            // The encoded query goes into the dns parameter, joined with & when the server URL
            // already has a query string and with ? otherwise.
            val fullUrl = if (server.contains("?")) "$server&dns=$base64Dns" else "$server?dns=$base64Dns"

            val request = Request.Builder()
                .url(fullUrl)
                .get()
                .addHeader("Accept", "application/dns-message")
                .build()

            // Bridges the callback-based enqueue into this suspend function; an IOException
            // resumes with an exception that lands in the catch below.
            val response = suspendCoroutine<Response> { cont ->
                FirebasePerfOkHttpClient.enqueue(dohClient.newCall(request), object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        cont.resumeWithException(e)
                    }
                    override fun onResponse(call: Call, response: Response) {
                        cont.resume(response)
                    }
                })
            }

            // Time is taken when response headers arrive, before the body is read, so it leaves
            // out the body download.
            val duration = System.currentTimeMillis() - startTime
            response.use {
                if (it.isSuccessful) {
                    // This return leaves the whole function from inside use, which still closes
                    // the response.
                    val bytes = it.body?.bytes() ?: return DnsResolveResult(host, null, duration, "Empty response body")
                    val ips = DnsWireFormat.parseDnsResponse(bytes)
                    // An answer with no addresses gives a null ip but no error text.
                    DnsResolveResult(host, ips.firstOrNull(), duration)
                } else {
                    DnsResolveResult(host, null, duration, "HTTP ${it.code}")
                }
            }
        } catch (e: Exception) {
            val duration = System.currentTimeMillis() - startTime
            DnsResolveResult(host, null, duration, e.message)
        }
    }

    /**
     * Runs performHttpRequest for each API config, at most concurrency at a time, and returns
     * results in input order.
     */
    private suspend fun performApiTest(apiUrls: List<ResourceConfig>, concurrency: Int): List<ResourceTestResult> {
        return withContext(Dispatchers.IO) {
            val semaphore = Semaphore(concurrency)

            apiUrls.map { config ->
                async {
                    semaphore.acquire()
                    try {
                        performHttpRequest(config)
                    } finally {
                        semaphore.release()
                    }
                }
            }.awaitAll()
        }
    }

    /**
     * Uses the same bounded fan-out as performApiTest, applied to the resource list.
     */
    private suspend fun performResourceTest(resources: List<ResourceConfig>, concurrency: Int): List<ResourceTestResult> {
        return withContext(Dispatchers.IO) {
            val semaphore = Semaphore(concurrency)

            resources.map { config ->
                async {
                    semaphore.acquire()
                    try {
                        performHttpRequest(config)
                    } finally {
                        semaphore.release()
                    }
                }
            }.awaitAll()
        }
    }

    /**
     * Issues a GET with this instance's User-Agent and records the status, the time until response
     * headers, Server-Timing metrics and the declared body size. Any HTTP status, including 4xx
     * and 5xx, counts as a completed test with no errMsg.
     */
    private suspend fun performHttpRequest(config: ResourceConfig): ResourceTestResult {
        val startTime = System.currentTimeMillis()
        return try {
            val request = Request.Builder()
                .url(config.url)
                .addHeader("User-Agent", ua)
                .build()

            val response = suspendCoroutine<Response> { cont ->
                FirebasePerfOkHttpClient.enqueue(httpClient.newCall(request), object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        cont.resumeWithException(e)
                    }
                    override fun onResponse(call: Call, response: Response) {
                        cont.resume(response)
                    }
                })
            }

            val duration = System.currentTimeMillis() - startTime
            response.use {
                // The body is never read, so responseSize is the declared contentLength, which is
                // -1 when unknown; 0 appears only when there is no body at all.
                ResourceTestResult(
                    url = config.url,
                    type = config.type,
                    status = it.code,
                    timeMs = duration,
                    serverTiming = parseServerTiming(it.header("server-timing")),
                    responseSize = it.body?.contentLength() ?: 0L,
                    disableSwitch = config.disableSwitch
                )
            }
        } catch (e: Exception) {
            val duration = System.currentTimeMillis() - startTime
            // The error text pairs the exception's simple class name with its message, or with
            // "Unknown error" when the message is null.
            ResourceTestResult(
                url = config.url,
                type = config.type,
                status = -1,
                timeMs = duration,
                errMsg = "${e.javaClass.simpleName}: ${e.message ?: "Unknown error"}",
                disableSwitch = config.disableSwitch
            )
        }
    }

    private suspend fun performTraceroute(hosts: List<String>, concurrency: Int): List<TracerouteResult>? {
        return null
    }

    /**
     * Shuts down the dispatcher executors of both clients, including clients passed to the
     * constructor; calls enqueued afterwards can no longer run, so call this only once no
     * diagnosis is running.
     */
    fun cleanup() {
        httpClient.dispatcher.executorService.shutdown()
        dohClient.dispatcher.executorService.shutdown()
    }
}
