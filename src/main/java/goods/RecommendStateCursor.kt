/*
 * Every field is mutable, nullable and defaults to null, so RecommendStateCursor() starts fully
 * empty.
 */
package goods

data class RecommendStateCursor(
    var goodsIds: List<String>? = null,
    var nextPageSign: String? = null,
    var scrollIdDifferent: String? = null,
    var scrollIdSimilar: String? = null,
    var visitedGoodsIdList: List<String>? = null,
    var filterGoodsIdList: List<String>? = null
)
