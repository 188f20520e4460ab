package androidx.camera.camera2.internal.compat

import android.app.Activity
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.text.TextUtils
import android.util.Pair
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.camera.core.u0_2
import androidx.camera.core.SurfaceRequest as x1_2
import androidx.camera.core.y0
import androidx.camera.core.y_2
import androidx.media3.exoplayer.d1_2
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkerParameters
import androidx.work.b0_2
import androidx.work.multiprocess.RemoteListenableWorker
import callbacks.PictureResultCallback
import com.facebook.appevents.ml.ModelManager.Task
import com.renvovia.android.library.bee.BindClickListener as ClickTrackListener
import com.renvovia.android.library.bee.NBClient as EventTracker
import com.renvovia.android.library.bee.expose.ExposeConverters
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.basemodule.R
import com.renvovia.library.bean.NbEventBean
import crashguard.CrashGuard
import extender.ExtenderSession
import io.opentelemetry.exporter.sender.okhttp.internal.OkHttpGrpcSender
import io.opentelemetry.exporter.sender.okhttp.internal.OkHttpHttpSender
import logging.LogHelper
import metadata.MetadataWriter
import app.detail.model.CareInstructionItemBean as CareGuideInfo
import okhttp3.Request
import org.json.JSONObject
import persistence.MetadataFileStore
import prediction.ModelRunner
import preview.TexturePreview
import processor.ProcessorSession
import detailsmodel.DetailsItem as ProductDetailModel
import com.facebook.FacebookSdk as SdkContext
import source.LoadEventDetails
import source.MediaLoadDetails
import source.MediaPeriodKey
import suggestedevents.FeatureHelper
import suggestedevents.PredictionClickListener
import suggestedevents.PredictionHistory
import util.AppInfoUtils
import java.util.Locale
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.function.Consumer

/**
 * Runs one of several small tasks, selected by [a], with up to four captured values.
 */
class b_2(
    @JvmField val a: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val e: Any?
) : Runnable {

    /**
     * Each branch casts b through e to the types its selector expects. A mismatched set throws
     * ClassCastException here.
     */
    override fun run() {
        when(a) {
            // Selectors 0 to 2 forward to the callback held in q_2.b. That callback runs on
            // whichever thread runs this Runnable.
            0 -> {
                ((b as androidx.camera.camera2.internal.q_2).b as CameraCaptureSession.CaptureCallback).onCaptureCompleted(
                    c as CameraCaptureSession,
                    d as CaptureRequest,
                    e as TotalCaptureResult
                )
            }
            1 -> {
                ((b as androidx.camera.camera2.internal.q_2).b as CameraCaptureSession.CaptureCallback).onCaptureProgressed(
                    c as CameraCaptureSession,
                    d as CaptureRequest,
                    e as CaptureResult
                )
            }
            2 -> {
                ((b as androidx.camera.camera2.internal.q_2).b as CameraCaptureSession.CaptureCallback).onCaptureFailed(
                    c as CameraCaptureSession,
                    d as CaptureRequest,
                    e as CaptureFailure
                )
            }
            3 -> {
                val u0 = c as u0_2
                val executor = d as Executor
                val progress = e as PictureResultCallback
                (b as y0).H(u0, executor, progress)
            }
            4 -> {
                val h = (b as d1_2).b.h
                // The pair carries an Int and a MediaPeriodKey, and either may be null.
                val pair = c as Pair<*, *>
                h.onLoadEvent(
                    pair.first as Int?, pair.second as MediaPeriodKey?,
                    d as LoadEventDetails?, e as MediaLoadDetails?
                )
            }
            5 -> {
                val className = c as String
                val params = d as WorkerParameters
                val future = e as androidx.work.impl.utils.futures.i_2
                val j = b as androidx.work.multiprocess.j_2
                // Every failure, even one thrown by the factory, goes to the future instead of
                // leaving run.
                try {
                    val worker = j.c.c.a(j.b, className, params)
                    // A null worker and a worker of the wrong type both fail the future with an
                    // IllegalStateException that names the class.
                    if (worker == null) {
                        val message = "Unable to create an instance of $className"
                        androidx.work.q_2.a()
                        future.k(IllegalStateException(message))
                    } else if (worker !is RemoteListenableWorker) {
                        val message = (className
                                + " does not extend "
                                + RemoteListenableWorker::class.java.name)
                        androidx.work.q_2.a()
                        future.k(IllegalStateException(message))
                    } else {
                        // Start the work inside the worker.
                        future.l(worker.startRemoteWork())
                    }
                } catch (throwable: Throwable) {
                    future.k(throwable)
                }
            }
            6 -> {
                val preview = b as TexturePreview
                LogHelper.debug("TextureViewImpl")
                // The listener is notified once and then cleared, so a second release does not
                // notify it again.
                val listener = preview.releaseListener
                if (listener != null) {
                    listener.onRelease()
                    preview.releaseListener = null
                }
                (c as Surface).release()
                // These identity checks clear the pending fields only if they still hold the
                // objects this task was made for. A newer future or request set meanwhile is kept.
                if (preview.pendingSurfaceFuture === d as com.google.common.util.concurrent.ListenableFuture<*>?) {
                    preview.pendingSurfaceFuture = null
                }
                if (preview.pendingSurfaceRequest === e as x1_2?) {
                    preview.pendingSurfaceRequest = null
                }
            }
            7 -> {
                val activity = b as Activity
                val lParams = e as ViewGroup.MarginLayoutParams
                // On a finishing or destroyed activity, the view is not added and the show event
                // is not sent.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    val advView = d as View
                    val itemView = c as ViewGroup
                    itemView.addView(advView, lParams)
                    EventTracker.getInstance().track(
                        PageManager.pager,
                        NbEventBean(eventType = "show", extend = mapOf<String, Any?>("moduleName" to null, "pgName" to null), code = "app-bd9cfa94")
                    )
                }
            }
            8 -> {
                val productContainer = b as View
                val tvRTitle = c as TextView
                val rList = e as RecyclerView
                productContainer.visibility = View.VISIBLE
                // The container is always shown, but the title is shown only when it has text.
                if (!TextUtils.isEmpty(tvRTitle.text)) {
                    tvRTitle.visibility = View.VISIBLE
                }
                val detail = d as ProductDetailModel?
                var record: String? = null
                // prdBrand stays null when the detail or its info is missing.
                if (detail != null) {
                    val info = detail.aboutProduct
                    if (info != null) {
                        record = info.goodsId.toString()
                    }
                }
                val bean = NbEventBean(
                    eventType = "show",
                    extend = mapOf<String, Any?>("moduleName" to "productDetail", "pgName" to "productDetail", "prdBrand" to record),
                    code = "app-dc8e7486"
                )
                ExposeHelper.bindExpose(rList, PageManager.pager, bean, ExposeConverters.defaultConverter())
            }
            9 -> {
                val container = b as LinearLayout
                val arrowUp = c as ImageView
                val sb = e as StringBuilder
                container.visibility = View.VISIBLE
                arrowUp.setImageResource(R.drawable.arrow_filter_up)
                val materialInfo = d as CareGuideInfo?
                val careGuideId = if (materialInfo != null) materialInfo.goodsId.toString() else null
                val bean = NbEventBean(
                    eventType = "show",
                    extend = mapOf<String, Any?>("moduleName" to "careGuide", "pgName" to "careGuide:detail", "prdBrand" to careGuideId) + mapOf("richContent" to sb.toString()),
                    code = "app-daa1c25b"
                )
                val pager = PageManager.pager
                val converter = androidx.media3.common.a_2.g(pager, "pager", bean, "data")
                // The click listener and the exposure binding share one bean and one converter, so
                // both report the same fields.
                container.setOnClickListener(ClickTrackListener(0, null, converter, bean, pager))
                b0_2.b(container, pager, bean, converter, null)
            }
            10 -> {
                OkHttpGrpcSender.b(
                    b as OkHttpGrpcSender,
                    c as Request.Builder,
                    d as Consumer<*>,
                    e as Consumer<*>
                )
            }
            11 -> {
                OkHttpHttpSender.b(
                    b as OkHttpHttpSender,
                    c as Request.Builder,
                    d as Consumer<*>,
                    e as Consumer<*>
                )
            }
            12 -> {
                val viewData = b as JSONObject
                val buttonText = c as String
                val listener = d as PredictionClickListener
                val pathId = e as String
                val clazz = PredictionClickListener::class.java
                // The whole task is skipped while CrashGuard flags this class. The inner catch
                // swallows every Exception, so only Errors reach handleThrowable.
                if (CrashGuard.isObjectCrashing(clazz)) return
                try {
                    try {
                        val appName = AppInfoUtils.getAppName(SdkContext.getApplicationContext())
                        // A null app name throws here. That exception is swallowed by the inner
                        // catch, and nothing is predicted or recorded.
                        val str = appName!!.lowercase(Locale.getDefault())
                        val dataJson = FeatureHelper.getDenseFeatures(str, viewData)
                        val param = FeatureHelper.getTextFeature(buttonText, listener.screenName, str)
                        // Without dense features, no prediction runs and the history is unchanged.
                        if (dataJson != null) {
                            val results = ModelRunner.predict(Task.MTML_APP_EVENT_PREDICTION, arrayOf(dataJson), arrayOf(param))
                            if (results != null) {
                                // Only the first result is used.
                                val result = results[0]
                                PredictionHistory.addPrediction(pathId, result)
                                // Every result, "other" included, goes into the history, but
                                // "other" gets no further processing.
                                if (result != "other") {
                                    FeatureHelper.processPredictedResult(result, buttonText, dataJson)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Do Nothing
                    }
                } catch (t: Throwable) {
                    CrashGuard.handleThrowable(clazz, t)
                }
            }
            13 -> {
                val info = c as y_2
                val options = d as Map<String, Any>
                val completer = e as androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>
                val session = b as ProcessorSession
                try {
                    session.delegate.initialize(info, options)
                    // The completer gets null on success and the exception on a RuntimeException.
                    // Any other Throwable escapes run without completing it.
                    completer.set(null)
                } catch (e1: RuntimeException) {
                    completer.setException(e1)
                }
            }
            14 -> {
                val info = c as y_2
                val options = d as Map<String, Any>
                val completer = e as androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>
                val session = b as ExtenderSession
                try {
                    session.delegate.initialize(info, options)
                    // Same rule as the processor session: null on success, RuntimeException to the
                    // completer, anything else escapes uncompleted.
                    completer.set(null)
                } catch (e1: RuntimeException) {
                    completer.setException(e1)
                }
            }
            else -> {
                val uploader = b as MetadataWriter
                val currentRequestId = (uploader.requestIdRef as AtomicMarkableReference<*>).reference as String?
                val requestId = c as String
                (uploader.store as MetadataFileStore).let {
                    // The request id is written only when the reference currently holds one.
                    if (currentRequestId != null) {
                        it.writeRequestId(requestId, (uploader.requestIdRef as AtomicMarkableReference<*>).reference as String?)
                    }
                    val keys = d as Map<String, String>
                    // An empty key map writes nothing.
                    if (keys.isNotEmpty()) {
                        it.writeKeys(requestId, keys, false)
                    }
                    val entries = e as List<*>
                    // An empty entry list writes nothing.
                    if (entries.isNotEmpty()) {
                        it.writeEntries(requestId, entries)
                    }
                }
            }
        }
    }

}
