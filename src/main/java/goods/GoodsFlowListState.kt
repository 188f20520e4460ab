package goods

/**
 * All lists can be null. Only visitedGoodsIdList cannot be reassigned.
 */
data class GoodsFlowListState(
    var screenParam: Map<String, Any>?,
    var topGoodsIdList: List<String>?,
    val visitedGoodsIdList: List<String>?,
) {
}
