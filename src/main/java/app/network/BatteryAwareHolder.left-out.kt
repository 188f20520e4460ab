// Parts of BatteryAwareHolder.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of BatteryAwareHolder.kt where it stood.

// from line 8:
import android.view.View
import android.view.ViewGroup
import androidx.camera.camera2.internal.a2_2
import androidx.camera.camera2.internal.m0_2
import androidx.camera.camera2.internal.q1_2
import androidx.camera.camera2.internal.q_2
import androidx.camera.camera2.internal.s
import androidx.core.view.WindowInsetsCompat
import app.util.AppConfig
import app.loki.wrap.LokiItemWrapper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.internal.f0_2
import com.google.android.material.internal.h0_2
import com.google.android.material.internal.i0_2
import com.google.common.util.concurrent.ListenableFuture
import com.renvovia.android.library.network.diagnosis.DiagnosisProgressCallback
import com.renvovia.android.library.network.diagnosis.DiagnosisResult
import com.renvovia.android.library.network.diagnosis.DiagnosisStage
import com.renvovia.business.body.recommend.ListRecommendResponseBody
import com.renvovia.cart.loki.vm.LokiCartViewModel
import com.renvovia.common.net.model.HttpResponse

// from line 30:
import com.renvovia.user.main.view.NetworkDiagnosisActivity
import com.renvovia.user.main.view.NetworkDiagnosisRunnable
import com.renvovia.basemodule.multiLayout.bean.GoodsMultiTypeBean
import app.format.IndexedValues
import app.format.ValueAppender
import app.support.CollectionUtils
import app.futures.Futures
import app.futures.ImmediateFuture
import app.futures.ListFuture
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.LinkedList
import java.util.Objects
import io.reactivex.rxjava3.functions.Predicate
import app.reactive.ResultCallback
import app.files.FileUtils
import app.adapter.MultiCallbackAdapter
import com.google.common.util.concurrent.ListenableFuture as ListenableFutureType
import com.renvovia.goods.search.view.CountryCodeSelectListener

// from line 80:
    constructor(
        priorityFuture: s,
        backgroundFuture: androidx.camera.core.impl.utils.executor.k_2,
    ) {
        this.enabled = false
        this.target = q1_2()
    }

    constructor(completer: DiagnosisCallbackTarget, enabled: Boolean) {
        this.target = completer
        this.enabled = enabled
    }

    constructor(context: StringBuilder) {
        this.target = context
        this.enabled = true
    }

    /**
     * enabled works as a first-element flag: the first call clears it and writes no separator. For
     * the values 1, 2 and 3 this gives "1, 2, 3". Reusing the instance continues the same list.
     */
    override fun appendValue(values: IndexedValues, value: Int) {
        val sequence = target as StringBuilder
        if (enabled) {
            enabled = false
        } else {
            sequence.append(", ")
        }
        sequence.append(value)
    }


// from line 114:
            ((target) as LokiOrderListViewModel).setOrderStatus(6)
        }
    }

    /**
     * Returns true only for a successful response whose informationBOList is non-empty. Null data
     * or an empty list sets status 2 and marks the end. A failed response sets status 3 and leaves
     * recommendEnd untouched.
     */
    override fun test(response: Any?): Boolean {
        val response =
            response as HttpResponse<*>
        val vm = target as LokiCartViewModel
        val result = run {
            if (response.isSuccess) {
                val recommendResponse = response.data as ListRecommendResponseBody?
                if (recommendResponse != null && !CollectionUtils.isEmpty(recommendResponse.informationBOList)) {
                    true
                } else {
                    vm.updateRecommendStatus(2)
                    vm.recommendEnd = true
                    false
                }
            } else {
                vm.updateRecommendStatus(3)
                false
            }
        }
        if (result) {
            if (enabled) {
                // postValue, not setValue, so this may run off the main thread. The posted wrapper
                // holds a goods bean built from an empty list.
                vm.recommendLiveData.postValue(
                    LokiItemWrapper(
                        FileUtils.buildGoodsBean(null, ArrayList()) as GoodsMultiTypeBean<Any>
                    )
                )
            }
        }
        return result
    }

    /**
     * When disabled, the caller's callback comes back unchanged. When enabled, a new callback's
     * completer is added to the synchronized list, where combineFutures and cancelAll can reach
     * it. The returned callback combines the new callback and the caller's.
     */
    fun wrapCallback(captureCallback: CameraCaptureSession.CaptureCallback?): CameraCaptureSession.CaptureCallback? {
        return if (enabled) {
            val equatorialPosition = q_2(3)
            val completer = equatorialPosition.b as androidx.concurrent.futures.k_2
            (target as MutableList<Any?>).add(completer)
            completer.b.c(
                androidx.camera.camera2.internal.compat.f_2(
                    this,
                    15,
                    equatorialPosition,
                    completer
                ), AppConfig.executor()
            )
            m0_2(Arrays.asList<CameraCaptureSession.CaptureCallback?>(equatorialPosition, captureCallback))
        } else {
            captureCallback

// from line 203:
    }

    /**
     * An empty list yields ImmediateFuture.EMPTY. Otherwise ArrayList(it) takes a snapshot under
     * the synchronized list's lock, so completers added later by wrapCallback are not part of this
     * combination.
     */
    fun combineFutures(): ListenableFutureType<*> {
        return (target as List<ListenableFuture<*>>).let {
            if (it.isEmpty()) {
                ImmediateFuture.EMPTY
            } else {
                Futures.nonCancellationPropagating(
                    Futures.transform(
                        ListFuture(
                            ArrayList(it),
                            false,
                            AppConfig.executor()
                        ),
                        CountryCodeSelectListener(MultiCallbackAdapter(5), 29),
                        AppConfig.executor()
                    )
                )
            }
        }
    }

    /**
     * The list is copied under its lock before cancelling. Each future is cancelled with
     * interruption, and the shared list is left as it is. A null entry throws and stops the
     * remaining cancellations.
     */
    fun cancelAll() {
        val all = LinkedList(target as List<ListenableFuture<*>>)
        while (!all.isEmpty()) {
            Objects.requireNonNull<ListenableFuture<*>?>(all.poll()).cancel(true)
        }
    }

    /**
     * Padding is rebuilt from initialPadding plus the current insets rather than from the view's
     * current padding, so repeated inset dispatches do not add up.
     */
    override fun n(
        view: View,
        insets: WindowInsetsCompat,
        initialPadding: i0_2
    ): WindowInsetsCompat {
        val systemInsets = insets.a.f(7)
        val gestureInsets = insets.a.f(32)
        (target as BottomSheetBehavior<*>).w = systemInsets.top

        val isRtl = f0_2.l(view)
        var paddingBottom = view.paddingBottom
        var paddingLeft = view.paddingLeft
        var paddingRight = view.paddingRight

        val bottomSheetBehavior = target as BottomSheetBehavior<*>

        // Apply bottom inset if enabled
        if (bottomSheetBehavior.o) {
            bottomSheetBehavior.v = insets.a()
            paddingBottom = initialPadding.d + bottomSheetBehavior.v
        }

        if (bottomSheetBehavior.p) {
            val padding = systemInsets.left
            // In right-to-left layouts the two horizontal initial-padding fields swap sides: the
            // left edge takes initialPadding.c and the right edge takes initialPadding.a.
            paddingLeft = (if (isRtl) initialPadding.c else initialPadding.a) + padding
        }

        if (bottomSheetBehavior.q) {
            val padding = systemInsets.right
            paddingRight = (if (isRtl) initialPadding.a else initialPadding.c) + padding
        }

        // Apply margin insets
        val mlp = view.layoutParams as ViewGroup.MarginLayoutParams
        var marginsChanged = false

        if (bottomSheetBehavior.s && mlp.leftMargin != systemInsets.left) {
            mlp.leftMargin = systemInsets.left
            marginsChanged = true
        }
        if (bottomSheetBehavior.t && mlp.rightMargin != systemInsets.right) {
            mlp.rightMargin = systemInsets.right
            marginsChanged = true
        }
        if (bottomSheetBehavior.u && mlp.topMargin != systemInsets.top) {
            mlp.topMargin = systemInsets.top
            marginsChanged = true
        }

        // Layout params are reassigned only when a margin actually changed, because setting them
        // requests a new layout on every inset dispatch.
        if (marginsChanged) {
            view.layoutParams = mlp
        }

        view.setPadding(paddingLeft, view.paddingTop, paddingRight, paddingBottom)

        // The gesture bottom inset is stored only when enabled. U() runs only if the bottom inset
        // or the gesture inset was just written.
        if (enabled) {
            bottomSheetBehavior.m_2 = gestureInsets.bottom
        }

        if (bottomSheetBehavior.o || enabled) {
            bottomSheetBehavior.U()
        }

        return insets
    }

    /**
     * Null text, a negative count, or a count past the text length throws
     * IllegalArgumentException. A null target skips the scan and returns enabled.
     */
    fun isRightToLeftText(count: Int, text: CharSequence?): Boolean {
        if (text == null || count < 0 || text.length - count < 0) {
            throw IllegalArgumentException()
        }
        if ((target as DiagnosisCallbackTarget?) == null) {
            return isEnabled()
        }

        // The first strong directional character decides: 0 = right-to-left, 1 = left-to-right, 2 = undetermined
        var state = 2
        var index = 0
        while (index < count && state == 2) {
            val directionality = Character.getDirectionality(text[index])
            // Reads the shared default instance
            TextDirectionDefaults.DEFAULT
            state = when (directionality) {
                Character.DIRECTIONALITY_LEFT_TO_RIGHT,
                Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING,
                Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE -> 1

                Character.DIRECTIONALITY_RIGHT_TO_LEFT,
                Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC,
                Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING,
                Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE -> 0

                else -> 2
            }
            index++
        }

        // No strong character within count falls back to enabled. For example, "123 abc" gives
        // false, while "123" or a count of 0 gives enabled.
        return when (state) {
            0 -> true
            1 -> false
            else -> isEnabled()
        }
    }

    /**
     * Every diagnosis callback hands its work to runOnUiThread, so the activity is updated on the
     * main thread whichever thread reports.
     */
    override fun onDiagnosisError(stage: DiagnosisStage, error: String?) {
        val activity = target as NetworkDiagnosisActivity
        activity.runOnUiThread(androidx.camera.camera2.internal.compat.f_2(activity, 13, stage, error))
    }

    override fun onProgressUpdate(stage: DiagnosisStage, progress: Int, vararg data: Any?) {
        val activity = target as NetworkDiagnosisActivity
        activity.runOnUiThread(
            androidx.camera.camera2.internal.n_2(
                activity,
                stage,
                progress,
                7
            )
        )
    }

    override fun onDiagnosisComplete(result: DiagnosisResult) {
        val activity = target as NetworkDiagnosisActivity
        // The value of enabled at call time is passed along with the result.
        activity.runOnUiThread(
            a2_2(
                activity,
                result,
                enabled,
                3
            )
        )
    }

    override fun onDiagnosisStart() {
        val activity = target as NetworkDiagnosisActivity
        activity.runOnUiThread(NetworkDiagnosisRunnable(activity, 1))
