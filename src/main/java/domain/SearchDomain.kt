package domain

import com.renvovia.android.domain.search.dto.SearchSuggest
import com.renvovia.business.body.home.SearchShadingWordResponseBody

/**
 * Search requests the search screens make: keyword suggestions and the search box's shading word.
 */
interface SearchDomain {
    suspend fun getSuggestionKeyword(keyword: String?): List<SearchSuggest>

    suspend fun getSearchShadingWord(): SearchShadingWordResponseBody
}
