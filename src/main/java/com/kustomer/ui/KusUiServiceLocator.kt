package com.kustomer.ui

import android.content.Context
import com.kustomer.ui.utils.KusNetworkMonitor

/** The objects the chat screens share. */
internal object KusUiServiceLocator {
    private var networkMonitor: KusNetworkMonitor? = null

    /** One connectivity watcher for all screens, created on first use. */
    @Synchronized
    fun provideNetworkLiveData(context: Context): KusNetworkMonitor =
        networkMonitor ?: KusNetworkMonitor(context).also { networkMonitor = it }
}
