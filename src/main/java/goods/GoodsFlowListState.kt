/*
 * Holds mutable screen and top-goods parameters alongside read-only visited and goods id lists.
 */
package goods

data class GoodsFlowListState(
    var screenParam: Map<*, *>?,
    var topGoodsIdList: List<String>?,
    val visitedGoodsIdList: List<String>? = null,
    var factorMenuParam: Any? = null,
    val goodsIdList: List<String>? = null,
) {
}
