/*
 * Lets the lifecycle library create the article view model with constructor arguments: a knowledge
 * base provider and three nullable identifiers passed straight through.
 */
package com.kustomer.ui.ui.kb.articles

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.kustomer.core.providers.KusKbProvider

class KusArticleViewModelFactory(private val kbProvider: KusKbProvider,
                                 private val knowledgeBaseId: String?,
                                 private val articleUrl: String?,
                                 private val articleEmbeddedUrl: String?) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) : T {
        // Ignores modelClass and always builds a KusArticleViewModel, so callers must request that
        // class for the cast to hold.
        return KusArticleViewModel(kbProvider, knowledgeBaseId, articleUrl, articleEmbeddedUrl) as T
    }
}
