/*
 * Wraps a copyable goods item in a LokiItemWrapper; the cast makes a null bean throw instead of
 * being wrapped.
 */
package com.renvovia.order.loki.vm

import app.goods.CopyableItemBean
import app.loki.wrap.LokiItemWrapper

private object GoodsMultiTypeMapper : (CopyableItemBean?) -> LokiItemWrapper {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(bean: CopyableItemBean?): LokiItemWrapper =
        LokiItemWrapper(bean as CopyableItemBean)
}
