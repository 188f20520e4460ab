package com.renvovia.business.body.search

/**
 * Asks for one page of goods that look like an uploaded picture: the picture's id, the id of the
 * whole picture when a cropped part is searched, an optional keyword, the page, the search id of
 * the previous page and the selected filters.
 */
data class SearchImageListRequestBody(
    val pictureId: String?,
    val basePictureId: String?,
    val keyword: String?,
    val page: Int,
    val searchId: String?,
    val filterParams: Any?,
)
