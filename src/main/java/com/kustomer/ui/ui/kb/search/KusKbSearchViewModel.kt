/*
 * Runs knowledge-base article searches and turns each result into screen state: the articles, an
 * empty-or-failed flag, a network-error flag and a reconnect event. search writes Loading and then
 * the provider's answer into one shared result, and every public LiveData maps that result or
 * combines it with the connectivity stream.
 */
package com.kustomer.ui.ui.kb.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.kustomer.core.models.KusResult
import com.kustomer.core.models.getDataOrNull
import com.kustomer.core.models.kb.KusKbArticle
import com.kustomer.core.providers.KusKbProvider
import com.kustomer.ui.model.KusEvent
import com.kustomer.ui.utils.KusNetworkMonitor
import com.kustomer.ui.utils.extensions.combine
import java.net.UnknownHostException
import java.util.Locale
import kotlinx.coroutines.launch

internal class KusKbSearchViewModel(
    private val kbProvider: KusKbProvider,
    networkMonitor: KusNetworkMonitor
) : ViewModel() {
    private val searchResult = MutableLiveData<KusResult<List<KusKbArticle>>>()
    val articles: LiveData<List<KusKbArticle>?> = searchResult.map { it.getDataOrNull() }

    val networkConnected: LiveData<Boolean> = networkMonitor.observeNetworkState().map { it }

    /**
     * True for an empty success or for any error except UnknownHostException; Loading yields
     * false.
     */
    val noResult: LiveData<Boolean> = searchResult.map {
        (it is KusResult.Success && it.data.isEmpty()) ||
            (it is KusResult.Error && it.exception !is UnknownHostException)
    }

    /**
     * Raised only while connected, for an UnknownHostException, when no articles are held.
     */
    val networkError: LiveData<Boolean> = searchResult.combine(networkConnected) { result, connected ->
        connected && result is KusResult.Error && result.exception is UnknownHostException && articles.value.isNullOrEmpty()
    }

    private val shouldReconnect: LiveData<Boolean> = networkConnected.map {
        networkMonitor.shouldReconnect(it)
    }

    /**
     * Wraps true only when the monitor allows reconnecting and the network error is showing.
     */
    val tryReconnect: LiveData<KusEvent<Boolean>> = shouldReconnect.combine(networkError) { reconnect, error ->
        KusEvent(reconnect && error)
    }

    fun search(term: String) {
        // Set synchronously, so observers leave any earlier error or empty state before the
        // request finishes.
        searchResult.value = KusResult.Loading
        viewModelScope.launch {
            // Errors arrive as KusResult values and are posted like successes.
            searchResult.postValue(kbProvider.searchArticles(term, 1, 101, Locale.getDefault()))
        }
    }
}
