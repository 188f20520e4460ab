/*
 * Base for list items that a multi-type adapter can use. It stores a fixed item type, a span size
 * that defaults to 0, and an optional payload.
 */
package app.goods

import com.chad.library.adapter.base.entity.MultiItemEntity

abstract class MultiItemBean : MultiItemEntity {
    @JvmField
    val itemType: Int

    @JvmField
    var spanSize: Int = 0

    @JvmField
    var payload: Any? = null

    constructor(itemType: Int) {
        this.itemType = itemType
    }

    constructor(itemType: Int, spanSize: Int, bean: Any) : this(itemType) {
        this.payload = bean
        this.spanSize = spanSize
    }

    /**
     * Final, so every subclass reports the type it was built with.
     */
    final override fun getItemType(): Int {
        return itemType
    }

    /**
     * Open so that subclasses can compute their own span.
     */
    open fun getSpanSize(): Int {
        return spanSize
    }
}
