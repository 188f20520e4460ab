/*
 * Pairs a flag with one target for two separate uses. As an RxJava Consumer it posts loading
 * status 6 to a LokiOrderListViewModel when enabled. As a snapshot built by fromBatteryStatus it
 * holds a charge fraction and a charging flag.
 */
package app.network

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.renvovia.order.loki.vm.LokiOrderListViewModel
import io.reactivex.rxjava3.functions.Consumer

class BatteryAwareHolder : Consumer<Any?> {
    /**
     * Holds either a Float charge fraction or the view model. getBatteryLevel and accept each cast
     * it to their own type, so a holder only supports the use that matches its constructor.
     */
    @JvmField
    val target: Any?

    @JvmField
    var enabled: Boolean

    constructor() : this(null, false)

    constructor(batteryLevel: Any?, isCharging: Boolean) {
        this.enabled = isCharging
        this.target = batteryLevel
    }

    constructor(enabled: Boolean, viewModel: LokiOrderListViewModel) {
        this.enabled = enabled
        this.target = viewModel
    }

    override fun accept(t: Any?) {
        if (enabled) {
            ((target) as LokiOrderListViewModel).postLoadingStatus(6)
        }
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    fun getBatteryLevel(): Float? {
        return target as Float?
    }

    /**
     * 1：未充电或电量未知，2：充电中，3：充满
     */
    fun getBatteryLevelState(): Int {
        // Charging at 0.5 gives 2, charging at 1.0 gives 3, and not charging gives 1 at any level.
        return if (!enabled) {
            1
        } else {
            val level = getBatteryLevel()
            if (level == null)
                1
            else
                if (level < 0.99) 2 else 3
        }
    }

    companion object {
        @JvmStatic
        fun fromBatteryStatus(context: Context): BatteryAwareHolder {
            var batteryStatus: Intent? = null
            try {
                // A null receiver returns the sticky battery intent without registering anything.
                // On IllegalStateException the defaults stay: not charging, level unknown.
                batteryStatus = context.registerReceiver(
                    null,
                    IntentFilter(Intent.ACTION_BATTERY_CHANGED)
                )
            } catch (_: IllegalStateException) {
                // Ignore, we'll just use default values
            }

            var isCharging = false
            var batteryLevel: Float? = null

            if (batteryStatus != null) {
                // 1. Check if charging
                val status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
                // A full battery also counts as charging, which lets getBatteryLevelState report
                // 3.
                isCharging = status != -1 && (status == BatteryManager.BATTERY_STATUS_CHARGING ||
                                                 status == BatteryManager.BATTERY_STATUS_FULL)

                // 2. Retrieve battery level
                val level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                val scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                if (level != -1 && scale != -1) {
                    // Level divided by scale gives a fraction, e.g. 45 of 100 is 0.45. If either
                    // extra is missing, the level stays null.
                    batteryLevel = level.toFloat() / scale
                }
            }

            return BatteryAwareHolder(batteryLevel, isCharging)
        }
    }
}
