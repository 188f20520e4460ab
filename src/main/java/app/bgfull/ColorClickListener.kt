package app.bgfull

import com.renvovia.business.bean.goods.GoodsItemBean

/** Told which colour swatch of a goods card was tapped, and whether it is an image swatch. */
interface ColorClickListener {
    fun onClicked(colorBean: GoodsItemBean.ColorBean, position: Int, isImageType: Boolean)
}
