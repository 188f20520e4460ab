package exposure

/**
 * Exposure data a cart goods row carries in its tag: the goods id and the row's group and item
 * positions.
 */
data class CartExpoRecord(
    val goodsId: String?,
    val groupSort: Int?,
    val itemSort: Int?
)
