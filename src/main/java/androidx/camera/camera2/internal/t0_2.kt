/*
 * `t0_2` implements three unrelated callbacks, and each one reads `a_4`, `b` and `c` differently.
 * `apply` turns each capture configuration in `c` into a request builder, using the state held in
 * `b`. It reprocesses a buffered image when one is available, otherwise picks a template, and
 * optionally forces always-flash auto-exposure. It then submits all built requests together and
 * returns one combined future. `execute` schedules an upload, and `onActivityResult` forwards a
 * result and then unregisters the stored callback.
 */
package androidx.camera.camera2.internal

import android.content.Intent
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.media.Image
import android.util.Pair
import capture.CaptureResultTag
import concurrent.ExecutorProvider
import concurrent.FutureAdapter
import futures.AsyncTransform
import futures.CombinedListFuture
import logging.LogHelper
import options.CaptureOptions
import sdk.ResultCallbackRegistry
import sync.GuardedSection
import transport.TransportKey
import uploader.UploadRunner
import util.ActivityResultDispatcher
import java.util.ArrayList
import java.util.NoSuchElementException
import kotlin.jvm.internal.Ref

class t0_2(
    @JvmField val a_4: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?
) : AsyncTransform, androidx.activity.result.a_2, GuardedSection {

    constructor(b: ResultCallbackRegistry?, a_4: Int, c1: Ref.ObjectRef<Any?>?) : this(a_4, b, c1)

    /**
     * The `result` argument is not read. Output depends only on `b` and `c`.
     */
    override fun apply(result: Any?): com.google.common.util.concurrent.ListenableFuture<*> {
        val b: w0_2 = this.b as w0_2
        val captureFutureList: MutableList<com.google.common.util.concurrent.ListenableFuture<*>> = ArrayList()
        val captureBuilderList: MutableList<androidx.camera.core.impl.g0_2> = ArrayList()
        for (captureInfo in c as ArrayList<androidx.camera.core.impl.g0_2>) {
            val captureBuilder = e1_2(captureInfo)
            var requestStage: androidx.camera.core.impl.p_2? = null
            val d: s = b.d
            val template = captureInfo.c
            if (template == 5) {
                // Zero-shutter-lag capture: reprocess a buffered image when one is available.
                val l: w2_2 = d.l
                // Reprocessing is tried only when both `l.d` and `l.c` are false.
                if (!l.d && !l.c) {
                    var imageProxy: androidx.camera.core.ImageProxy?
                    try {
                        imageProxy = l.b.y() as androidx.camera.core.ImageProxy?
                    } catch (e: NoSuchElementException) {
                        LogHelper.error("ZslControlImpl")
                        imageProxy = null
                    }
                    if (imageProxy != null) {
                        val l2: w2_2 = d.l
                        val image: Image? = imageProxy.j0()
                        val writer = l2.j
                        // Both the writer and the underlying image must exist. Otherwise
                        // `requestStage` stays null.
                        if (writer != null && image != null) {
                            val queued = try {
                                writer.queueInputImage(image)
                                true
                            } catch (e: IllegalStateException) {
                                e.message
                                LogHelper.error("ZslControlImpl")
                                false
                            }
                            // The tag's capture result is used only after the image was queued
                            // successfully. A failed queue falls back to choosing a template.
                            if (queued) {
                                val tagBundle = imageProxy.a0()
                                if (tagBundle is CaptureResultTag) {
                                    requestStage = tagBundle.captureResult
                                }
                            }
                        }
                    }
                }
            }
            // When a reprocess stage was found, template selection is skipped entirely.
            if (requestStage != null) {
                captureBuilder.h = requestStage
            } else {
                var captureTemplate = -1
                // For example, `b.a`=3 with `b.f` false forces template 4 whatever the config
                // says. Otherwise, config template -1 or 5 becomes 2, and any other value such as
                // 1 leaves the builder's template unchanged.
                if (b.a == 3 && !b.f) {
                    captureTemplate = 4
                } else if (template == -1 || template == 5) {
                    captureTemplate = 2
                }
                if (captureTemplate != -1) {
                    captureBuilder.a = captureTemplate
                }
            }
            // The always-flash override applies only when `a_4` is 0 and both flags on `b.e` are
            // set.
            if (b.e.precaptureStarted && a_4 == 0 && b.e.overrideEnabled) {
                // Force the AE mode to always-flash
                val builder = androidx.camera.core.impl.z0_2.h()
                builder.o(CaptureOptions.createOptionKey(CaptureRequest.CONTROL_AE_MODE),
                    CameraMetadata.CONTROL_AE_MODE_ON_ALWAYS_FLASH)
                captureBuilder.c(
                    CaptureOptions(
                        androidx.camera.core.impl.e1_2
                            .d(builder), 24
                    )
                )
            }
            // One future and one built request are added per configuration, in the same order, so
            // index i in both lists refers to the same configuration.
            captureFutureList.add(FutureAdapter.getFuture(m(b, captureBuilder)))
            captureBuilderList.add(captureBuilder.d())
        }
        // All requests are submitted in a single batch after the loop. An empty `c` submits an
        // empty list and combines no futures.
        b.d.w(captureBuilderList)
        return CombinedListFuture(ArrayList<com.google.common.util.concurrent.ListenableFuture<*>>(captureFutureList),
            true,
            ExecutorProvider.getExecutor()
        )
    }

    override fun execute(): Any? {
        // The scheduled value is one more than `a_4`. For example, `a_4`=2 schedules with 3.
        val function = a_4 + 1
        (b as UploadRunner).scheduler.schedule((c as TransportKey), function, false)
        return null
    }

    override fun onActivityResult(ct: Any?) {
        val mgr = b as ResultCallbackRegistry?
        val requestCode = a_4
        val callbackMutex = c as Ref.ObjectRef<Any?>
        val it = ct as Pair<Int, Intent?>
        ((mgr ?: ActivityResultDispatcher()) as ActivityResultDispatcher).onActivityResult(requestCode, it.first, it.second)
        run {
            // The callback is unregistered and its reference cleared under the callback's own
            // lock. A later call then finds null and skips this step, so it runs at most once per
            // stored callback.
            val d = callbackMutex.element as androidx.activity.result.d_2?
            if (d != null) {
                synchronized(d) {
                    d.unregister()
                    callbackMutex.element = null
                }
            }
        }
    }

}
