/*
 * Handles emissions from two paged flows, chosen by mode. In mode 0 each recommend page advances
 * the cursor held in the query and replaces the hot word state with title and goods rows. Other
 * modes pass shading words to SearchNavigator together with the list state. The cursor is updated
 * inside the update block, so the next-page state is set before the new list is published.
 */
package com.renvovia.home.viewmodel

import h7.FileUtils
import ui.SearchNavigator
import com.renvovia.android.libray.paging.CombinedPagingQuery
import com.renvovia.android.libray.paging.PagingData
import com.renvovia.business.body.home.SearchShadingWordResponseBody
import com.renvovia.business.body.recommend.ListRecommendResponseBody
import goods.RecommendStateCursor
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

// Mode 0 collects recommend pages; any other mode collects search shading words.
class PagingDataCollector(private val viewModel: NewBrandHomeViewModel, private val mode: Int) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when(mode){
            0 -> {
                // In mode 0 emissions must be PagingData; any other type throws
                // ClassCastException.
                val pagingData = value as PagingData<*, *>
                // A null result leaves the hot word state unchanged.
                if(pagingData.result != null){
                    viewModel.hotWordState.update { currentList ->
                        val temp = pagingData.result as ListRecommendResponseBody
                        val pagingQuery = pagingData.query as CombinedPagingQuery
                        viewModel.isSearchEnabled = temp.showRecommendToast
                        val state = pagingQuery.stateQuery.currentState as RecommendStateCursor
                        // Visited ids build up across pages: ids [1,2] plus a page with goods 3
                        // and 4 gives [1,2,3,4] for the next request.
                        val oldVisited = state.visitedGoodsIdList ?: emptyList()
                        val newVisitedGoodsIds = temp.informationBOList?.map { it.goodsId } ?: emptyList()
                        pagingQuery.stateQuery.updateNext(state.copy(
                                nextPageSign = temp.nextPageSign,
                                scrollIdDifferent = temp.scrollIdDifferent,
                                scrollIdSimilar = temp.scrollIdSimilar,
                                visitedGoodsIdList = oldVisited + newVisitedGoodsIds
                            )
                        )
                        // The built list replaces the earlier contents instead of appending to
                        // them, and a page with no goods yields an empty list.
                        return@update buildList {
                            val infoList = temp.informationBOList
                            if(!infoList.isNullOrEmpty()){
                                val paging = pagingQuery.pageQuery
                                // Only page 1 gets a title row ahead of the goods.
                                if(paging.currentPage == 1) {
                                 add(FileUtils.getRecommendTitle(null))
                                }
                                FileUtils.addRecommendGoods(this,infoList, paging.currentPage,viewModel.pageIndex)
                                infoList.size.let {
                                    // pageIndex counts goods across pages, so a 10-item page moves
                                    // it from 0 to 10 for the next call.
                                    viewModel.pageIndex += it
                                }
                            }
                        }
                    }
                }
            }
            else->{
                SearchNavigator.handleShadingWords(value as SearchShadingWordResponseBody, viewModel.listState)
            }
        }
    }
}
