/*
 * Loads one knowledge-base category for the subcategory screen and turns the result into UI state.
 * fetchCategoryById puts Loading and then the provider's result into networkResult. The mediator
 * copies only Success payloads into subCategoriesUiData. noResult, networkError and tryReconnect
 * come from that same result together with the monitored connection state.
 */
package com.kustomer.ui.ui.kb.subcategory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.kustomer.core.models.KusResult
import com.kustomer.core.models.kb.KusKbCategory
import com.kustomer.core.providers.KusChatProvider
import com.kustomer.core.providers.KusKbProvider
import com.kustomer.ui.model.KusEvent
import com.kustomer.ui.utils.KusNetworkMonitor
import com.kustomer.ui.utils.extensions.combine
import kotlinx.coroutines.launch
import java.util.Locale

internal class KusKbSubCategoryViewModel(
    private val categoryId: String,
    private val kbProvider: KusKbProvider,
    private val chatProvider: KusChatProvider,
    networkMonitor: KusNetworkMonitor
) : ViewModel() {

    private val _subCategoriesUiData = MediatorLiveData<SubCategoryUiData>()
    val subCategoriesUiData: LiveData<SubCategoryUiData> = _subCategoriesUiData

    private val networkResult = MutableLiveData<KusResult<KusKbCategory>>()
    val networkConnected = networkMonitor.observeNetworkState().map { it }
    /**
     * True only for a successful load in which subcategories and articles are both null or empty;
     * Loading and Error give false.
     */
    val noResult = networkResult.map {
        it is KusResult.Success && it.data.subcategories.isNullOrEmpty() && it.data.articles.isNullOrEmpty()
    }
    /**
     * A connection state of null counts as disconnected, so an error while offline is not reported
     * as a network error.
     */
    val networkError = networkResult.combine(networkConnected) { result, connected ->
        result is KusResult.Error && connected == true
    }
    private val shouldReconnect = networkConnected.map { networkMonitor.shouldReconnect(it) }
    val tryReconnect = shouldReconnect.combine(networkError) { reconnect, error ->
        KusEvent(reconnect == true && error == true)
    }

    val kustomerBranding = liveData {
        // If the settings call returns no data, branding defaults to shown.
        emit(chatProvider.getChatSettings().dataOrNull?.showBrandingIdentifier ?: true)
    }

    init {
        _subCategoriesUiData.addSource(networkResult) { result ->
            if (result is KusResult.Success) {
                _subCategoriesUiData.value = SubCategoryUiData(
                    title = result.data.title,
                    categoryDescription = result.data.description,
                    articles = result.data.articles,
                    subCategories = result.data.subcategories
                )
            }
        }
        fetchCategoryById()
    }

    fun fetchCategoryById() {
        // Loading is set synchronously, so callers must be on the main thread; the fetched result
        // arrives later through postValue from the coroutine.
        networkResult.value = KusResult.Loading
        viewModelScope.launch {
            networkResult.postValue(kbProvider.fetchCategoryById(categoryId, Locale.getDefault()))
        }
    }
}
