/*
 * Tests the color list of a copyable goods item. An item without goods data always yields false.
 */
package com.renvovia.basemodule.multiLayout

import android.text.TextUtils
import app.context.AppUtils
import app.goods.CopyableItemBean

object BrandGroupColorPredicate : (CopyableItemBean) -> Boolean {

    override fun invoke(item: CopyableItemBean): Boolean {
        val goodsItem = item.goodsItem
        if (goodsItem != null) {

            val hasValidColor = goodsItem.colorBeanList?.any { colorBean ->
                !(AppUtils.isBlankOrNull(colorBean.colorImageUrl) &&
                        AppUtils.isBlankOrNull(colorBean.colorName))
            } ?: false

            // True when no entry has an image or a name, when the first entry's image URL is
            // empty, or when there is exactly one entry. For example, two entries whose first has
            // an image give false, and a null list gives true.
            return !hasValidColor ||
                    TextUtils.isEmpty(goodsItem.colorBeanList?.get(0)?.colorImageUrl) ||
                    goodsItem.colorBeanList?.size == 1
        } else {
            return false
        }
    }
}
