/*
 * Yields true only for an item whose goods data exists and has a blank or null discount ratio.
 */
package com.renvovia.basemodule.multiLayout

import app.context.AppUtils
import app.goods.CopyableItemBean

object BrandGroupDiscountPredicate : (CopyableItemBean) -> Boolean {

    override fun invoke(item: CopyableItemBean): Boolean {
        val goodsItem = item.goodsItem
        return if (goodsItem != null) AppUtils.isBlankOrNull(goodsItem.discountRatio) else false
    }
}
