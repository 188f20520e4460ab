/*
 * Holds search screen parameters and goods id lists. withVisitedGoodsIdList returns a new state
 * that replaces only the visited list and shares the other references.
 */
package search

data class SearchGoodsListState(
    var screenParam: Map<String, Any>?,
    var topGoodsIdList: List<Any>?,
    var visitedGoodsIdList: List<Any>?
){
    // 复制方法，用于更新特定字段
    fun withVisitedGoodsIdList(newVisitedGoodsIdList: ArrayList<Any>): SearchGoodsListState {
        return SearchGoodsListState(screenParam, topGoodsIdList, newVisitedGoodsIdList)
    }
}
