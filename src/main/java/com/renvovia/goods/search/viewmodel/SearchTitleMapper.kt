/*
 * Converts a list of strings, in order, into flex items of type 1, each carrying one string as its
 * title.
 */
package com.renvovia.goods.search.viewmodel

import com.renvovia.business.body.search.SearchFlexItemMultiTypeBean
import io.reactivex.rxjava3.functions.Function as Mapper

object SearchTitleMapper : Mapper<List<String>, List<SearchFlexItemMultiTypeBean>> {
    override fun apply(strings: List<String>) =
        strings.map { SearchFlexItemMultiTypeBean(1).apply { this.title = it } }.toList()
}
