/*
 * Sends an occasional HEAD request to one URL picked at random from a per-country list in remote
 * config, and turns ping results into perf records. On its first call sendPing reads the sampling
 * ratio and the URL map once. On every call it looks up the list for the upper-cased country,
 * applies sampling, lazily builds a shared OkHttpClient and enqueues the request with its start
 * time. report builds a ping perf event from a URL, a state, a start offset and an optional
 * response.
 */
package app.ping

import app.context.AppContext
import app.device.EnvManager
import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.bumptech.glide.ClientUtils
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.http.client.HttpClientBuilder
import com.renvovia.business.locale.CountryConfig
import com.renvovia.common.util.GsonUtils
import com.renvovia.library.bean.NbPerfBean
import com.renvovia.log.utils.LogUtil
import util.DensityUtils as ConfigUtils
import media.source.OffsetDataSource
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object PingManager {

    var initialized: Boolean = false

    var samplingRatio: Int = 0

    /**
     * Parsed from JSON, this maps upper-case country codes to lists of URL strings, as sendPing
     * reads it.
     */
    var urlMap: Map<*, *>? = null

    fun sendPing() {
        if (!initialized) {
            // The flag is set before loading, so config is read only once, even if it yields
            // nothing.
            initialized = true
            samplingRatio = ConfigUtils.getLong("com_renvovia_pin_log_samplingRatio").toInt()

            ConfigUtils.getString("com_renvovia_pin_url_list").takeIf {
                it.isNotEmpty()
            }?.run {
                urlMap = GsonUtils.gson.fromJson(this, Map::class.java)
            }
        }

        // A ratio of zero turns pings off even when URLs are configured.
        if (samplingRatio == 0) return

        urlMap?.takeIf {
            it.isNotEmpty()
        }?.run {
            val country = CountryConfig.getCountryOrDefault().uppercase()
            (this[country] as List<*>?)?.takeIf {
                it.isNotEmpty()
            }
        }?.run {
            // Only a sampled share of calls picks a random url to ping
            val samplingNumber = (0..100).random()
            // The draw is 0..100 inclusive, so a ratio of 10 passes 11 of 101 draws (about 10.9%),
            // a ratio of 100 or more always passes, and a negative ratio never does.
            if (samplingNumber <= samplingRatio) {
                this[this.indices.random()] as String?
            } else {
                null
            }
        }?.run {
            LogUtil.i("UbcPingManager", "ping url: $this")

            // The client is built on the first real ping and reused by later calls.
            if (client == null) {
                client = TrackInstrument.trackOkHttpBuilder(
                    ClientUtils.createOkHttpBuilder(
                        HttpClientBuilder(
                            AppContext.getApplication()
                        ).apply {
                            EnvManager.isDebug()
                            loggingEnabled = false
                        }
                    )
                )
            }

            // The start time goes along as the offset, so the cost can be measured from this
            // point.
            val start = System.currentTimeMillis()
            try {
                (Request.Builder().url(this).head().build()).let {
                    client?.newCall(it)?.let { call ->
                        FirebasePerfOkHttpClient.enqueue(
                            call,
                            OffsetDataSource().apply {
                                source = this@run
                                offset = start
                            }
                        )
                    }
                }
            } catch (e: Throwable) {
                // a failed ping is ignored
            }
        }
    }

    var client: OkHttpClient? = null

    fun report(url: String, state: String, offset: Long, response: Response?, reason: String?) {
        val timestamp = System.currentTimeMillis()
        // costTime is the gap from offset to now, so offset 1000 and now 1250 give 250. With no
        // response, the status code is -1 and the message falls back to reason.
        NBManager.instance.reportPerf(
            NbPerfBean(
                type = "ping",
                method = "HEAD",
                host = url,
                loadStatus = state,
                extra = mapOf(
                    "statusCode" to (response?.code ?: -1).toString(),
                    "message" to (response?.message ?: reason),
                    "costTime" to (timestamp - offset).toString(),
                )
            )
        )
    }
}
