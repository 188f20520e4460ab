package models

import apiclient.ApiClientFactory
import app.util2.AppUtils
import com.renvovia.android.domain.goods.api.RecommendGoodsApi
import com.renvovia.android.domain.goods.req.RecommendReqBody
import goods.RecommendStateCursor
import io.reactivex.rxjava3.core.Observable
import viewmodel.CategoryListViewModel

/**
 * Requests recommended goods page by page; the cursor carries the server's paging state between
 * pages.
 */
class RecommendGoodsModel(apiClient: ApiClientFactory) : CategoryListViewModel(apiClient) {

    fun getListStream(pageIndex: Int, cursor: RecommendStateCursor): Observable<Any> =
        request(pageIndex, cursor.goodsIds?.mapNotNull { it.toIntOrNull() }, cursor)

    /** Recommendations for the goods [ids] (the goods of an order or a cart). */
    fun getGoodsDetailsBatch(ids: ArrayList<*>, pageIndex: Int, cursor: RecommendStateCursor): Observable<Any> =
        request(pageIndex, ids.mapNotNull { it.toString().toIntOrNull() }, cursor)

    private fun request(pageIndex: Int, goodsIds: List<Int>?, cursor: RecommendStateCursor): Observable<Any> {
        val body = RecommendReqBody(
            pageIndex,
            AppUtils.getPageSize(),
            goodsIds,
            cursor.nextPageSign,
            cursor.scrollIdDifferent,
            cursor.scrollIdSimilar,
            cursor.visitedGoodsIdList?.mapNotNull { it.toIntOrNull() }
        )
        return repositoryManager.create(RecommendGoodsApi::class.java).getCartRecommendGoods(body)!!.map { it as Any }
    }
}
