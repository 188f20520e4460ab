/*
 * Holds two helpers: one reads a local video's metadata and can save a scaled frame near its
 * start, and the other rewrites a URL's host according to a host-switch config. The URL rewriter
 * consults switchedHosts, which is shared across calls, so each source host is reported to
 * HostSwitchReporter at most once while this object lives. getVideoInfo returns null on any
 * failure. resolveHostUrl returns the parsed original URI whenever no rule applies.
 */
package com.renvovia.business.util

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.media3.common.a_2
import com.renvovia.business.bean.jsbridge.VideoInfoBean
import com.renvovia.common.bean.HostConfigBean
import com.renvovia.common.net.interceptor.HostSwitchReporter
import com.renvovia.common.util.GsonUtils
import util.DensityUtils

object VideoHostUtils {
    /**
     * Keys are source hosts already reported; entries are only added here, never removed.
     */
    @JvmField
    val switchedHosts = LinkedHashMap<String, Boolean>()

    @JvmStatic
    fun getVideoInfo(frameSize: Int, videoPath: String): VideoInfoBean? {
        // Released in finally, so every return path, including the null returns, frees it.
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(videoPath)
            // Duration is in milliseconds; a missing value throws via !!, is caught below, and the
            // call returns null.
            val time =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong()
            // rotation holds the value of METADATA_KEY_VIDEO_WIDTH and is passed on as
            // bitmapRotation.
            val rotation = retriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
            )
            val height = retriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
            )
            val rotateDegree = retriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION
            )
            // Only the rotation may be missing or non-numeric, falling back to 0; a missing width,
            // height or bitrate aborts the call with null.
            val degree = kotlin.runCatching { rotateDegree!!.toInt() }.getOrDefault(0)
            val bitmapRotation = rotation!!.toInt()
            val bitmapHeight = height!!.toInt()
            val bitRate = retriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_BITRATE
            )!!.toInt()
            val path: String?
            if (frameSize > 0) {
                // Takes the sync frame closest to 1 microsecond, forces the width to frameSize and
                // scales the height to keep the aspect ratio, e.g. a 1920x1080 frame with
                // frameSize 360 becomes 360x202 by integer division.
                retriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)?.let { bmp ->
                    val newBmp = Bitmap.createScaledBitmap(
                        bmp, frameSize, frameSize * bmp.height / bmp.width, false
                    )
                    path = ImageSaver.encodeBitmap(newBmp)
                } ?: run {
                    // If no frame is available, the whole call returns null rather than a bean
                    // without a path.
                    return null
                }
            } else {
                // A frameSize of zero or less skips frame extraction entirely.
                path = null
            }
            // time / 1000 converts milliseconds to whole seconds by truncation, e.g. 4999 ms
            // becomes 4.
            return VideoInfoBean(
                time / 1000, bitmapRotation, bitmapHeight, bitRate, degree, path
            )
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } finally {
            retriever.release()
        }
    }

    /**
     * 动态调整视频的 CDN
     */
    @JvmStatic
    fun resolveHostUrl(url: String): Uri {
        // Uri.parse does not validate its input; a string without a host gives a null host, which
        // is handled below.
        val uri = Uri.parse(url)
        val host = uri.host

        // 1. 获取配置
        val configJson = if (DensityUtils.isConfigLoaded) {
            // When the config is not loaded or the lookup yields nothing, the empty string selects
            // the built-in JSON below.
            a_2.h("host_switch_config", "key", "host_switch_config")?.value ?: ""
        } else ""

        // The config is parsed on every call, and malformed JSON makes Gson throw with nothing
        // here to catch it; the built-in JSON has only imgConfig and apiConfig switch maps and no
        // videoConfig key.
        val config = GsonUtils.gson.fromJson(configJson.ifEmpty {
            "{\n\t\"imgConfig\": {\n\t\t\"switchMap\": {\n\t\t\t\"img101.shopfront.example\": {\n\t\t\t\t\"autoSwitch\": true,\n\t\t\t\t\"autoSwitchThreshold\": 5,\n\t\t\t\t\"forceSwitch\": false,\n\t\t\t\t\"targetHosts\": [\"img201.shopfront.example\"]\n\t\t\t},\n\t\t\t\"img102.shopfront.example\": {\n\t\t\t\t\"autoSwitch\": true,\n\t\t\t\t\"autoSwitchThreshold\": 5,\n\t\t\t\t\"forceSwitch\": false,\n\t\t\t\t\"targetHosts\": [\"img202.shopfront.example\"]\n\t\t\t},\n\t\t\t\"img104.shopfront.example\": {\n\t\t\t\t\"autoSwitch\": true,\n\t\t\t\t\"autoSwitchThreshold\": 5,\n\t\t\t\t\"forceSwitch\": false,\n\t\t\t\t\"targetHosts\": [\"img204.shopfront.example\"]\n\t\t\t},\n\t\t\t\"img101.outletshop.example\": {\n\t\t\t\t\"autoSwitch\": true,\n\t\t\t\t\"autoSwitchThreshold\": 5,\n\t\t\t\t\"forceSwitch\": false,\n\t\t\t\t\"targetHosts\": [\"img201.outletshop.example\"]\n\t\t\t},\n\t\t\t\"img104.outletshop.example\": {\n\t\t\t\t\"autoSwitch\": true,\n\t\t\t\t\"autoSwitchThreshold\": 5,\n\t\t\t\t\"forceSwitch\": false,\n\t\t\t\t\"targetHosts\": [\"img204.outletshop.example\"]\n\t\t\t},\n\t\t\t\"img.imgcdn.example\": {\n\t\t\t\t\"autoSwitch\": true,\n\t\t\t\t\"autoSwitchThreshold\": 5,\n\t\t\t\t\"forceSwitch\": false,\n\t\t\t\t\"targetHosts\": [\"img1.imgcdn.example\"]\n\t\t\t}\n\t\t}\n\t},\n\t\"apiConfig\": {\n\t\t\"switchMap\": {\n\t\t\t\"api-shop-in.outletshop.example\": {\n\t\t\t\t\"autoSwitch\": true,\n\t\t\t\t\"autoSwitchThreshold\": 5,\n\t\t\t\t\"forceSwitch\": false,\n\t\t\t\t\"targetHosts\": [\"api-shop-in1.outletshop.example\"]\n\t\t\t},\n\t\t\t\"api-shop-iq.outletshop.example\": {\n\t\t\t\t\"autoSwitch\": true,\n\t\t\t\t\"autoSwitchThreshold\": 5,\n\t\t\t\t\"forceSwitch\": false,\n\t\t\t\t\"targetHosts\": [\"api-shop-iq1.outletshop.example\"]\n\t\t\t},\n\t\t\t\"api-shop-in.shopfront.example\": {\n\t\t\t\t\"autoSwitch\": true,\n\t\t\t\t\"autoSwitchThreshold\": 5,\n\t\t\t\t\"forceSwitch\": false,\n\t\t\t\t\"targetHosts\": [\"api-shop-in1.shopfront.example\"]\n\t\t\t},\n\t\t\t\"api-shop-mx.shopfront.example\": {\n\t\t\t\t\"autoSwitch\": true,\n\t\t\t\t\"autoSwitchThreshold\": 5,\n\t\t\t\t\"forceSwitch\": false,\n\t\t\t\t\"targetHosts\": [\"api-shop-mx1.shopfront.example\"]\n\t\t\t},\n\t\t\t\"api-shop-us.shopfront.example\": {\n\t\t\t\t\"autoSwitch\": true,\n\t\t\t\t\"autoSwitchThreshold\": 5,\n\t\t\t\t\"forceSwitch\": false,\n\t\t\t\t\"targetHosts\": [\"api-shop-us1.shopfront.example\"]\n\t\t\t},\n\t\t\t\"api-shop-uk.shopfront.example\": {\n\t\t\t\t\"autoSwitch\": true,\n\t\t\t\t\"autoSwitchThreshold\": 5,\n\t\t\t\t\"forceSwitch\": false,\n\t\t\t\t\"targetHosts\": [\"api-shop-uk1.shopfront.example\"]\n\t\t\t},\n\t\t\t\"api-shop-br.shopfront.example\": {\n\t\t\t\t\"autoSwitch\": true,\n\t\t\t\t\"autoSwitchThreshold\": 5,\n\t\t\t\t\"forceSwitch\": false,\n\t\t\t\t\"targetHosts\": [\"api-shop-br1.shopfront.example\"]\n\t\t\t},\n\t\t\t\"api-core-in.outletshop.example\": {\n\t\t\t\t\"autoSwitch\": true,\n\t\t\t\t\"autoSwitchThreshold\": 5,\n\t\t\t\t\"forceSwitch\": false,\n\t\t\t\t\"targetHosts\": [\"api-core-in1.outletshop.example\"]\n\t\t\t},\n\t\t\t\"api-core-iq.outletshop.example\": {\n\t\t\t\t\"autoSwitch\": true,\n\t\t\t\t\"autoSwitchThreshold\": 5,\n\t\t\t\t\"forceSwitch\": false,\n\t\t\t\t\"targetHosts\": [\"api-core-iq1.outletshop.example\"]\n\t\t\t},\n\t\t\t\"api-core-in.shopfront.example\": {\n\t\t\t\t\"autoSwitch\": true,\n\t\t\t\t\"autoSwitchThreshold\": 5,\n\t\t\t\t\"forceSwitch\": false,\n\t\t\t\t\"targetHosts\": [\"api-core-in1.shopfront.example\"]\n\t\t\t},\n\t\t\t\"api-core-mx.shopfront.example\": {\n\t\t\t\t\"autoSwitch\": true,\n\t\t\t\t\"autoSwitchThreshold\": 5,\n\t\t\t\t\"forceSwitch\": false,\n\t\t\t\t\"targetHosts\": [\"api-core-mx1.shopfront.example\"]\n\t\t\t},\n\t\t\t\"api-core-us.shopfront.example\": {\n\t\t\t\t\"autoSwitch\": true,\n\t\t\t\t\"autoSwitchThreshold\": 5,\n\t\t\t\t\"forceSwitch\": false,\n\t\t\t\t\"targetHosts\": [\"api-core-us1.shopfront.example\"]\n\t\t\t},\n\t\t\t\"api-core-uk.shopfront.example\": {\n\t\t\t\t\"autoSwitch\": true,\n\t\t\t\t\"autoSwitchThreshold\": 5,\n\t\t\t\t\"forceSwitch\": false,\n\t\t\t\t\"targetHosts\": [\"api-core-uk1.shopfront.example\"]\n\t\t\t},\n\t\t\t\"api-core-br.shopfront.example\": {\n\t\t\t\t\"autoSwitch\": true,\n\t\t\t\t\"autoSwitchThreshold\": 5,\n\t\t\t\t\"forceSwitch\": false,\n\t\t\t\t\"targetHosts\": [\"api-core-br.shopfront.example\"]\n\t\t\t}\n\t\t}\n\t}\n}"
        }, HostConfigBean::class.java)

        // 2. 匹配 VideoConfig
        val videoConfig = config.videoConfig ?: return uri
        // A missing video section or a URL without a host returns the parsed original URI
        // unchanged.
        if (host == null) return uri

        // 3. 尝试匹配 host
        val item = videoConfig.switchMap[host] ?: return uri

        // 4. 是否启用转发
        val shouldForward = item.forceSwitch
        // Only forceSwitch enables rewriting; autoSwitchThreshold is never read here, and
        // autoSwitch is only passed to the reporter.
        if (!shouldForward) return uri

        // 5. 获取目标 host
        val targetList = item.targetHosts
        if (targetList.isNullOrEmpty()) return uri
        // Only the first target host is used. The rewrite replaces the host inside the encoded
        // authority, so a port survives, e.g. a rule from a.example to b.example turns
        // a.example:8080 into b.example:8080.
        val targetHost = targetList[0]

        //  6. 替换 host, 构造新的 URI
        val newUrl = uri.buildUpon().encodedAuthority(uri.encodedAuthority?.replace(host, targetHost)).build().toString()

        // Only the first switch of each host is reported; later calls still rewrite the URL but
        // skip the report.
        if (switchedHosts[host] != true) {
            HostSwitchReporter.reportSwitch(
                host, targetHost, item.forceSwitch, item.autoSwitch
            )
            switchedHosts[host] = true
        }

        // The rewritten string is parsed again, so the caller gets a new Uri rather than the one
        // it passed in.
        return Uri.parse(newUrl)
    }
}
