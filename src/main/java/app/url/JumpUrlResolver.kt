package app.url

import android.content.Context
import android.telephony.TelephonyCallback
import android.telephony.TelephonyDisplayInfo
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi
import app.connectivity.NetworkStateCallback
import java.util.concurrent.Executor

/**
 * Tells 4G from 5G NSA. Both report LTE as their network type; only the display info, which needs
 * a telephony callback from Android 12, shows the 5G override.
 */
object JumpUrlResolver {

    private const val NETWORK_TYPE_4G = 5
    private const val NETWORK_TYPE_5G_NSA = 10

    /**
     * Reports 5G NSA or 4G to the callback once the first display info arrives. Without telephony
     * access it reports 4G.
     */
    @JvmStatic
    @RequiresApi(31)
    fun resolve(context: Context, callback: NetworkStateCallback) {
        try {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            if (telephonyManager == null) {
                callback.onNetworkType(NETWORK_TYPE_4G)
                return
            }
            val listener = DisplayInfoListener(telephonyManager, callback)
            telephonyManager.registerTelephonyCallback(Executor { it.run() }, listener)
        } catch (e: RuntimeException) {
            callback.onNetworkType(NETWORK_TYPE_4G)
        }
    }

    @RequiresApi(31)
    private class DisplayInfoListener(
        private val telephonyManager: TelephonyManager,
        private val callback: NetworkStateCallback
    ) : TelephonyCallback(), TelephonyCallback.DisplayInfoListener {

        override fun onDisplayInfoChanged(displayInfo: TelephonyDisplayInfo) {
            val overrideType = displayInfo.overrideNetworkType
            val is5gNsa = overrideType == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA ||
                overrideType == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED ||
                @Suppress("DEPRECATION") (overrideType == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA_MMWAVE)
            callback.onNetworkType(if (is5gNsa) NETWORK_TYPE_5G_NSA else NETWORK_TYPE_4G)
            telephonyManager.unregisterTelephonyCallback(this)
        }
    }
}
