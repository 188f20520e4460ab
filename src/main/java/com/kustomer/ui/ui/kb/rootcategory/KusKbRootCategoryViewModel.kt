/*
 * Loads the knowledge-base root screen's data through the providers and exposes it as StateFlow,
 * Flow and LiveData streams. The init block first fetches chat settings and derives the branding
 * flag from them, then starts the root-category and featured-article loads. Derived streams split
 * the root result into subcategories, an empty-or-failed state and a connectivity error, and these
 * feed the reconnect decision.
 */
package com.kustomer.ui.ui.kb.rootcategory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.kustomer.core.models.KusChatSetting
import com.kustomer.core.models.KusResult
import com.kustomer.core.models.kb.KusKbArticle
import com.kustomer.core.models.kb.KusKbCategory
import com.kustomer.core.providers.KusChatProvider
import com.kustomer.core.providers.KusKbProvider
import com.kustomer.ui.model.KusEvent
import com.kustomer.ui.utils.KusNetworkMonitor
import com.kustomer.ui.utils.extensions.combine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import java.net.UnknownHostException
import java.util.Locale

internal class KusKbRootCategoryViewModel(
    private val kbProvider: KusKbProvider,
    private val chatProvider: KusChatProvider,
    networkMonitor: KusNetworkMonitor,
) : ViewModel() {

    private var _chatSettings: MutableStateFlow<KusResult<KusChatSetting?>> = MutableStateFlow(KusResult.Loading)
    val chatSettings: StateFlow<KusResult<KusChatSetting?>> = _chatSettings

    private val _rootCategoryResult: MutableStateFlow<KusResult<KusKbCategory>> =
        MutableStateFlow(KusResult.Loading)
    val rootCategoryResult: StateFlow<KusResult<KusKbCategory>> = _rootCategoryResult

    /**
     * Null while the root result is Loading or an Error, so consumers must treat null as no data
     * yet.
     */
    val categories = rootCategoryResult.mapLatest { result ->
        result.dataOrNull?.subcategories
    }.asLiveData()

    private val _featuredArticles: MutableLiveData<KusResult<List<KusKbArticle>>> =
        MutableLiveData(KusResult.Loading)
    val featuredArticles: LiveData<KusResult<List<KusKbArticle>>>
        get() = _featuredArticles

    /**
     * Loading is published synchronously before the request, so a retry shows it at once; the
     * launched coroutine then overwrites it with the provider's result, success or error.
     */
    fun fetchFeaturedArticles() {
        _featuredArticles.value = KusResult.Loading
        viewModelScope.launch {
            _featuredArticles.value = kbProvider.fetchFeaturedArticles(Locale.getDefault())
        }
    }

    /**
     * Null inputs become empty lists, so a failed featured-article load still pairs the
     * subcategories with an empty article list.
     */
    val pageResults: LiveData<Pair<List<KusKbCategory>, List<KusKbArticle>>> =
        categories.combine(_featuredArticles) { categories, articles ->
            Pair(categories.orEmpty(), articles?.dataOrNull.orEmpty())
        }

    val networkConnected: Flow<Boolean> = networkMonitor.observeNetworkState().map { it }.asFlow()

    // True when the root category has no subcategories or failed for a reason other than a missing connection
    val noResult: Flow<Boolean> =
        rootCategoryResult.map { result ->
            when (result) {
                is KusResult.Success -> result.data.subcategories.isNullOrEmpty()
                is KusResult.Error -> result.exception !is UnknownHostException
                else -> false
            }
        }

    /**
     * Example: connected, root fetch failed with UnknownHostException and no subcategories held,
     * so this emits true; any other exception or a disconnected network gives false.
     */
    val networkError: Flow<Boolean> =
        combine(rootCategoryResult, networkConnected) { result, connected ->
            connected && result is KusResult.Error && (result.exception is UnknownHostException) && categories.value.isNullOrEmpty()
        }

    private val shouldReconnect = networkConnected.map {
        networkMonitor.shouldReconnect(it)
    }

    /**
     * A new KusEvent is built on each emission of either input; it is true only when both flags
     * are true.
     */
    val tryReconnect: Flow<KusEvent<Boolean>> =
        combine(shouldReconnect, networkError) { shouldReconnect, networkError ->
            KusEvent(shouldReconnect && networkError)
        }

    /**
     * Null until chat settings arrive, so observers can tell an unknown flag from a real choice.
     */
    private val _kustomerBranding: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    val kustomerBranding: StateFlow<Boolean?> = _kustomerBranding

    init {
        viewModelScope.launch {
            _chatSettings.value = chatProvider.getChatSettings()
            val showBrandingIdentifier =
                _chatSettings.value.dataOrNull?.showBrandingIdentifier ?: true
            _kustomerBranding.value = showBrandingIdentifier
            // Both fetches start only after the settings request returns, since they follow it in
            // the same coroutine.
            fetchRootCategory()
            fetchFeaturedArticles()
        }
    }

    fun fetchRootCategory() {
        _rootCategoryResult.value = KusResult.Loading
        viewModelScope.launch {
            _rootCategoryResult.value =
                kbProvider.fetchRootCategory(Locale.getDefault())
        }
    }
}
