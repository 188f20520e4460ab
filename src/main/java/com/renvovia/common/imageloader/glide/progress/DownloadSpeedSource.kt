/*
 * Wraps an image response body's source so that each read adds to a running byte count. On a read
 * that completes a successful body larger than 4 KiB, it records a download speed sample in a
 * bounded shared deque and stores the current device level. Whenever the count has changed, a
 * progress fraction is posted to the main thread through the holder's listener. It reads response,
 * body, url and mListener from the ProgressResponseBody it was created with, so those must be set
 * before reading starts.
 */
package com.renvovia.common.imageloader.glide.progress

import androidx.work.impl.x_2
import app.context.AppContext
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.library.bean.DeviceBean
import imageconfig.ImageConfigHolder
import java.io.IOException
import kotlin.collections.ArrayDeque
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import speed.SpeedSampleHolder

/**
 * 统计图片下载速度，并回调下载进度
 */
class DownloadSpeedSource internal constructor(private val holder: ProgressResponseBody, source: BufferedSource?) :
    ForwardingSource(source!!) {

    private var bytesRead: Long = 0
    private var startTimeMillis: Long = 0
    private var lastReportedBytes = 0L

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        // The clock starts on the first read rather than at construction, so waiting before the
        // body is consumed is not counted; zero doubles as the unset marker.
        if (startTimeMillis == 0L) {
            startTimeMillis = System.currentTimeMillis()
        }
        val readBytes = super.read(sink, byteCount)
        // End of stream (-1) adds nothing, so bytesRead stays equal to the bytes actually
        // delivered.
        bytesRead += if (readBytes == -1L) 0 else readBytes

        //判断是图片请求，统计下载速度
        if (readBytes != -1L && holder.response.isSuccessful && bytesRead == holder.body.contentLength() &&
            (bytesRead > (1024 * 4) && !holder.url.contains("_w96_q85"))
        ) {

            // When contentLength is -1, bytesRead never equals it, so no sample is taken.
            val spent = System.currentTimeMillis() - startTimeMillis
            if (spent > 0) {
                // Bytes per second: for example, 200000 bytes in 500 ms gives 200000 / 0.5 =
                // 400000.
                val speed = (bytesRead / (spent / 1000F)).toLong()
                @Suppress("UNCHECKED_CAST")
                val speedSamples = (x_2.k!!.h as SpeedSampleHolder).samples as ArrayDeque<Long>
                synchronized(speedSamples) {
                    // Keeps at most 10 samples and drops the oldest first; the lock keeps
                    // concurrent downloads from interleaving updates to the same deque.
                    if (speedSamples.size >= 10) speedSamples.removeFirst()
                    speedSamples.addLast(speed)
                }
                ImageConfigHolder.getScene(AppContext.getApplication())?.let {
                    AppCacheHelper.putStringPref(AppContext.getApplication(), "k_device_level", it.level)
                    (x_2.k!!.d as DeviceBean).level = it.level
                }
            }

        }
        // Skips the callback when a read leaves the count unchanged, such as the final -1 read.
        if (holder.mListener != null && lastReportedBytes != bytesRead) {
            lastReportedBytes = bytesRead
            // For example, 512 of 2048 bytes gives 0.25.
            val progress = bytesRead / (1f * holder.body.contentLength())
            ProgressResponseBody.mainHandler.post {
                holder.mListener!!.onDownload(
                    progress
                )
            }
        }
        return readBytes
    }
}
