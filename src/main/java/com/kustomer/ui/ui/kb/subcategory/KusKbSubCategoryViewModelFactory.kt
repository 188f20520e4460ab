/*
 * Builds KusKbSubCategoryViewModel for a single category id, using the knowledge-base and chat
 * providers and a network monitor.
 */
package com.kustomer.ui.ui.kb.subcategory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.kustomer.core.providers.KusChatProvider
import com.kustomer.core.providers.KusKbProvider
import com.kustomer.ui.utils.KusNetworkMonitor

/**
 * The category id is fixed when the factory is created, so each category page builds its own
 * factory.
 */
internal class KusKbSubCategoryViewModelFactory(private val categoryId: String,
                                                private val kbProvider: KusKbProvider,
                                                private val chatProvider: KusChatProvider,
                                                private val networkChangeLiveData: KusNetworkMonitor) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) : T {
        // modelClass is not checked. The arguments pass straight through in constructor order:
        // categoryId, kbProvider, chatProvider, then the network monitor.
        return KusKbSubCategoryViewModel(categoryId, kbProvider, chatProvider, networkChangeLiveData) as T
    }
}
