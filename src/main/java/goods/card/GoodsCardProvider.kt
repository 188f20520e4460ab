/*
 * Binds each CopyableItemBean row to a UbcGoodsCard view in a list. On every convert call it first
 * re-applies the provider's pager and listeners to the reused card. It then binds the goods item
 * with a per-item copy of the shared prop. Rows whose goodsItem is null get their listeners set
 * but no bind call.
 */
package goods.card

import app.goods.CopyableItemBean

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardExtend
import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardProp
import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardTrackProp
import com.renvovia.android.infrastructure.component.biz.goods.card.UbcGoodsCard
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.basemodule.R

import listener.AddCartListener
import listener.AddListener
import listener.DeleteListener

class GoodsCardProvider(
    val pager: Pager,
    val prop: GoodsCardProp,
    val trackProp: GoodsCardTrackProp
) : BaseItemProvider<CopyableItemBean, BaseViewHolder>() {

    /**
     * These listeners are read inside convert, so assigning them later affects only rows bound
     * after that.
     */
    var cardClickListener: AdapterListener? = null
    var colorSelectListener: AdapterListener? = null

    var deleteListener: DeleteListener? = null
    var addListener: AddListener? = null
    var onAddCartListener: AddCartListener? = null

    override fun convert(helper: BaseViewHolder, data: CopyableItemBean, position: Int) {

        // The cast assumes the view inflated from layout() is a UbcGoodsCard; any other root view
        // makes it throw.
        val card = helper.itemView as UbcGoodsCard
        card.pager = pager
        // Every listener is reassigned on each bind because the card is reused across positions;
        // nulling these two drops handlers left by an earlier row.
        card.onGoodsCardActionClickListener = null
        card.onGoodsCardClickListener = cardClickListener
        card.onGoodsCardColorSelectListener = colorSelectListener
        card.onFirstItemExposeListener = null
        card.deleteListener = deleteListener
        card.onAddCartListener = onAddCartListener
        card.addListener = addListener
        val spanSize = if (data.goodsItem != null) {
            data.spanSize
        } else {
            6
        }
        val goodsBean = data.goodsItem
        if (goodsBean != null) {
            // Each CanGone flag stays true only when both the item field and the shared prop allow
            // it; for example, enabled false with colorCanGone true gives false.
            card.bind(
                data = goodsBean,
                extend = GoodsCardExtend(
                    span = spanSize,
                    sizeType = "4",
                    isShowRightLine = goodsBean.selected
                ),
                index = position,
                prop = prop.copy(
                    colorCanGone = goodsBean.enabled && prop.colorCanGone,
                    secondPriceCanGone = goodsBean.visible && prop.secondPriceCanGone,
                    tagCanGone = goodsBean.showPrice && prop.tagCanGone
                ).apply {
                    // state outside the constructor is not taken over by copy()
                    flag2 = prop.flag2
                    flag3 = prop.flag3
                    flag1 = prop.flag1
                },
                trackProp = trackProp,
                videoManager = null
            )
        }
    }

    override fun layout(): Int = R.layout.base_module_goods_card

    /**
     * The adapter matches rows to this provider by the fixed type 300.
     */
    override fun viewType(): Int = 300
}
