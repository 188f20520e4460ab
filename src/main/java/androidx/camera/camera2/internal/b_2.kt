/*
 * Keeps the zoom ratio for camera capture requests and completes a caller's future once a capture
 * result shows the ratio was applied. `b()` stores the new ratio in `c` and `e` and parks the
 * completer in `d`. `f()` writes `c`, plus settings override 1 when supported, into each request's
 * options. `a()` completes `d` when a result's request carries ratio `e`. `k()` resets the ratio
 * to 1.0 and fails any waiting completer.
 */
package androidx.camera.camera2.internal

import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.os.Build
import android.util.Range
import androidx.camera.camera2.internal.compat.l_2
import androidx.camera.core.CameraControl.OperationCanceledException
import androidx.camera.core.impl.Config.OptionPriority
import androidx.camera.core.r0_2
import androidx.concurrent.futures.CallbackToFutureAdapter

public class b_2(@JvmField val a: l_2) : t2_2 {

    /**
     * Completer for the latest ratio request; it is non-null only while waiting for a capture
     * result that carries that ratio.
     */
    @JvmField
    var d: CallbackToFutureAdapter.Completer<Any?>? = null

    @JvmField
    var c = 1.0f

    @JvmField
    var e = 1.0f

    @JvmField
    var f = false

    /**
     * The range may be null when the camera does not report it; `d()` and `g()` use `!!` and throw
     * in that case.
     */
    @JvmField
    val b: Range<Float>? = a.a(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE) as Range<Float>?

    init {
        var support = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // On API 34 and later, `f` becomes true when override value 1 is listed, the same
            // value `f()` later writes into requests.
            val availableOverrides = (a.b.b as CameraCharacteristics).get(CameraCharacteristics.CONTROL_AVAILABLE_SETTINGS_OVERRIDES)
            if (availableOverrides != null) {
                for (mode in availableOverrides) {
                    if (mode == 1) {
                        support = true
                        break
                    }
                }
            }
        }
        this.f = support
    }

    override fun a(result: TotalCaptureResult) {
        if (d != null) {
            val ratio = result.getRequest()?.get(CaptureRequest.CONTROL_ZOOM_RATIO)
            if (ratio == null) {
                return
            }
            // Completion needs an exact float match between the request's ratio and `e`; results
            // carrying other ratios leave `d` pending.
            if (e == ratio) {
                d!!.set(null)
                d = null
            }
        }
    }

    override fun f(optionBuilder: r0_2) {
        optionBuilder.h(CaptureRequest.CONTROL_ZOOM_RATIO, this.c, OptionPriority.REQUIRED)
        if (this.f) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                optionBuilder.h(CaptureRequest.CONTROL_SETTINGS_OVERRIDE, 1, OptionPriority.REQUIRED)
            }
        }
    }

    override fun b(c: Float, completer: CallbackToFutureAdapter.Completer<Any?>) {
        this.c = c
        if (this.d != null) {
            // An earlier pending request is failed with cancellation before the new completer
            // replaces it.
            this.d!!.setException(OperationCanceledException("There is a new zoomRatio being set"))
        }
        this.e = this.c
        this.d = completer
    }

    override fun d(): Float {
        return this.b!!.getUpper()
    }

    override fun g(): Float {
        return this.b!!.getLower()
    }

    override fun k() {
        // Clearing `d` after failing it keeps later capture results from completing a cancelled
        // future.
        this.c = 1.0f
        if (this.d != null) {
            this.d!!.setException(OperationCanceledException("Camera is not active."))
            this.d = null
        }
    }

    override fun i(): Rect {
        // Throws when the characteristic is absent, because of `!!`.
        val rect = a.a(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE) as Rect?
        return rect!!
    }
}
