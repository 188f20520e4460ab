/*
 * A single Runnable carries out one of several unrelated deferred actions, chosen by the integer
 * a. These include swapping a LiveData observer, answering a bridge call after a location timeout,
 * showing and tracking a service-and-policy block, and binding CameraX preview, capture and
 * analysis use cases. Others drop a future from a list, deliver a Retrofit result to its Callback,
 * forward a loaded Bitmap, or hand values to GaugeManager. The fields b, c and d hold whatever the
 * chosen case needs and are cast only inside that branch. The runnable keeps nothing between runs,
 * because state lives in the objects passed in, such as the shared flag of case 7 or the activity
 * fields set in case 11.
 */
package androidx.camera.camera2.internal.compat

import analysis.LuminosityAnalyzer
import android.graphics.Bitmap
import android.os.HandlerThread
import android.os.Trace
import android.util.DisplayMetrics
import android.view.View
import android.widget.TextView
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.bumptech.glide.load.DataSource
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.firebase.perf.session.gauges.GaugeManager
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.gson.JsonObject
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.business.jsbridge.CommonVesselInterface
import com.renvovia.details.upgrade.bean.ServiceAndPolicyItemBean
import com.renvovia.dynamic.image.search.activity.HandlerThreadExecutor
import com.renvovia.dynamic.image.search.activity.ImageCaptureActivity
import com.renvovia.dynamic.image.search.databinding.ActivityImageCaptureBinding
import com.renvovia.library.bean.NbEventBean
import com.renvovia.vessel.component.bridge.dsbridge.BridgeResponder
import com.bumptech.glide.request.target.Target as ImageTarget
import java.io.IOException
import java.util.Objects
import java.util.concurrent.ExecutionException
import app.vessel.bridge.BridgeCallback as BridgeHandler
import kotlin.jvm.internal.Ref
import app.dispatch.TaggedDispatcher as LiveDataHolder
import app.callback.DispatchingCallback as CallbackDispatch
import albedor.EventTracker
import app.imageload.ImageRequest as ProgressTarget
import app.network.BatteryAwareHolder as PendingRequestTracker
import retrofit2.Callback
import retrofit2.Response
import app.context.ToastUtils

/**
 * Runnable that runs one of several tasks, chosen by [a], on the objects held in [b], [c] and [d].
 */
class f_2(
    @JvmField val b: Any?,
    @JvmField val a: Int,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
) : Runnable {

    /**
     * Fixes a to 23, so run forwards firstArg as the Bitmap to the target's progress callback;
     * secondArg becomes d, and imageTarget, dataSource and flag are not stored.
     */
    constructor(
        target: ProgressTarget?,
        firstArg: Bitmap?,
        secondArg: Any?,
        imageTarget: ImageTarget<*>?,
        dataSource: DataSource?,
        flag: Boolean,
    ) : this(target, 23, firstArg, secondArg)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Each case casts b, c and d to its own types, so a mismatched combination throws
        // ClassCastException. Any other value of a does nothing.
        when (a) {
            1 -> {
                val liveData: LiveData<Any?> = (b as LiveDataHolder).primary as MutableLiveData<Any?>
                val previous = c as Observer<Any?>?
                if (previous != null) {
                    // Removing the old observer first means it stops receiving values before d is
                    // attached; with a null c only the new observer is added.
                    liveData.removeObserver(previous)
                }
                // observeForever has no lifecycle owner, so d stays registered until
                // removeObserver is called for it; LiveData requires both calls on the main
                // thread.
                liveData.observeForever(d as Observer<Any?>)
            }
            7 -> {
                val hasNotify = b as Ref.BooleanRef
                val handler = c as BridgeHandler
                val cancelToken = d as CancellationTokenSource
                // The flag makes the timeout reply one-shot: once element is true, a second run
                // with the same ref sends nothing.
                if (!hasNotify.element) {
                    val payload = JsonObject()
                    payload.addProperty("errorCode", 3)
                    payload.addProperty("reason", "request location timeout")
                    // The reply is a failure Result whose payload holds errorCode 3 and the
                    // timeout reason, turned into a string with toString before it is passed to
                    // complete.
                    val result = CommonVesselInterface.Result(false, payload).toString()
                    (handler as BridgeResponder).complete(result)
                    hasNotify.element = true
                    // Cancelling after the reply signals cancellation to any task created with
                    // this source's token.
                    cancelToken.cancel()
                }
            }
            10 -> {
                val contentContainer = b as View
                val contentText = d as TextView
                contentContainer.visibility = View.VISIBLE
                val item = c as ServiceAndPolicyItemBean?
                val goodsId = item?.goodsId?.toString()
                val bean = NbEventBean(
                    "show", null, null, "serviceAndPolicy", "richContent", null,
                    null, null, goodsId, null, null, null, null, "app-ff86c8d8",
                )
                // Exposure is bound to the text view with the current page and the default config,
                // while trackShow below records the show at once.
                ExposeHelper.bindExpose(contentText, PageManager.pager, bean, ExposeConfig.defaultConfig())
                EventTracker.trackShow("SERVICEANDPOLICY:" + item?.goodsId, "richContent")
            }
            11 -> {
                val cameraProviderFuture = b as com.google.common.util.concurrent.ListenableFuture<*>
                val activity = c as ImageCaptureActivity
                val viewPreview = d as PreviewView
                val cameraProvider: ProcessCameraProvider?
                try {
                    // get blocks until the provider future completes; either failure shows the
                    // camera error toast and returns without changing the activity.
                    cameraProvider = cameraProviderFuture.get() as ProcessCameraProvider?
                } catch (e: InterruptedException) {
                    ToastUtils.show(1, activity.getString(R.string.camera_init_error))
                    return
                } catch (e: ExecutionException) {
                    ToastUtils.show(1, activity.getString(R.string.camera_init_error))
                    return
                }
                val metrics = DisplayMetrics()
                val display = viewPreview.display
                // Without a display the metrics stay zero, and they go unused because the ratio
                // branch below checks the display again.
                if (display != null) {
                    display.getRealMetrics(metrics)
                }
                // 0 and 1 select the 4:3 and 16:9 aspect ratios, whichever is closer to the screen.
                val aspectRatio: Int
                if (viewPreview.display != null) {
                    val widthPixels = metrics.widthPixels
                    val heightPixels = metrics.heightPixels
                    // Long side over short side makes the result independent of orientation. For
                    // example, 1080x2400 gives 2.22, which is 0.44 from 16:9 and 0.89 from 4:3, so
                    // the result is 1. 1536x2048 gives 1.33, so the result is 0. A tie picks 0
                    // because of the <=.
                    val ratio = Math.max(widthPixels, heightPixels).toDouble() / Math.min(widthPixels, heightPixels)
                    aspectRatio = if (Math.abs(ratio - 4.0 / 3.0) <= Math.abs(ratio - 16.0 / 9.0)) 0 else 1
                } else {
                    // Without a display the code falls back to 16:9.
                    aspectRatio = 1
                }
                // Rotation falls back to 0 when the view has no display.
                val rotation = if (viewPreview.display == null) 0 else viewPreview.display.rotation
                if (cameraProvider == null) {
                    ToastUtils.show(1, activity.getString(R.string.camera_init_error))
                } else {
                    val previewBuilder = Preview.Builder()
                    // Preview, capture and analysis all get the same aspect ratio and rotation, so
                    // their framing targets match.
                    previewBuilder.setTargetAspectRatio(aspectRatio)
                    previewBuilder.setTargetRotation(rotation)
                    activity.preview = previewBuilder.build()

                    val captureBuilder = ImageCapture.Builder()
                    // Capture favours quality over latency and uses the activity's current flash
                    // mode.
                    captureBuilder.setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                    captureBuilder.setFlashMode(activity.flashMode)
                    captureBuilder.setTargetAspectRatio(aspectRatio)
                    captureBuilder.setTargetRotation(rotation)
                    activity.imageCapture = captureBuilder.build()

                    val analysisBuilder = ImageAnalysis.Builder()
                    analysisBuilder.setTargetAspectRatio(aspectRatio)
                    analysisBuilder.setTargetRotation(rotation)
                    val imageAnalysis = analysisBuilder.build()
                    // The analyzer runs on its own started HandlerThread, so luminosity work stays
                    // off the thread that runs this case.
                    val thread = HandlerThread("LuminosityAnalysis")
                    thread.start()
                    imageAnalysis.setAnalyzer(HandlerThreadExecutor(thread), LuminosityAnalyzer())
                    activity.imageAnalysis = imageAnalysis

                    // unbindAll clears use cases bound earlier, so a repeat run rebinds from
                    // scratch rather than adding a second set.
                    cameraProvider.unbindAll()
                    try {
                        activity.camera = cameraProvider.bindToLifecycle(
                            activity,
                            activity.cameraSelector,
                            activity.preview,
                            activity.imageCapture,
                            activity.imageAnalysis,
                        )
                        // The surface provider is attached only after a successful bind; if
                        // binding throws, the preview is left without a surface.
                        activity.preview?.setSurfaceProvider(viewPreview.surfaceProvider)
                    } catch (e: Throwable) {
                        // Failures while binding the use cases are reported to the user.
                        ToastUtils.show(1, activity.getString(R.string.camera_init_error))
                    }

                    val frontSelector = CameraSelector.DEFAULT_FRONT_CAMERA
                    var hasFrontCamera = true
                    Trace.beginSection("CX:hasCamera")
                    try {
                        // The finally closes the trace section even when the query throws; an
                        // IllegalArgumentException counts as no front camera.
                        hasFrontCamera = cameraProvider.hasCamera(frontSelector)
                    } catch (e: IllegalArgumentException) {
                        hasFrontCamera = false
                    } finally {
                        Trace.endSection()
                    }
                    if (!hasFrontCamera) {
                        val binding = activity.binding
                        if (binding != null) {
                            // INVISIBLE hides the right toolbar icon but keeps its layout space;
                            // with a null binding nothing is hidden.
                            binding.toolBar.rightIcon.visibility = View.INVISIBLE
                        }
                    }
                }
            }
            15 -> {
                val tracker = b as PendingRequestTracker
                Objects.toString(c)
                (tracker.target as MutableList<Any?>).remove(d as com.google.common.util.concurrent.ListenableFuture<*>?)
            }
            16 -> {
                val call = (b as CallbackDispatch).value as retrofit2.Call<Any?>
                val canceled = call.isCanceled()
                val callback = c as Callback<Any?>
                // A call cancelled before this runs is reported as a failure with an IOException
                // "Canceled" instead of delivering the response d.
                if (canceled) {
                    callback.onFailure(call, IOException("Canceled"))
                } else {
                    callback.onResponse(call, d as Response<Any?>)
                }
            }
            17 -> {
                val call = (b as CallbackDispatch).value as retrofit2.Call<Any?>
                (c as Callback<Any?>).onFailure(call, d as Throwable)
            }
            // If the target has no progress callback, the bitmap is not delivered anywhere.
            23 -> (b as ProgressTarget).progressCallback?.onBitmapLoaded(c as Bitmap)
            // The GaugeManager, the string and the process state are passed on unchanged to
            // GaugeManager.a.
            24 -> GaugeManager.a(b as GaugeManager?, c as String?, d as ApplicationProcessState?)
        }
    }
}
