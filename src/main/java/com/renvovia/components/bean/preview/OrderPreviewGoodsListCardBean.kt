/*
 * Holds nullable SKU image entries, orderId and actions; none has a default.
 */
package com.renvovia.components.bean.preview

import com.renvovia.components.bean.common.ActionBean
import com.renvovia.loki.lopt.component.DomBlock

data class OrderPreviewGoodsListCardBean(
    val skuImageDataList: List<SkuImageDataBean>?,
    val orderId: DomBlock?,
    val actions: List<ActionBean>?) {

    /**
     * Not a data class, so card equality compares these entries by reference.
     */
    open class SkuImageDataBean(
        val imageUrl: DomBlock?,
        val skuNum: DomBlock?,
    )

}
