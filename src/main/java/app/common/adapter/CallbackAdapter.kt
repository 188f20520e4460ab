package app.common.adapter

import android.os.Handler
import android.os.SystemClock
import android.util.Log
import android.view.View

import androidx.camera.core.impl.e1_2
import androidx.camera.core.impl.i0_2
import androidx.camera.core.impl.m1
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.concurrent.futures.i_2
import androidx.media3.common.z0_2

import cancel.CancelReasonListener
import codec.GaloisField

import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaTasksClient
import com.google.firebase.auth.internal.zzbw
import com.google.zxing.ChecksumException
import com.google.zxing.common.reedsolomon.ReedSolomonException
import com.renvovia.android.infrastructure.component.biz.country.SwitchCountryActivity
import com.renvovia.business.bean.order.cancel.ReasonInfoVO
import com.renvovia.components.order.details.dialog.CancelReasonDialog
import com.renvovia.details.upgrade.fragment.ReedSolomonHelper
import com.xiaojinzi.component.bean.ActivityResult
import com.xiaojinzi.component.impl.BiCallback
import com.xiaojinzi.component.impl.RouterErrorResult
import com.xiaojinzi.component.impl.RouterRequest
import com.xiaojinzi.component.impl.RouterResult

import di.ComponentModule
import di.ModuleProvider
import factories.ComponentFactory
import inject.CachingProvider
import options.LayoutOptions
import playback.PlaybackCallback
import player.VideoPlayer
import javax.inject.Provider as InstanceProvider
import registry.TypeHandler
import util.StateChecks
import values.CountValue
import video.FrameListener
import video.VideoRenderer

import java.lang.reflect.Type
import java.util.HashMap
import java.util.concurrent.CountDownLatch

import retrofit2.Call
import retrofit2.f_2
import retrofit2.g_2
import retrofit2.Response
import retrofit2.x_2

/**
 * 封装三方库回调的适配器类
 */
class CallbackAdapter : i_2,
    OnCompleteListener<Any?>, f_2, g_2, CancelReasonListener, FrameListener, Continuation<Any?, Any?>,
    PlaybackCallback, m1, BiCallback<ActivityResult> {

    /**
     * One adapter serves many callback interfaces; each method casts target to its own expected
     * type, so calling a method meant for another kind throws ClassCastException.
     */
    val kind: Int
    var target: Any? = null

    /**
     * target stays null until setTarget or setCounter assigns it.
     */
    constructor(kind: Int, marker: Boolean) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 13 backs the layout setters, 17 backs putHandler, and any other kind backs
     * correctErrors.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            13 -> target = LayoutOptions()
            17 -> target = HashMap<Any?, Any?>()
            else -> target = ReedSolomonHelper(GaloisField.DEFAULT_FIELD, 29)
        }
    }

    fun setTarget(target: ComponentModule) {
        this.target = target
    }

    fun putHandler(clazz: Class<*>, handler: TypeHandler) {
        (target as HashMap<Any?, Any?>)[clazz] = handler
    }

    /**
     * 隐藏视图并重置状态
     */
    fun hideAndReset(vesselVideoView: View) {
        // Only an attached view is hidden, but the player state is always reset to 0.
        if (vesselVideoView.parent != null) {
            vesselVideoView.visibility = View.GONE
        }

        (target as VideoPlayer).updateState(0)
    }

    fun setEnabled(enabled: Boolean?) {
        (target as LayoutOptions).enabled = enabled
    }

    fun setVisible(visible: Boolean?) {
        (target as LayoutOptions).visible = visible
    }

    fun setLoop(loop: Boolean?) {
        (target as LayoutOptions).loop = loop
    }

    fun setPageIndex(pageIndex: Int?) {
        (target as LayoutOptions).pageIndex = pageIndex
    }

    fun setPageSize(pageSize: Int?) {
        (target as LayoutOptions).pageSize = pageSize
    }

    fun setScale(scale: Float?) {
        (target as LayoutOptions).scale = scale
    }

    fun setRatio(ratio: Float?) {
        (target as LayoutOptions).ratio = ratio
    }

    /**
     * Replaces the whole target with the Int that createCountValue later reads.
     */
    fun setCounter(counter: Int?) {
        target = counter
    }

    fun setWidth(width: Int?) {
        (target as LayoutOptions).width = width
    }

    fun setHeight(height: Int?) {
        (target as LayoutOptions).height = height
    }

    fun setMarginTop(margin: Int?) {
        (target as LayoutOptions).marginTop = margin
    }

    fun setMargin(margin: Int?) {
        (target as LayoutOptions).margin = margin
    }


    /**
     * 纠错 - Reed-Solomon 纠错算法
     */
    @Throws(ChecksumException::class)
    fun correctErrors(
        codewordBytes: ByteArray?,
        start: Int,
        dataCodewords: Int,
        numCodewords: Int,
        factorBase: Int
    ): Int {
        // factorBase 0 decodes all codewords; 1 takes even indices, 2 odd ones. Example: 10 data
        // plus 6 check codewords with factorBase 1 gives 8 ints from indices 0,2,…,14 and decodes
        // with 3 check codewords.
        val correctorCodewords = dataCodewords + numCodewords
        val divisor = if (factorBase == 0) 1 else 2

        // First read into an array of ints
        val codewordsInts = IntArray(correctorCodewords / divisor)
        for (i in 0 until correctorCodewords) {
            if (factorBase == 0 || i % 2 == factorBase - 1) {
                // Masking turns the signed byte into 0..255.
                codewordsInts[i / divisor] = codewordBytes!![i + start].toInt() and 0xFF
            }
        }
        return try {
            val numErrorsCorrected = (target as ReedSolomonHelper).decode(numCodewords / divisor, codewordsInts)
            // Only data positions are written back; check bytes stay as read.
            for (i in 0 until dataCodewords) {
                if (factorBase == 0 || i % 2 == factorBase - 1) {
                    codewordBytes!![i + start] = codewordsInts[i / divisor].toByte()
                }
            }
            numErrorsCorrected
        } catch (rse: ReedSolomonException) {
            // Any decoder failure surfaces as a ChecksumException.
            throw ChecksumException.getChecksumInstance()
        }
    }

    override fun k(): i0_2 {
        return (target as e1_2)
    }

    /**
     * Kind 0 binds a ChainedFuture, any other kind a CombinedListFuture. A second call fails
     * checkState because the completer may be set only once.
     */
    override fun l(b: CallbackToFutureAdapter.Completer<Any?>): Any {
        return when (kind) {
            0 -> {
                val e = (target as ChainedFuture)
                StateChecks.checkState("The result can only set once!", e.completer == null)
                e.completer = b
                "FutureChain[$e]"

            }

            else -> {
                val a = (target as CombinedListFuture)
                StateChecks.checkState("The result can only set once!", a.completer == null)
                a.completer = b

                "ListFuture[${this@CallbackAdapter}]"
            }
        }
    }

    override fun m(): Type {
        return target as Type
    }

    /**
     * 有输出 Surface 时记录一次丢帧
     */
    override fun onFrameDropped() {
        // A drop is counted only while an output surface exists.
        val renderer = target as VideoRenderer
        if (renderer.outputSurface != null) {
            renderer.updateDroppedCounters(0, 1)
        }
    }

    /**
     * 将调用适配为 future
     */
    override fun p(x_: x_2): Any {
        // The completion callback is attached before the future is returned, so no result is
        // missed.
        val future = retrofit2.i_2(x_)
        x_.N(retrofit2.h_2(future, 0))
        return future
    }

    /**
     * Resumes the waiting coroutine with the failure; onResponse resumes it with the response.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        (target as kotlinx.coroutines.k_2<Any?>).resumeWith(Result.failure(t))
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        (target as kotlinx.coroutines.k_2<Any?>).resumeWith(Result.success(response))
    }

    override fun onCancel(reasonInfo: ReasonInfoVO?, reasonText: String?) {
        val dialog = target as CancelReasonDialog
        dialog.reasonInfo = reasonInfo
        dialog.reasonText = reasonText
    }

    /**
     * 用已设置的模块构建组件，并初始化其各个提供者
     */
    fun build(): com.lxj.xpopup.util.e_2 {
        // Without a ComponentModule this throws IllegalStateException naming the class. Providers
        // a, b and d to g are cached, while c is not. d to g share a, b and c and differ only in
        // factory code.
        val module = target as ComponentModule?
            ?: throw IllegalStateException(ComponentModule::class.java.canonicalName + " must be set")
        val component = com.lxj.xpopup.util.e_2()
        component.a = CachingProvider.of(ModuleProvider(module, 0))
        val provider = CachingProvider.of(ModuleProvider(module, 2))
        component.b = provider
        val moduleProvider = ModuleProvider(module, 1)
        component.c = moduleProvider
        component.d = CachingProvider.of(
            ComponentFactory(component.a as InstanceProvider, provider, moduleProvider, 2)
        )
        component.e = CachingProvider.of(
            ComponentFactory(
                component.a as InstanceProvider,
                component.b as InstanceProvider,
                component.c as ModuleProvider,
                3
            )
        )
        component.f = CachingProvider.of(
            ComponentFactory(
                component.a as InstanceProvider,
                component.b as InstanceProvider,
                component.c as ModuleProvider,
                0
            )
        )
        component.g = CachingProvider.of(
            ComponentFactory(
                component.a as InstanceProvider,
                component.b as InstanceProvider,
                component.c as ModuleProvider,
                1
            )
        )
        return component
    }

    override fun onSizeChanged(size: z0_2) {

    }

    /**
     * 首帧渲染后分发事件并记录状态
     */
    override fun onFirstFrameRendered() {
        val renderer = target as VideoRenderer
        val surface = renderer.outputSurface
        if (surface != null) {
            val dispatcher = renderer.eventDispatcher
            val handler = dispatcher.handler as Handler?
            if (handler != null) {
                // The time is read before posting, so the event carries render time rather than
                // delivery time.
                val elapsedRealtime = SystemClock.elapsedRealtime()
                handler.post(
                    com.google.firebase.crashlytics.internal.common.m(dispatcher, surface, elapsedRealtime)
                )
            }
            // Set whenever a surface exists, even if no handler was available to post the event.
            renderer.firstFrameReported = true
        }
    }


    /**
     * On success runs the stored RecaptchaAction on the client. A zzbw failure completes
     * successfully with an empty string, and any other failure stays failed.
     */
    override fun then(task: Task<Any?>): Any? {
        return if (task.isSuccessful) {
            (task.result as RecaptchaTasksClient).executeTask(target as RecaptchaAction)
        } else {
            val exception = task.exception
            Preconditions.checkNotNull(exception)
            if (exception is zzbw) {
                if (Log.isLoggable("RecaptchaHandler", Log.INFO)) {
                    exception.message
                }
                Tasks.forResult("")
            } else {
                Tasks.forException<Any>(exception!!)
            }
        }

    }


    /**
     * Counts down once per completion, whether the task succeeded or not.
     */
    override fun onComplete(task: Task<Any?>) {
        (target as CountDownLatch).countDown()
    }

    fun createCountValue(): CountValue {
        return CountValue(target as Int?)
    }

    fun layoutOptions(): LayoutOptions {
        return (target as LayoutOptions)
    }

    /**
     * Success, error and cancel all just finish the activity.
     */
    override fun onSuccess(result: RouterResult, t: ActivityResult) {
        (target as SwitchCountryActivity).finish()
    }

    override fun onError(errorResult: RouterErrorResult) {
        val activity = target as SwitchCountryActivity
        errorResult.error
        activity.finish()
    }

    override fun onCancel(request: RouterRequest) {
        (target as SwitchCountryActivity).finish()
    }


}
