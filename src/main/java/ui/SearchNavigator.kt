package ui

import android.content.Context
import app.home.recommend.WordTextSupplier
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.body.home.SearchShadingWordResponseBody
import com.renvovia.library.bean.NbEventBean
import com.xiaojinzi.component.impl.Router
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Opens the search page from a search box (home, category) with the hot word it shows and the
 * default word, and turns the shading words response into the box's hot words.
 */
object SearchNavigator {

    fun openSearch(context: Context, word: WordTextSupplier?, defaultWord: String?, pager: Pager) {
        val bean = NbEventBean("click", targetType = "btn:search", scene = "searchBox", code = null)
        bean.bizId = word?.invoke()
        bean.extend = mapOf("itemTrack" to word?.wordBean?.itemTrack)
        NBManager.getInstance().dispatchEvent(pager, bean)
        Router.with(context).host("feature_goods").path("search_activity")
            .putSerializable("search_running_word", word?.wordBean)
            .putString("search_default_word", defaultWord)
            .forward()
    }

    fun navigate(context: Context, word: WordTextSupplier?, defaultWord: String?, pager: Pager) =
        openSearch(context, word, defaultWord, pager)

    fun handleShadingWords(body: SearchShadingWordResponseBody, state: MutableStateFlow<*>) {
        @Suppress("UNCHECKED_CAST")
        (state as MutableStateFlow<List<WordTextSupplier>>).value =
            body.recommendWord.orEmpty().map { WordTextSupplier(it) }
    }
}
