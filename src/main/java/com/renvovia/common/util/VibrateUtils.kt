package com.renvovia.common.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import app.context.AppContext
import effects.StreamUtil
import app.network.VibrationCompat

/**
 * Utility for triggering device haptic feedback (vibration).
 *
 */
object VibrateUtils {

    /**
     * VibratorManager exists from API 31 (S). Older releases use the deprecated VIBRATOR_SERVICE.
     */
    val vibrator: Vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val manager = AppContext.get().getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
        manager.defaultVibrator
    } else {
        @Suppress("DEPRECATION")
        AppContext.get().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    /**
     * Trigger a short tap vibration.
     */
    fun vibrateTap() {
        // 8 ms keeps the feedback a brief tick.
        vibrateFor(8)
    }

    /**
     * Trigger vibration for the specified duration in milliseconds.
     * Selects the API to use by SDK level.
     */
    @SuppressLint("NewApi", "DEPRECATION")
    fun vibrateFor(durationMs: Long) {
        // Every exception is swallowed, including SecurityException, so haptics never break the
        // caller's gesture handling.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val effect: VibrationEffect? = when {
                    // On Q and later, StreamUtil.defaultEffect() is used and durationMs is
                    // ignored. On O through P, a one-shot of durationMs is used.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> StreamUtil.defaultEffect()
                    else -> VibrationCompat.createOneShot(durationMs)
                }
                // A null effect falls through to the deprecated vibrate(durationMs).
                if (effect != null) {
                    VibrationCompat.vibrate(effect)
                    return
                }
            }
            // Fallback to deprecated API.
            vibrator.vibrate(durationMs)
        } catch (_: Exception) {
            // Vibration errors are ignored.
        }
    }
}
