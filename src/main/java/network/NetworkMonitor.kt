/*
 * Reads the device's current connectivity state on demand and packs it into one
 * NetworkStatusSnapshot. currentSnapshot queries the active network's capabilities and link
 * properties from ConnectivityManager, derives connection, transport, proxy, VPN, DNS and
 * bandwidth values, and adds power-save and background-restriction state. describeNetworkType
 * turns the same network into a generation label, using telephony data when READ_PHONE_STATE is
 * granted and legacyNetworkType's NetworkInfo lookup when it is not. System services are fetched
 * once at construction and may be null. Nothing is cached, so each call builds a fresh snapshot.
 */
package network

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.PowerManager
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import com.bumptech.glide.manager.q_2
import com.renvovia.android.library.network.NetworkType
import androidx.core.content.ContextCompat as h_2

class NetworkMonitor(private val context: Context) {

    /**
     * Null when the service is missing or not of this type, so uses below go through safe calls.
     */
    private val connectivityManager: ConnectivityManager? =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    private val powerManager: PowerManager? =
        context.getSystemService(Context.POWER_SERVICE) as? PowerManager

    fun currentSnapshot(): NetworkStatusSnapshot {
        val cm = connectivityManager
        try {
            val network = cm?.activeNetwork
            // With no active network both values stay null, which later gives NONE, not connected
            // and zero bandwidth.
            val capabilities = network?.let { cm?.getNetworkCapabilities(it) }
            val linkProperties = network?.let { cm?.getLinkProperties(it) }

            // Needs both capabilities; for example, a Wi-Fi network with INTERNET but not
            // VALIDATED is typed WIFI yet reported as not connected.
            val isConnected = capabilities?.let {
                it.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                        it.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            } ?: false

            // The first matching transport wins, so a network carrying both VPN and cellular
            // transports is typed CELLULAR; vpnActive is computed separately for that reason.
            val networkType = when {
                capabilities == null -> NetworkType.NONE
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.CELLULAR
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> NetworkType.VPN
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.ETHERNET
                else -> NetworkType.OTHER
            }

            // Runs inside the outer try, so any exception here, such as a failed TelephonyManager
            // cast, yields the fallback snapshot.
            val generation = describeNetworkType(network, capabilities)
            val proxy = linkProperties?.httpProxy

            val vpnActive = try {
                // Only the active network is checked; with no active network the list is empty and
                // the result is false.
                listOfNotNull(network).any { n ->
                    cm?.getNetworkCapabilities(n)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
                }
            } catch (e: Exception) {
                false
            }

            val dns = linkProperties?.dnsServers ?: emptyList()
            val bandwidth = Bandwidth(
                downstreamKbps = capabilities?.linkDownstreamBandwidthKbps ?: 0,
                upstreamKbps = capabilities?.linkUpstreamBandwidthKbps ?: 0
            )
            val isPowerSaving = powerManager?.isPowerSaveMode ?: false
            // Any status other than disabled counts as Data Saver on.
            val isDataSaver = cm?.restrictBackgroundStatus != ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED

            return NetworkStatusSnapshot(
                isConnected = isConnected,
                networkType = networkType,
                generation = generation,
                proxy = proxy,
                vpnActive = vpnActive,
                dnsServers = dns,
                bandwidth = bandwidth,
                isPowerSaving = isPowerSaving,
                isDataSaver = isDataSaver
            )
        } catch (e: Exception) {
            // Any failure while querying returns an all-offline snapshot instead of propagating.
            return NetworkStatusSnapshot(
                isConnected = false,
                networkType = NetworkType.NONE,
                generation = null,
                proxy = null,
                vpnActive = false,
                dnsServers = emptyList(),
                bandwidth = Bandwidth(0, 0),
                isPowerSaving = false,
                isDataSaver = false
            )
        }
    }

    private fun describeNetworkType(
        network: Network?,
        capabilities: NetworkCapabilities?
    ): String {
        val cm = connectivityManager
        // 0 = offline, 1 = Wi-Fi, 2..5 = cellular generation, -1 = unknown
        val networkType: Int = when {
            // Checked first, so without READ_PHONE_STATE the legacy lookup decides even when
            // capabilities are present.
            h_2.checkSelfPermission(
                context,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_DENIED -> legacyNetworkType(cm)

            // Maps to "OFFLINE" below, unlike the -1 codes that map to "UNKNOWN".
            network == null || capabilities == null -> TelephonyManager.NETWORK_TYPE_UNKNOWN

            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ->
                NetworkCapabilities.TRANSPORT_WIFI

            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                when {
                    h_2.checkSelfPermission(
                        context,
                        Manifest.permission.READ_PHONE_STATE
                    ) == PackageManager.PERMISSION_DENIED -> legacyNetworkType(cm)

                    else -> {
                        val tm = context
                            .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        // Reads the default data subscription's radio; an invalid id falls back to
                        // the default TelephonyManager.
                        val subId = SubscriptionManager.getDefaultDataSubscriptionId()
                        val dataTm = if (subId != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
                            tm.createForSubscriptionId(subId)
                        } else {
                            tm
                        }
                        // Groups raw data network type codes into generations 2 to 5; unlisted
                        // codes become -1. For example, 13 gives 4 and the label "4G".
                        when (dataTm.dataNetworkType) {
                            TelephonyManager.NETWORK_TYPE_UNKNOWN -> -1
                            1, 2, 4, 7, 11 -> 2 // 2G
                            3, 5, 6, 8, 9, 10, 12, 14, 15 -> 3 // 3G
                            13 -> 4 // 4G
                            20 -> 5 // 5G
                            else -> -1
                        }
                    }
                }
            }

            else -> TelephonyManager.NETWORK_TYPE_UNKNOWN
        }

        // Translates the internal code: WIFI transport, generations 2 to 5, NETWORK_TYPE_UNKNOWN
        // as "OFFLINE", and anything else, including -1, as "UNKNOWN".
        return when (networkType) {
            NetworkCapabilities.TRANSPORT_WIFI -> "WIFI"
            2 -> "2G"
            3 -> "3G"
            4 -> "4G"
            5 -> "5G"
            TelephonyManager.NETWORK_TYPE_UNKNOWN -> "OFFLINE"
            else -> "UNKNOWN"
        }
    }

    private companion object {
        fun legacyNetworkType(cm: ConnectivityManager?): Int {
            // runCatching turns a thrown lookup into null, which is then treated as offline.
            val info = runCatching { cm?.activeNetworkInfo }.getOrNull()
            if (info == null || !info.isConnectedOrConnecting) {
                return TelephonyManager.NETWORK_TYPE_UNKNOWN
            }

            // Uses the same subtype groups as the telephony path; non-Wi-Fi, non-mobile
            // connections give -1, so "UNKNOWN".
            return when (info.type) {
                ConnectivityManager.TYPE_WIFI -> NetworkCapabilities.TRANSPORT_WIFI
                ConnectivityManager.TYPE_MOBILE -> when (info.subtype) {
                    7, 11, 4, 2, 1 -> 2 // 2G
                    8, 10, 9, 5, 6, 15, 3, 14, 12 -> 3 // 3G
                    13 -> 4 // 4G
                    20 -> 5 // 5G
                    else -> -1
                }
                else -> -1
            }
        }
    }

    private val callbacks = mutableSetOf<Any>()
    private val lock = Any()

    init {
        q_2(this, 1)
    }
}
