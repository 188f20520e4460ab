/*
 * Tracks one image request and reports how it ended to performance tracking. The constructor sets
 * a random UUID trace id, a `dirty` flag from `AbBucket` for "img", and the request's url. On
 * failure the code logs and may send the stored `perfBean` plus an img_end "failed" event, and may
 * separately send img_error. On success it sends the stored bean plus img_end "success". Two
 * shared companion flags and a caller-assigned `perfBean` decide which events are sent.
 */
package disk.cache

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.renvovia.android.library.bee.NBManager
import com.renvovia.library.bean.NbPerfBean
import com.renvovia.log.utils.LogUtil
import app.imageload.ImageRequest
import perf.AbBucket
import java.io.Serializable
import java.util.UUID

/**
 * Reports the outcome of one image request (img_end, img_error) to performance tracking.
 */
class DiskJournal {
    @JvmField
    val config: Any?

    @JvmField
    val traceId: Serializable?

    @JvmField
    val url: Any?

    @JvmField
    var dirty: Boolean = false

    @JvmField
    var perfBean: Any? = null

    constructor(config: ImageRequest) {
        this.config = config
        val id = UUID.randomUUID().toString()
        this.traceId = id
        // `dirty` is true only when `AbBucket` puts "img" in its bucket, and both img_end paths
        // require it.
        this.dirty = AbBucket.isInBucket("img")
        this.url = config.url
    }

    /**
     * Reports nothing, not even img_error, when the url is null or empty, the exception is null,
     * or the exception has no root causes; `retry` is stored in `extra` as a string.
     */
    fun reportLoadFailure(e: GlideException?, retry: Int) {
        val url = this.url as String?
        if (url.isNullOrEmpty() || e == null || e.rootCauses.isNullOrEmpty()) {
            return  // 如果参数校验失败，直接返回
        }
        LogUtil.e(
            "ImagePerfHelper",
            "image load failed: $url with error: ${e.message}",
        )
        val loadConfig = (config as ImageRequest).transition
        // A transition whose `offsetX` is 4 suppresses img_end, but img_error below still goes
        // out.
        val excluded = loadConfig != null && loadConfig.offsetX == 4
        if (!excluded && successTracing && dirty && perfBean != null) {
            // The stored bean is sent first, followed by a new img_end event with the same trace
            // id.
            NBManager.getInstance().reportPerf(perfBean as NbPerfBean)
            val map = mapOf(
                "failReason" to (e.message ?: "unknown"),
                "retry" to retry.toString(),
            )
            NBManager.getInstance().reportPerf(
                NbPerfBean(
                    type = "img",
                    name = "img_end",
                    url = url,
                    status = "failed",
                    traceId = traceId as String?,
                    extra = map,
                ),
            )
        }
        // Runs apart from the img_end block, so with both flags on, one failure sends three
        // reports: the stored bean, img_end and img_error.
        if (errorTracing) {
            val map = mapOf(
                "failReason" to (e.message ?: "unknown"),
                "retry" to retry.toString(),
            )
            NBManager.getInstance().reportPerf(
                NbPerfBean(
                    type = "img",
                    name = "img_error",
                    url = url,
                    status = "failed",
                    traceId = traceId as String?,
                    extra = map,
                ),
            )
        }
    }

    fun reportLoadSuccess(dataSource: DataSource, retry: Int) {
        // A null url returns without reporting, while an empty url still passes this check.
        val url = this.url as String? ?: return
        val loadConfig = (config as ImageRequest).transition
        // Only `DataSource.REMOTE` loads are reported, so loads served from other sources send
        // nothing.
        if ((loadConfig == null || loadConfig.offsetX != 4) &&
            successTracing && dirty && dataSource == DataSource.REMOTE && perfBean != null
        ) {
            NBManager.getInstance().reportPerf(perfBean as NbPerfBean)
            val map = mapOf(
                "retry" to retry.toString(),
            )
            NBManager.getInstance().reportPerf(
                NbPerfBean(
                    type = "img",
                    name = "img_end",
                    url = url,
                    status = "success",
                    traceId = traceId as String?,
                    extra = map,
                ),
            )
        }
    }

    /**
     * These process-wide switches are shared by every instance and default to false, so nothing is
     * reported until they are set.
     */
    companion object {
        @JvmField
        var errorTracing: Boolean = false

        @JvmField
        var successTracing: Boolean = false
    }
}
