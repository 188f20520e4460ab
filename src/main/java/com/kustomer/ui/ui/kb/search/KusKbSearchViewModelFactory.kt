/*
 * Builds KusKbSearchViewModel from a knowledge-base provider and a network monitor, for use by a
 * ViewModelProvider.
 */
package com.kustomer.ui.ui.kb.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.kustomer.core.providers.KusKbProvider
import com.kustomer.ui.utils.KusNetworkMonitor

internal class KusKbSearchViewModelFactory(private val kbProvider: KusKbProvider,
                                           private val networkMonitor: KusNetworkMonitor) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) : T {
        // modelClass is not checked, so the unchecked cast returns a KusKbSearchViewModel whatever
        // class is asked for.
        return KusKbSearchViewModel(kbProvider, networkMonitor) as T
    }
}
