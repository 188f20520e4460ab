/*
 * Adapts a CopyableItemBean to ILokiItemData by copying it through the superclass constructor,
 * while span size and view type come from the wrapped bean.
 */
package app.loki.wrap

import app.goods.CopyableItemBean
import com.renvovia.loki.lopt.component.ILokiItemData

class LokiItemWrapper(val innerBean: CopyableItemBean) :
    CopyableItemBean(innerBean), ILokiItemData {

    override val key: String
        get() = Integer.toHexString(hashCode())

    override fun getSpanSize(): Int {
        return innerBean.spanSize
    }

    override fun getViewType(): Int {
        return innerBean.itemType
    }
}
