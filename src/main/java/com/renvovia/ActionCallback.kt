/*
 * Bundles many listener and callback interfaces into one class. Each call casts the stored target
 * to whatever that interface needs. Where one interface serves several targets, the integer type
 * picks the branch. An instance is meant to be built with a matching target and type. The methods
 * cast without checks, so a wrong pairing fails with a ClassCastException only when the callback
 * fires. Apart from those two constructor values, no state is kept between calls, and the
 * callbacks can be invoked in any order.
 */
package com.renvovia

import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime as PlaybackEventTime
import android.app.Application
import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.ViewCompat
import com.chad.library.adapter.base.BaseQuickAdapter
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
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import com.renvovia.home.view.ResponseHandler
import com.renvovia.library.bean.NbEventBean
import com.renvovia.log.utils.LogUtil
import com.renvovia.order.loki.LokiOrderDetailActivity
import com.renvovia.order.loki.LokiOrderListActivity
import com.renvovia.user.login.brand.view.BrandBasicPersonInfoView
import com.renvovia.zoomimage.ZoomDismissListener
import com.xiaojinzi.component.support.Action
import listener.DetailSizeListener as GoodsItemClickListener
import io.opentelemetry.internal.shaded.jctools.queues.MessagePassingQueue
import listing.RefreshablePage
import okhttp3.ResponseBody
import org.chromium.net.CronetProvider
import app.callbacks.NavigationCallback
import pipeline.PipelineItem
import io.reactivex.rxjava3.functions.Consumer as ValueConsumer
import reactive.ValuePredicate
import refreshlayout.RefreshableLayout
import refreshlistener.RefreshCallback
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.function.Consumer

class ActionCallback(
    @JvmField val target: Any?,
    // Selects which of the callback behaviours below this instance carries out.
    @JvmField val type: Int,
) : Action, PermissionCallback,
    RefreshCallback, Continuation<Any?, Any?>, OnFailureListener, ValueConsumer<Any?>,
    GoodsItemClickListener, ValuePredicate, BaseQuickAdapter.OnItemClickListener,
    ZoomDismissListener, MessagePassingQueue.Consumer<Any?>,
    r_2 {

    /**
     * The event time is discarded, so this behaves exactly like the two-argument constructor.
     */
    constructor(eventTime: PlaybackEventTime?, target: Any?, type: Int) : this(target, type)

    /**
     * Fixes type at 3 so that run() invokes the wrapped function.
     */
    constructor(function: () -> Any?) : this(function, 3)

    /**
     * On API 25 and above, when the read-URI grant flag is set, permission is requested first and
     * any exception yields false. The unwrapped platform object then travels in the extras. The
     * content is rebuilt as a single-item ClipData and offered to the target edit text.
     */
    fun commitContent(content: InputContentInfoCompat, flags: Int, extras: Bundle?): Boolean {
        val sdkInt = Build.VERSION.SDK_INT
        var bundle = extras
        if (sdkInt >= Build.VERSION_CODES.N_MR1 && (flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                content.requestPermission()
            } catch (e: Exception) {
                return false
            }
            val inputContentInfo = content.unwrap() as Parcelable
            // A copy is made so the caller's bundle is never modified; a null bundle becomes an
            // empty one.
            bundle = if (bundle == null) Bundle() else Bundle(bundle)
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo)
        }
        val impl = content
        val clipData = ClipData(
            impl.getDescription(),
            ClipData.Item(impl.getContentUri()),
        )
        // Source 2 matches ContentInfoCompat.SOURCE_INPUT_METHOD, marking the content as coming
        // from the keyboard.
        val builder = androidx.core.view.ContentInfoCompat.Builder(clipData, 2)
        builder.setLinkUri(impl.getLinkUri())
        builder.setExtras(bundle)
        val payload = builder.build()
        // performReceiveContent returns whatever was not consumed, so true means the view accepted
        // everything.
        return ViewCompat.performReceiveContent(target as AppCompatEditText, payload) == null
    }

    /**
     * Types 5, 6, 8 to 14 and anything above 15 all reach the else branch, which casts the target
     * to LokiOrderListActivity. For example, type 5 finishes an order list screen.
     */
    override fun run() {
        when (type) {
            0 -> (target as NewStyleLauncherActivity).finish()
            1 -> (target as PushGuideOpenActivity).finish()
            2 -> (target as ScanActivity).finish()
            3 -> (target as () -> Any?).invoke()
            4 -> {
                val cjsi = target as CommonJSInterface
                cjsi.host?.finishActivity()
            }
            7 -> {
                // The target may be null here; the safe call then makes run() do nothing.
                val pendingAction = target as NavigationCallback?
                pendingAction?.onNavigateBack()
            }
            15 -> (target as LokiOrderDetailActivity).finish()
            else -> (target as LokiOrderListActivity).finish()
        }
    }

    /**
     * Only a code of 203 passes. For any other code, such as "200", the handler's apply runs and
     * the value is rejected. A null code throws a NullPointerException, and a non-numeric code
     * throws a NumberFormatException.
     */
    override fun test(value: Any?): Boolean {
        return if ((value as HttpResponse<*>).code!!.toInt() == 203) {
            true
        } else {
            (target as ResponseHandler).apply()
            false
        }
    }

    override fun apply(input: Any?): Any? {
        // Returns the same object unchanged; the cast only checks its type.
        return input as PipelineItem
    }

    /**
     * Type 11 forwards to the activity adapter's listener, and every other type to the
     * similar-goods adapter's listener. If that listener is null, the selection is silently
     * dropped.
     */
    override fun onSizeSelected(key: String?, position: Int, extra: Int, flag: Boolean) {
        when (type) {
            11 -> {
                (target as ActivityAdapter<*>).goodsItemClickListener?.onSizeSelected(key, position, extra, flag)
            }
            else -> {
                (target as SimilarAdapter<*>).itemClickListener?.onSizeSelected(key, position, extra, flag)
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        val application = target as Application
        // Reading the result rethrows the previous task's failure, so no engine is built after a
        // failed step.
        task.result
        // Providers are tried in the returned order. Disabled providers and the fallback provider
        // are skipped. The first builder that succeeds supplies the engine, and an Error while
        // building moves on to the next provider.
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
        // Reached when every provider was disabled, was the fallback, or failed to build.
        throw IllegalStateException("No enabled Cronet providers found!")
    }

    override fun onDenied(permissions: ArrayList<String>, doNotAskAgain: Boolean) {}

    override fun onGranted(permissions: ArrayList<String>, allGranted: Boolean) {
        val activity = target as MediaFetcherActivity
        // Media is reloaded only when both the image and video permissions are among those
        // granted; one without the other leaves the picker unchanged.
        if (permissions.contains(android.Manifest.permission.READ_MEDIA_IMAGES) && permissions.contains(android.Manifest.permission.READ_MEDIA_VIDEO)) {
            activity.binding.photoPickerView.reloadMedia()
        }
    }

    /**
     * The layout argument is ignored; the refresh goes to the page's own listener.
     */
    override fun onRefresh(layout: RefreshableLayout?) {
        (target as RefreshablePage).refreshListener.onRefresh()
    }

    override fun accept(value: Any?) {
        when (type) {
            10 -> {
                val body = value as ResponseBody?
                val request = target as DownloadListener2
                // As the code stands, request.path supplies the file name and request.url the
                // directory.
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
                        // mkdir creates only the last directory level. If a parent is missing,
                        // opening the output stream fails and is handled as an IOException below.
                        if (!directory.exists()) {
                            directory.mkdir()
                        }
                        file = File(savePath, fileName)
                        // An existing file is removed first, so each download replaces the
                        // previous copy.
                        if (file.exists()) {
                            file.delete()
                            file = File(savePath, fileName)
                        }
                        fileOutputStream = FileOutputStream(file)
                        bufferedInputStream = BufferedInputStream(inputStream)
                        var count: Int
                        // Copies in 10240-byte chunks until read returns -1 at the end of the
                        // stream.
                        val resData = ByteArray(10240)
                        while (bufferedInputStream.read(resData).also { count = it } != -1) {
                            fileOutputStream.write(resData, 0, count)
                        }
                        fileOutputStream.flush()
                    } catch (e: IOException) {
                        // A partial file is removed so a failed download leaves nothing behind.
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

    /**
     * Closing the zoom view finishes the image zoom activity.
     */
    override fun onDismiss() {
        (target as GoodsImageZoomActivity).finish()
    }

    override fun onFailure(exception: Exception) {
        // Reports a failed Cronet setup in two ways: a log line, and an event with state "failed"
        // and the exception message, dispatched to the current page.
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

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val infoView = target as BrandBasicPersonInfoView
        view!!
        // The click toggles the view's selection. The list change below follows the new state: for
        // example, a PreferenceBean of type "3" adds 3 when selected and removes 3 when
        // deselected.
        view.isSelected = !view.isSelected
        val type = (infoView.categoryPreferenceAdapter.data[position] as PreferenceBean).type
        // A null type still toggles the view but leaves the preference list unchanged. A
        // non-numeric type throws a NumberFormatException.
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
