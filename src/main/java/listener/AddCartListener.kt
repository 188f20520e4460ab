/*
 * Callback told of a goods item's checked SKU group, with position, text and count; it returns a
 * Boolean.
 */
package listener

import com.renvovia.business.bean.goods.GoodsItemBean
import com.renvovia.business.bean.sku.SkuGroupBean

fun interface AddCartListener {

    fun onItemSkuChecked(goodsItemBean: GoodsItemBean, skuGroupBean: SkuGroupBean, position: Int, text: String, count: Int): Boolean
}
