package repository

import apiclient.ApiClientHolder
import com.renvovia.business.body.search.SearchImageListRequestBody
import com.renvovia.business.body.search.SearchImageListResponseBody
import com.renvovia.dynamic.image.search.api.SearchApi
import viewmodel.CategoryListViewModel

/**
 * Model of the image-search screens; requests go through its API client.
 */
class SearchRepository(apiClient: ApiClientHolder?) : CategoryListViewModel(apiClient) {

    /** Asks for [page] of the goods like picture [pictureId], after the page [body] answered. */
    fun searchByImage(pictureId: String?, body: SearchImageListResponseBody?, page: Int, filterParams: Any?) =
        holder.create(SearchApi::class.java)
            .searchImageListData(SearchImageListRequestBody(pictureId, null, null, page, body?.searchId, filterParams))
}
