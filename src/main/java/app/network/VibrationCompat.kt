package app.network

import android.app.NotificationChannel
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.VibrationEffect
import androidx.annotation.RequiresApi
import com.renvovia.common.util.VibrateUtils

/**
 * Calls that exist only on newer Android releases; callers check the SDK level first.
 */
object VibrationCompat {

    @JvmStatic
    @RequiresApi(26)
    fun createOneShot(durationMs: Long): VibrationEffect =
        VibrationEffect.createOneShot(durationMs, VibrationEffect.DEFAULT_AMPLITUDE)

    @JvmStatic
    @RequiresApi(26)
    fun vibrate(effect: VibrationEffect) {
        VibrateUtils.vibrator.vibrate(effect)
    }

    @JvmStatic
    @RequiresApi(26)
    fun enableVibration(channel: NotificationChannel) {
        channel.enableVibration(true)
    }

    /**
     * The receiver is exported, since the broadcasts it waits for come from the system.
     */
    @JvmStatic
    @RequiresApi(33)
    fun registerReceiver(context: Context, receiver: BroadcastReceiver?, filter: IntentFilter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
    }
}
