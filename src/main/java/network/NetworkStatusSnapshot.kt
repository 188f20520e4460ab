package network

import android.net.ProxyInfo
import com.renvovia.android.library.network.NetworkType
import java.net.InetAddress

/**
 * Snapshot of network status attributes.
 *
 * @param isConnected Whether the active network has internet capability and is validated.
 * @param networkType Normalized network type classification.
 * @param generation Specific cellular generation (e.g., "3G", "4G", "5G") or "WIFI".
 * @param proxy Active proxy configuration.
 * @param vpnActive Whether a VPN transport is active.
 * @param dnsServers List of DNS server addresses.
 * @param bandwidth Estimated link bandwidth.
 * @param isPowerSaving Whether the system is in Power Saving Mode.
 * @param isDataSaver Whether Data Saver is turned on (background restriction is not disabled).
 */
data class NetworkStatusSnapshot(
    val isConnected: Boolean,
    val networkType: NetworkType,
    val generation: String?,
    val proxy: ProxyInfo?,
    val vpnActive: Boolean,
    val dnsServers: List<InetAddress>,
    val bandwidth: Bandwidth,
    val isPowerSaving: Boolean,
    val isDataSaver: Boolean,
)
