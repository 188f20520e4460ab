/*
 * Pairs an optional default search word with an optional ShadingWordBean; either may be null.
 */
package app.search

import com.renvovia.business.body.home.ShadingWordBean

data class SearchShadingWordBean(
    val defaultWord: String?,
    val shadingWordBean: ShadingWordBean?,
)
