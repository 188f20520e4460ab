/*
 * Holds search-screen state: suggestions derived from the typed query, a shading word and hot
 * words loaded in a coroutine, and a startup load run through RxJava. Keywords pushed through
 * setKeyword drive searchResults, while getHotSearchWords publishes the shading word to searchWord
 * before hot words are looked up.
 */
package com.renvovia.goods.search.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import apiclient.ApiClientFactory
import com.renvovia.android.domain.search.dto.SearchHotWord
import com.renvovia.android.domain.search.dto.SearchSuggest
import com.renvovia.business.body.search.SearchFlexItemMultiTypeBean
import com.renvovia.android.domain.search.impl.SearchRemoteDataSource
import com.renvovia.android.libray.paging.MappedFlow
import com.renvovia.common.mvvm.MvvmBaseViewModel
import com.renvovia.common.mvvm.SingleLiveEvent
import com.renvovia.details.upgrade.fragment.TaggedDelegate
import domain.SearchDomain
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import viewmodel.CategoryListViewModel
import app.search.SearchShadingWordBean
import app.misc.MultiCallback
import app.single.ResultEmitter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver

public class SearchViewModel public constructor(application: Application) :
    MvvmBaseViewModel<CategoryListViewModel>(application, CategoryListViewModel(ApiClientFactory())) {
    public val pageEvent: SingleLiveEvent<List<SearchFlexItemMultiTypeBean>?> =
        SingleLiveEvent<List<SearchFlexItemMultiTypeBean>?>()
    /**
     * Returns the same pageEvent instance, not a copy.
     */
    val searchBeans get() = pageEvent
    private val _suggestions: MutableStateFlow<List<SearchSuggest>> = MutableStateFlow<List<SearchSuggest>>(emptyList())
    public val suggestions: StateFlow<List<SearchSuggest>> = _suggestions

    val algHotWords = MutableStateFlow<List<SearchHotWord>>(emptyList())
    val trendHotWords = MutableStateFlow<List<SearchHotWord>>(emptyList())
    /**
     * Read-only view of trendHotWords; algHotWords is not reachable through it.
     */
    public val hotWords: StateFlow<List<SearchHotWord>> = trendHotWords

    private val _searchWord: MutableStateFlow<SearchShadingWordBean> = MutableStateFlow<SearchShadingWordBean>(SearchShadingWordBean(null, null))
    public val searchWord: StateFlow<SearchShadingWordBean> = _searchWord

    /**
     * Created on first use, by either searchResults or getHotSearchWords.
     */
    val searchDomain: SearchDomain by lazy { SearchRemoteDataSource() }
    val query = MutableStateFlow("")
    /**
     * mapLatest cancels an unfinished fetch when the query changes: if "a" is still loading when
     * "ab" arrives, only the "ab" pair is emitted. The query travels in the pair so collectors can
     * match results to the text.
     */
    public val searchResults: Flow<Pair<String, List<SearchSuggest>>> = query.mapLatest { query ->
        if (query.isEmpty()) {
            // An empty query emits ("", emptyList()) without calling searchDomain.
            return@mapLatest query to emptyList()
        }
        val searchKeywordResponse = searchDomain.getSuggestionKeyword(query)
        query to (searchKeywordResponse)
    }


    /**
     * StateFlow ignores a value equal to the current one, so repeating a keyword triggers no new
     * fetch.
     */
    fun setKeyword(keyword: String) {
        query.value = keyword
    }

    public fun getHotSearchWords(searchWord: String?): Unit {
        this.viewModelScope.launch {
            // A non-empty word skips the shading fetch. Otherwise onEach stores the default word
            // and the first recommended word (null when the list is empty) before the flow
            // continues.
            val searchWordFlow: Flow<String?> = if (!searchWord.isNullOrEmpty()) flow { emit(searchWord) } else MappedFlow(flow {
                emit(searchDomain.getSearchShadingWord())
            }.onEach { data ->
                _searchWord.update {
                    SearchShadingWordBean(
                        data.defaultWord,
                        data.recommendWord?.takeIf { it.isNotEmpty() }?.get(0)
                    )
                }
            }, 1) as Flow<String?>

            // Turning a failed shading fetch into null still lets hot words be requested. The
            // later catch only prints errors from getSearchHotWords and ends the flow.
            searchWordFlow.catch {
                emit(null)
            }.map { (searchDomain as SearchRemoteDataSource).getSearchHotWords(it) }
                .catch { throwable ->
                    // 统一错误处理
                    throwable.printStackTrace()
                }
                .collect(androidx.slidingpanelayout.widget.b_2(this@SearchViewModel, 9))
        }

    }

    public fun loadInitialData(): Unit {
        // Bridges the callback into a Single, forwarding only onSuccess; the map keeps just String
        // elements for SearchTitleMapper.
        val single = Single.create<List<Any?>> { emitter ->
            MultiCallback(29).subscribe(object : ResultEmitter<List<Any?>> {
                override fun onSuccess(value: List<Any?>) = emitter.onSuccess(value)
            })
        }.map { SearchTitleMapper.apply(it.filterIsInstance<String>()) }
        // Both subscription and delivery use the io scheduler, so the observer runs off the main
        // thread.
        val scheduler = Schedulers.io()
        single.subscribeOn(scheduler)
            .observeOn(scheduler)
            .subscribe(TaggedDelegate(this, 4) as SingleObserver<Any>)
    }
}
