package network

import android.net.ConnectivityManager
import android.net.Network
import com.renvovia.android.library.bee.NBClient

/** When a network comes up, asks the tracking service to send the logs it holds. */
class NetworkStateCallback : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        NBClient.post { NBClient.client?.flush() }
    }
}
