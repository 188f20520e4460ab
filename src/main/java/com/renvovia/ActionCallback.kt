package com.renvovia

import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime as PlaybackEventTime
import analytics.PlaybackMetricsListener
import android.app.Application
import android.content.ClipData
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.AppCompatEditText
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.impl.t0_2
import androidx.camera.core.impl.u0_2
import androidx.core.view.ViewCompat
import androidx.media3.exoplayer.ExoPlaybackException
import capture.CaptureError
import capture.ImageCaptureHandler
import com.chad.library.adapter.base.BaseQuickAdapter
import com.facebook.FacebookException
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.common.base.r_2
import com.renvovia.android.infrastructure.component.biz.scan.ScanActivity
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.business.body.login.PreferenceBean
import com.renvovia.business.jsbridge.CommonJSInterface
import app.tasks.PermissionCallback
import com.renvovia.business.widget.media.MediaFetcherActivity
import com.renvovia.common.net.CronetHelper
import com.renvovia.common.net.download.DownloadListener2
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.details.upgrade.adapter.ActivityAdapter
import com.renvovia.details.upgrade.adapter.SimilarAdapter
import com.renvovia.details.zoom.activity.GoodsImageZoomActivity
import androidx.core.view.inputmethod.InputContentInfoCompat
import com.renvovia.home.view.ResponseHandler
import com.renvovia.library.bean.NbEventBean
import com.renvovia.log.utils.LogUtil
import com.renvovia.order.loki.LokiOrderDetailActivity
import com.renvovia.order.loki.LokiOrderListActivity
import com.renvovia.user.login.brand.view.BrandBasicPersonInfoView
import com.renvovia.zoomimage.ZoomDismissListener
import com.xiaojinzi.component.support.Action
import events.EventHandler
import com.facebook.internal.FeatureManager.Callback as FeatureCheckCallback
import com.facebook.appevents.internal.FileDownloadTask.Callback as FileDownloadCallback
import com.facebook.appevents.internal.FileDownloadTask
import goodsclick.GoodsItemClickListener
import app.fensatix.FensaTix
import io.opentelemetry.internal.shaded.jctools.queues.MessagePassingQueue
import listeners.ListenerEvent
import listing.RefreshablePage
import model.InferenceModel
import model.ModelManager
import model.ModelTask
import app.inference.Tensor
import okhttp3.ResponseBody
import org.chromium.net.CronetProvider
import org.json.JSONObject
import app.callbacks.NavigationCallback
import pipeline.PipelineItem
import io.reactivex.rxjava3.functions.Consumer as ValueConsumer
import reactive.ValuePredicate
import refreshlayout.RefreshableLayout
import refreshlistener.RefreshCallback
import strings.StringBuilderUtils
import tasks.TaskAction
import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.function.Consumer

/**
 * One class serves many callbacks. Methods that switch on type pick their behaviour from it, and
 * the others ignore it, so target must match the cast in whichever method is called.
 */
class ActionCallback(
    @JvmField val target: Any?,
    // Selects which of the callback behaviours below this instance carries out.
    @JvmField val type: Int,
) : Action, PermissionCallback,
    RefreshCallback, Continuation<Any?, Any?>, OnFailureListener, ValueConsumer,
    GoodsItemClickListener, TaskAction, ValuePredicate, BaseQuickAdapter.OnItemClickListener,
    FeatureCheckCallback, ListenerEvent, EventHandler, ZoomDismissListener, MessagePassingQueue.Consumer<Any?>,
    androidx.activity.result.a_2, androidx.concurrent.futures.i_2, FileDownloadCallback, t0_2,
    r_2 {

    /**
     * eventTime is not kept.
     */
    constructor(eventTime: PlaybackEventTime?, target: Any?, type: Int) : this(target, type)

    /**
     * Type 3 makes run() invoke the function.
     */
    constructor(function: () -> Any?) : this(function, 3)

    override fun onComplete(file: File) {
        val slaves = target as ArrayList<ModelTask>
        InferenceModel.keyMapping
        // Model file layout: a 4-byte little-endian header length, a JSON header mapping weight
        // names to their shapes, then the float weights in sorted-name order.
        val weights: HashMap<String, Tensor>? = run parse@{
            // While ModelManager is marked as crashing, parsing is skipped and no model loads.
            if (FensaTix.isObjectCrashing(ModelManager::class.java)) {
                return@parse null
            }
            try {
                try {
                    val stream: InputStream = FileInputStream(file)
                    val available = stream.available()
                    val dataStream = DataInputStream(stream)
                    val bytes = ByteArray(available)
                    dataStream.readFully(bytes)
                    dataStream.close()
                    // Fewer than 4 bytes cannot hold the header length, so the file is rejected.
                    if (available < 4) {
                        return@parse null
                    }
                    val header = ByteBuffer.wrap(bytes, 0, 4)
                    header.order(ByteOrder.LITTLE_ENDIAN)
                    val headerLength = header.int
                    // Weights start right after the header, so a 100-byte header puts the first
                    // weight at byte 104.
                    var offset = headerLength + 4
                    if (available < offset) {
                        return@parse null
                    }
                    val json = JSONObject(String(bytes, 4, headerLength, Charsets.UTF_8))
                    val names = json.names()
                    val count = names.length()
                    val keys = arrayOfNulls<String>(count)
                    for (index in 0 until count) {
                        keys[index] = names.getString(index)
                    }
                    // Weights are stored back to back in sorted-name order, so sorting the header
                    // keys is what ties each name to its byte range; any other order would read
                    // the wrong floats.
                    keys.sort()
                    val result = HashMap<String, Tensor>()
                    for (key in keys) {
                        if (key == null) {
                            continue
                        }
                        val shapeArray = json.getJSONArray(key)
                        val rank = shapeArray.length()
                        val shape = IntArray(rank)
                        var size = 1
                        for (index in 0 until rank) {
                            shape[index] = shapeArray.getInt(index)
                            size *= shape[index]
                        }
                        // Each weight is a 4-byte float, so shape [2, 3] gives size 6 and takes 24
                        // bytes. A rank-0 shape keeps size 1.
                        val byteCount = size * 4
                        val end = offset + byteCount
                        // A weight running past the end of the data rejects the whole file rather
                        // than returning a partial set.
                        if (end > available) {
                            return@parse null
                        }
                        val buffer = ByteBuffer.wrap(bytes, offset, byteCount)
                        buffer.order(ByteOrder.LITTLE_ENDIAN)
                        val tensor = Tensor(shape)
                        buffer.asFloatBuffer().get(tensor.data, 0, size)
                        result[key] = tensor
                        offset = end
                    }
                    result
                } catch (e: Exception) {
                    null
                }
            } catch (e: Throwable) {
                // Any other Throwable is reported to FensaTix and also yields no weights.
                FensaTix.handleThrowable(ModelManager::class.java, e)
                null
            }
        }
        val renamed: HashMap<String, Tensor>? = run rename@{
            if (weights == null) {
                return@rename null
            }
            val result = HashMap<String, Tensor>()
            val keyMapping = if (!FensaTix.isObjectCrashing(InferenceModel::class.java)) {
                try {
                    InferenceModel.keyMapping
                } catch (e: Throwable) {
                    FensaTix.handleThrowable(InferenceModel::class.java, e)
                    null
                }
            } else {
                null
            }
            for ((name, tensor) in weights) {
                var key = name
                if (keyMapping!!.containsKey(name)) {
                    // A mapped name whose target is null or not a String drops every weight, so no
                    // model is built.
                    key = keyMapping[name] as String? ?: return@rename null
                }
                // Unmapped names keep their own name. If two names end on the same key, the one
                // iterated later wins.
                result[key] = tensor
            }
            result
        }
        // A constructor failure leaves model null, so no rules are fetched.
        val model: InferenceModel? = if (renamed != null) {
            try {
                InferenceModel(renamed)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        // Rules are fetched only once a model has loaded; a failed parse or build leaves every
        // task untouched.
        if (model != null) {
            for (task in slaves) {
                val fileName = StringBuilderUtils.appendToString(StringBuilder().append(task.name).append('_'), task.version, "_rule")
                val callback: FileDownloadCallback = androidx.camera.core.t_2(27, task, model)
                val ruleFile = File(ModelManager.getModelDirectory(), fileName)
                val ruleUrl = task.ruleUrl
                // A download starts only when the rule has a URL and is not yet on disk. Otherwise
                // the callback gets the local path at once, even if that file does not exist.
                if (ruleUrl != null && !ruleFile.exists()) {
                    FileDownloadTask(ruleUrl, ruleFile, callback).execute()
                    // The download task calls the callback itself, so the direct call below must
                    // be skipped.
                    continue
                }
                callback.onComplete(ruleFile)
            }
        }
    }

    fun commitContent(content: InputContentInfoCompat, flags: Int, extras: Bundle?): Boolean {
        val sdkInt = Build.VERSION.SDK_INT
        var bundle = extras
        // With bit 0 of flags set on API 25+, read permission is requested before the payload is
        // built; if the request throws, the content is refused.
        if (sdkInt >= 25 && (flags and 1) != 0) {
            try {
                content.requestPermission()
            } catch (e: Exception) {
                return false
            }
            val inputContentInfo = content.unwrap() as Parcelable
            // Copied so the caller's extras bundle is never changed.
            bundle = if (bundle == null) Bundle() else Bundle(bundle)
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo)
        }
        val impl = content
        val clipData = ClipData(
            impl.getDescription(),
            ClipData.Item(impl.getContentUri()),
        )
        // Both builders are given the same clip and source value 2.
        val builder: androidx.core.view.g_2 = if (sdkInt >= 31) {
            androidx.core.view.f_2(clipData, 2)
        } else {
            androidx.core.view.h_2().also {
                it.b = clipData
                it.c = 2
            }
        }
        builder.b(impl.getLinkUri())
        builder.setExtras(bundle)
        val payload = builder.build()
        return ViewCompat.performReceiveContent(target as AppCompatEditText, payload) == null
    }

    override fun run() {
        when (type) {
            0 -> (target as NewStyleLauncherActivity).finish()
            1 -> (target as PushGuideOpenActivity).finish()
            2 -> (target as ScanActivity).finish()
            3 -> (target as () -> Any?).invoke()
            4 -> {
                val cjsi = target as CommonJSInterface
                cjsi.bridgeListener?.finishActivity()
            }
            7 -> {
                // A null pending action makes this a no-op.
                val pendingAction = target as NavigationCallback?
                pendingAction?.onNavigateBack()
            }
            15 -> (target as LokiOrderDetailActivity).finish()
            else -> (target as LokiOrderListActivity).finish()
        }
    }

    override fun test(value: Any?): Boolean {
        // Only code 203 passes. Any other code runs the handler and is filtered out; a null code
        // throws.
        return if ((value as HttpResponse<*>).code!!.toInt() == 203) {
            true
        } else {
            (target as ResponseHandler).apply()
            false
        }
    }

    override fun apply(input: Any?): Any? {
        return input as PipelineItem
    }

    override fun d(imageReader: u0_2) {
        val captureHandler = target as ImageCaptureHandler
        // A null image and an IllegalStateException both send the same error code 2; nothing is
        // sent when there is no current request.
        try {
            val image = imageReader.f()
            if (image != null) {
                captureHandler.handleImage(image)
            } else {
                captureHandler.currentRequest?.let { request ->
                    captureHandler.sendCaptureError(CaptureError(request.requestId, ImageCaptureException(2, "Failed to acquire latest image", null)))
                }
            }
        } catch (e: IllegalStateException) {
            captureHandler.currentRequest?.let { request ->
                captureHandler.sendCaptureError(CaptureError(request.requestId, ImageCaptureException(2, "Failed to acquire latest image", e)))
            }
        }
    }

    override fun onGoodsItemClick(key: String?, position: Int, extra: Int, flag: Boolean) {
        when (type) {
            11 -> {
                (target as ActivityAdapter).goodsItemClickListener?.onSizeSelected(key, position, extra, flag)
            }
            else -> {
                (target as SimilarAdapter).itemClickListener?.onGoodsItemClick(key, position, extra, flag)
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        val application = target as Application
        // Reading the result rethrows a failure of the earlier task before any provider is tried.
        task.result
        for (provider in CronetProvider.getAllProviders(application)) {
            if (provider.isEnabled) {
                if (provider.name != "Fallback-Cronet-Provider") { // Exclude Fallback provider
                    try {
                        val builder = provider.createBuilder()
                        return CronetHelper.configureBuilder(application, builder).build()
                    } catch (e: Error) {
                    }
                }
            }
        }
        // Reached when no enabled non-fallback provider exists or every one of them failed.
        throw IllegalStateException("No enabled Cronet providers found!")
    }

    override fun onDenied(permissions: ArrayList<String>, doNotAskAgain: Boolean) {}

    override fun onGranted(permissions: ArrayList<String>, allGranted: Boolean) {
        val activity = target as MediaFetcherActivity
        // Reloads only when both image and video permissions are in the list; allGranted is not
        // checked.
        if (permissions.contains(android.Manifest.permission.READ_MEDIA_IMAGES) && permissions.contains(android.Manifest.permission.READ_MEDIA_VIDEO)) {
            activity.binding.photoPickerView.reloadMedia()
        }
    }

    override fun onRefresh(layout: RefreshableLayout?) {
        (target as RefreshablePage).refreshListener.onRefresh()
    }

    override fun onCompleted(enabled: Boolean) {
        FacebookException.a(target as String, enabled)
    }

    override fun accept(value: Any?) {
        when (type) {
            10 -> {
                val body = value as ResponseBody?
                val request = target as DownloadListener2
                val fileName = request.path
                val savePath = request.url
                if (body != null) {
                    body.contentLength()
                    var file: File? = null
                    var fileOutputStream: FileOutputStream? = null
                    var inputStream: InputStream? = null
                    var bufferedInputStream: BufferedInputStream? = null
                    try {
                        inputStream = body.byteStream()
                        val directory = File(savePath)
                        if (!directory.exists()) {
                            // mkdir creates only the last directory level, so the parent of
                            // savePath must already exist.
                            directory.mkdir()
                        }
                        file = File(savePath, fileName)
                        // Any existing file is removed so the download replaces it rather than
                        // appending to it.
                        if (file.exists()) {
                            file.delete()
                            file = File(savePath, fileName)
                        }
                        fileOutputStream = FileOutputStream(file)
                        bufferedInputStream = BufferedInputStream(inputStream)
                        var count: Int
                        val resData = ByteArray(10240)
                        while (bufferedInputStream.read(resData).also { count = it } != -1) {
                            fileOutputStream.write(resData, 0, count)
                        }
                        fileOutputStream.flush()
                    } catch (e: IOException) {
                        // A failed copy deletes the partial file so no truncated download is left
                        // behind.
                        file?.delete()
                        e.printStackTrace()
                    } finally {
                        try {
                            fileOutputStream?.close()
                            bufferedInputStream?.close()
                            inputStream?.close()
                        } catch (e: IOException) {
                            e.message
                        }
                    }
                }
            }
            else -> (target as Consumer<Any?>).accept(value)
        }
    }

    override fun onDismiss() {
        (target as GoodsImageZoomActivity).finish()
    }

    override fun invoke(listener: Any?) {
        when (type) {
            // Type 20 only records the player error; every other type adds frame counts.
            20 -> (listener as PlaybackMetricsListener).pendingPlayerError = target as ExoPlaybackException
            else -> {
                val metricsListener = listener as PlaybackMetricsListener
                val counters = target as androidx.media3.exoplayer.g_2
                metricsListener.droppedFrames += counters.g
                // Counters add up across calls instead of replacing the earlier totals.
                metricsListener.playedFrames += counters.e
            }
        }
    }

    override fun l(completer: androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>): Any? {
        val listener = target as androidx.camera.camera2.internal.q_2
        listener.c = completer
        return "RequestCompleteListener[$listener]"
    }

    override fun onFailure(exception: Exception) {
        LogUtil.e("RetrofitHelper", "initCronet failed: " + exception.message)
        NbEventBean().apply {
            code = "app-873e27af"
            eventType = "callback"
            extend = HashMap<String, String?>().apply {
                put("state", "failed")
                put("message", exception.message)
            }
        }.also { event: NbEventBean ->
            NBManager.getInstance().dispatchEvent(PageManager.pager, event)
        }
    }

    override fun onActivityResult(result: Any?) {
        val activityResult = result as ActivityResult
        val owner = target as io.verloop.sdk.ui.e_2
        // -1 is Activity.RESULT_OK. Only the single data URI is passed on; any other outcome
        // delivers null.
        if (activityResult.a == -1) {
            val dataString = activityResult.b?.dataString
            var uris: Array<Uri>? = null
            if (dataString != null) {
                uris = arrayOf(Uri.parse(dataString))
            }
            owner.e?.onReceiveValue(uris)
        } else {
            owner.e?.onReceiveValue(null)
        }
        // Cleared after delivery so the pending callback receives exactly one value.
        owner.e = null
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val infoView = target as BrandBasicPersonInfoView
        view!!
        // The selection is flipped first, and the list then follows the new state.
        view.isSelected = !view.isSelected
        val type = (infoView.categoryPreferenceAdapter.data[position] as PreferenceBean).type
        // An item with no type still toggles its selection but changes no preference.
        if (type != null) {
            val value = type.toInt()
            if (view.isSelected) {
                infoView.preferenceList.add(value)
            } else {
                infoView.preferenceList.remove(value)
            }
        }
    }
}
