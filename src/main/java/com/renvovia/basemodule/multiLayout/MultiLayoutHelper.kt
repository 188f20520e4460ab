package com.renvovia.basemodule.multiLayout

import app.goods.CopyableItemBean

/**
 * Lays the goods cards of a list out again after rows were removed: marks each card that ends a
 * row (selected = false) the way GoodsImageProcessor marks them while the list is built.
 */
object MultiLayoutHelper {

    /** The full-width empty-list row (type 1) of the wish list; [items] are the rows it stands for. */
    @JvmStatic
    fun create(items: MutableList<CopyableItemBean>, payload: Any?): CopyableItemBean =
        CopyableItemBean(1).apply {
            spanSize = 12
            this.payload = payload
        }

    @JvmStatic
    fun updateLayout(data: List<*>) {
        var rowEnd = -1
        var index = 0
        for (item in data) {
            val scene = (item as? CopyableItemBean)?.goodsItem ?: continue
            val step = 12 / scene.columns
            if (step == 1 || (index - rowEnd) % step == 0) {
                scene.selected = false
                rowEnd = index
            } else {
                scene.selected = true
            }
            index++
        }
    }
}
