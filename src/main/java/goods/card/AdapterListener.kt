package goods.card

import com.renvovia.business.bean.goods.GoodsItemBean
import com.renvovia.business.bean.sku.SkuGroupBean
import com.renvovia.goods.list.adapter.AddWishListAdapter
import listener.AddCartListener
import listener.AddListener
import listener.ColorSelectListener
import listener.DeleteListener
import listener.DetailSizeListener

/**
 * The wish-list cards' listeners, bound to their adapter: a delete (goods id, position) and an
 * add to the bag go on to the listeners the screen set on the adapter; card and colour clicks are
 * left to the card, as CategoryDetailListener does for the category list.
 */
class AdapterListener(private val adapter: AddWishListAdapter<*>) : DetailSizeListener, ColorSelectListener,
    DeleteListener, AddListener, AddCartListener {

    override fun onSizeSelected(goodsId: String?, position: Int, subPosition: Int, flag: Boolean) {
    }

    override fun onColorSelected(goodsId: String?, colorBean: GoodsItemBean.ColorBean?, position: Int) {
    }

    override fun onPageRangeChanged(start: Int, end: Int, flag: Boolean) {
        adapter.onDeleteListener?.invoke(start, end, flag)
    }

    override fun onItemSkuChecked(
        goodsItemBean: GoodsItemBean,
        skuGroupBean: SkuGroupBean,
        position: Int,
        text: String,
        count: Int
    ): Boolean = adapter.addCartListener?.onItemSkuChecked(goodsItemBean, skuGroupBean, position, text, count) ?: false
}
