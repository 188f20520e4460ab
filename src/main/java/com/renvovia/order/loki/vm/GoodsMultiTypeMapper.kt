package com.renvovia.order.loki.vm

import hp.GoodsMultiTypeItem
import com.renvovia.basemodule.multiLayout.bean.GoodsMultiTypeBean

/**
 * A null bean makes the cast throw, since the target type is non-null. Generic arguments are
 * erased and go unchecked.
 */
private object GoodsMultiTypeMapper : (GoodsMultiTypeBean<*>?) -> GoodsMultiTypeItem {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(bean: GoodsMultiTypeBean<*>?): GoodsMultiTypeItem =
        GoodsMultiTypeItem(bean as GoodsMultiTypeBean<Any>)
}
