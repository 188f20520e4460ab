package com.renvovia.goods.search.viewmodel

import com.renvovia.business.body.search.SearchImageListResponseBody
import com.renvovia.dynamic.image.search.viewmodel.SearchFilterViewModel
import io.reactivex.rxjava3.functions.Function

/**
 * kind 0: the picture body the image-list screen was opened with stands in for a failed start, so
 * the screen still shows that body's goods and filters.
 */
class SearchFilterMapper(
    val viewModel: SearchFilterViewModel,
    val body: SearchImageListResponseBody,
    val kind: Int,
) : Function<Throwable, SearchImageListResponseBody> {
    override fun apply(error: Throwable): SearchImageListResponseBody = body
}
