/*
 * Loads one knowledge-base article and exposes it for display, along with events for opening it in
 * a browser or closing it. openArticleById fills two sources, the raw article and the knowledge
 * base config, either from the constructor URLs or from two concurrent provider calls. The article
 * LiveData merges both sources into a UI model and stays Loading until both are Success.
 * openInBrowser builds its link from that merged article, so it needs an article to have loaded
 * first.
 */
package com.kustomer.ui.ui.kb.articles

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.kustomer.core.KustomerCore
import com.kustomer.core.models.KusResult
import com.kustomer.core.models.kb.KusKbArticle
import com.kustomer.core.models.kb.KusKnowledgeBaseConfig
import com.kustomer.core.providers.KusKbProvider
import com.kustomer.ui.model.KusEvent
import com.kustomer.ui.model.KusUIKbArticle
import com.kustomer.ui.model.asUIModel
import com.kustomer.ui.utils.extensions.combine
import java.util.Locale
import kotlinx.coroutines.launch

internal class KusArticleViewModel(
  private val kbProvider: KusKbProvider,
  private val knowledgeBaseId: String?,
  private val articleUrl:String?=null,
  private val articleEmbeddedUrl: String?=null
) : ViewModel() {

  /**
   * Posted only when the provider returns Success, so a failed config fetch leaves article at
   * Loading.
   */
  private val _kbConfig: MutableLiveData<KusResult<KusKnowledgeBaseConfig>> = MutableLiveData()
  private val _article: MutableLiveData<KusResult<KusKbArticle>> = MutableLiveData()

  private fun constructArticleWithOnlyUrls(articleUrl: String?,articleEmbeddedUrl:String?): KusKbArticle {
    return KusKbArticle(
      kbUrl = articleUrl,
      articleEmbeddedUrl = articleEmbeddedUrl,
    )
  }


  /**
   * Example fallback: baseUrl "B/", lang "en", slug "s" and hash "h" give
   * "B/en/embed/articles/s-h"; removeSuffix stops a doubled slash.
   */
  val article: LiveData<KusResult<KusUIKbArticle>> = _article.combine(_kbConfig) { article, config ->

    if (article is KusResult.Success && config is KusResult.Success) {
      // Use the article's embedded url if it has one,
      // else build it from the knowledge base url
      val embeddedUrl =
        article.data.articleEmbeddedUrl.takeIf { it.isNullOrBlank().not() } ?: "${_kbConfig.value?.dataOrNull?.baseUrl?.removeSuffix("/") + "/" + article.data.lang + "/embed/articles/" + article.data.slug + "-" + article.data.hash}"

      KusResult.Success(article.data.asUIModel(embeddedUrl))

    } else {
      KusResult.Loading
    }
  }

  /**
   * Tracks only the article fetch, not the config fetch.
   */
  val loadingError: LiveData<Boolean> = _article.map { it is KusResult.Error }

  private val _openInBrowserEvent: MutableLiveData<KusEvent<String>> = MutableLiveData()
  val openInBrowserEvent: LiveData<KusEvent<String>> = _openInBrowserEvent

  private val _closeEvent: MutableLiveData<KusEvent<Boolean>> = MutableLiveData()
  val closeEvent: LiveData<KusEvent<Boolean>> = _closeEvent


  /**
   * The id is ignored when both constructor URLs are non-blank.
   */
  fun openArticleById(id:String) {
    // Use the given article URLs if both are set,
    // else fetch the article from the API
    if(articleUrl.isNullOrBlank().not() && articleEmbeddedUrl.isNullOrBlank().not()) {
      val article = constructArticleWithOnlyUrls(articleUrl,articleEmbeddedUrl)
      _article.postValue(KusResult.Success(article))
      // A placeholder config is posted so the combined article can reach Success without a network
      // call.
      _kbConfig.postValue(KusResult.Success(KusKnowledgeBaseConfig(null,"","")))
    } else {
      // Config and article are fetched in separate coroutines, so either may arrive first.
      viewModelScope.launch {
        val configResponse = kbProvider.getKnowledgeBaseSettings()
        if (configResponse is KusResult.Success) _kbConfig.postValue(configResponse)
      }
      viewModelScope.launch {
        _article.postValue(kbProvider.getArticleById(id, Locale.getDefault(), knowledgeBaseId))
      }
    }
  }


  internal fun openInBrowser(){
    viewModelScope.launch {
      // Open the given article URL directly if it is set
      if(articleUrl.isNullOrBlank().not()){
        _openInBrowserEvent.postValue(KusEvent(articleUrl!!))
        return@launch
      }

      // Extract domain from the knowledge base custom domain.
      // If NULL, we use the subdomain
      val kbConfigurationDomain =
        kbProvider.getKnowledgeBaseSettings()?.dataOrNull?.domain
      val baseUrl = kbConfigurationDomain?.let {
        "https://" + it.domainName
      } ?: KustomerCore.kbBaseUrl(_kbConfig.value?.dataOrNull?.subdomain)

      // Lang, slug and hash come from the merged UI article, so the link is only complete after it
      // has loaded.
      val articleLink = "$baseUrl/${article.value?.dataOrNull?.lang}/${article.value?.dataOrNull?.slug}-${article.value?.dataOrNull?.hash}"
      _openInBrowserEvent.postValue(KusEvent(articleLink))
    }
  }
}
