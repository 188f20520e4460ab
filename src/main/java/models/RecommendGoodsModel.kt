/*
 * Builds recommendation request bodies from a page index, the app's page size and the cursor's
 * paging fields, then calls RecommendGoodsApi and widens each response to Any.
 */
package models

import apiclient.ApiClientFactory
import app.util2.AppUtils
import com.renvovia.android.domain.goods.api.RecommendGoodsApi
import com.renvovia.android.domain.goods.req.RecommendReqBody
import com.renvovia.business.body.recommend.DetailsRecommendRequestBody
import goods.RecommendStateCursor
import io.reactivex.rxjava3.core.Observable
import viewmodel.CategoryListViewModel

/**
 * Requests recommended goods page by page; the cursor carries the server's paging state between
 * pages.
 */
class RecommendGoodsModel(apiClient: ApiClientFactory) : CategoryListViewModel(apiClient) {

    /**
     * The cursor's goods ids become ints, and any id that does not parse is dropped; for example,
     * ["12","x"] gives [12], and null ids stay null.
     */
    fun getListStream(pageIndex: Int, cursor: RecommendStateCursor): Observable<Any> =
        request(pageIndex, cursor.goodsIds?.mapNotNull { it.toIntOrNull() }, cursor)

    /** The goods detail page's recommendations for the goods [ids]. */
    fun getGoodsDetailsBatch(ids: ArrayList<*>, pageIndex: Int, cursor: RecommendStateCursor): Observable<Any> =
        repositoryManager.create(RecommendGoodsApi::class.java).getDetailsRecommendGoods(
            DetailsRecommendRequestBody(
                pageIndex, AppUtils.getPageSize(), ids.mapNotNull { it.toString().toIntOrNull() }, cursor.nextPageSign,
                cursor.scrollIdDifferent, cursor.scrollIdSimilar, cursor.visitedGoodsIdList?.mapNotNull { it.toIntOrNull() }
            )
        ).map { it as Any }

    /**
     * Used by getListStream; sends the cart recommendation call.
     */
    private fun request(pageIndex: Int, goodsIds: List<Int>?, cursor: RecommendStateCursor): Observable<Any> {
        // Visited ids are parsed like the goods ids, with non-numeric entries dropped.
        val body = RecommendReqBody(
            pageIndex,
            AppUtils.getPageSize(),
            goodsIds,
            cursor.nextPageSign,
            cursor.scrollIdDifferent,
            cursor.scrollIdSimilar,
            cursor.visitedGoodsIdList?.mapNotNull { it.toIntOrNull() }
        )
        // The !! throws NullPointerException if the API call returns null instead of an
        // observable.
        return repositoryManager.create(RecommendGoodsApi::class.java).getCartRecommendGoods(body)!!.map { it as Any }
    }
}
