package ui

import app.context.AppContext
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper

/**
 * Recent search keywords, newest first, kept in preferences under [KEY_RECENT], and the
 * recommended word shown as the search hint.
 */
class SearchHistoryManager private constructor() {

    var recentSearches: MutableList<Any?> = mutableListOf()

    var recmdWord: String? = null

    /**
     * Moves [keyword] to the front of the list and stores the list.
     */
    fun add(keyword: String?) {
        if (keyword.isNullOrBlank()) return
        val stored = AppCacheHelper.getObjectPref(AppContext.getApplication(), KEY_RECENT)
        val list = ArrayList<Any?>()
        if (stored is List<*>) list.addAll(stored)
        list.remove(keyword)
        list.add(0, keyword)
        recentSearches = list
        AppCacheHelper.putObjectPref(AppContext.getApplication(), KEY_RECENT, list)
    }

    fun saveKeyword(keyword: String?) = add(keyword)

    fun lastKeyword(): String? {
        val stored = AppCacheHelper.getObjectPref(AppContext.getApplication(), KEY_RECENT)
        return (stored as? List<*>)?.firstOrNull() as? String
    }

    companion object {

        const val KEY_RECENT = "sp_key_search_recent"

        private val shared by lazy { SearchHistoryManager() }

        @JvmStatic
        fun getInstance(): SearchHistoryManager = shared
    }
}
