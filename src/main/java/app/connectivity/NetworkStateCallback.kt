package app.connectivity

/**
 * Told the current network type (one of the C.NETWORK_TYPE_* codes) whenever connectivity changes.
 */
interface NetworkStateCallback {
    fun onNetworkType(type: Int)
}
