package com.kustomer.ui.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Watches the device's connectivity and tells when a lost connection has come back.
 */
class KusNetworkMonitor(context: Context) {

    private val connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    private val networkState = MutableLiveData<Boolean>()

    private var wasDisconnected = false

    init {
        @Suppress("DEPRECATION")
        networkState.postValue(connectivityManager?.activeNetworkInfo?.isConnected == true)
        try {
            connectivityManager?.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    networkState.postValue(true)
                }

                override fun onLost(network: Network) {
                    networkState.postValue(false)
                }
            })
        } catch (e: Exception) {
            // Without a callback the first reading stays the known state.
        }
    }

    /** Emits true while connected and false while offline. */
    fun observeNetworkState(): LiveData<Boolean> = networkState

    /** True when [connected] follows a period without connection, so failed loads can be retried. */
    fun shouldReconnect(connected: Boolean): Boolean {
        if (!connected) {
            wasDisconnected = true
            return false
        }
        val reconnect = wasDisconnected
        wasDisconnected = false
        return reconnect
    }
}
