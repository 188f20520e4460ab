package com.renvovia.business.body.goods

/**
 * The answer to adding to the bag: the bag's item count, or, when the bag is full, the dialog
 * that offers to make room (title, content, the goods in the way and its two buttons).
 */
data class CartCountResult(
    val itemCount: Int = 0,
    val title: String? = null,
    val content: String? = null,
    val itemList: List<ItemBean> = emptyList(),
    val confirmButton: Button = Button(),
    val cancelButton: Button = Button(),
) {
    data class Button(
        val text: String? = null,
        val jumpUrl: String? = null,
    )
}
