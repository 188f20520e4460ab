package com.renvovia.business.body.search

/**
 * One chip of a search word list laid out in a flexbox; [itemType] 1 is a recent search keyword.
 */
class SearchFlexItemMultiTypeBean(val itemType: Int) {
    var title: String = ""
}
