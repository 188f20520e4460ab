package app.goods

import androidx.constraintlayout.widget.w_2
import retrofit2.h_2

open class CopyableItemBean : MultiItemBean {
    @JvmField
    var goodsItem: GoodsSceneBean? = null

    @JvmField
    var config: w_2? = null

    @JvmField
    var callback: h_2? = null

    constructor(itemType: Int) : super(itemType)

    /**
     * @param originBean 需要copy的bean
     */
    constructor(originBean: CopyableItemBean) : super(originBean.itemType) {
        spanSize = originBean.getSpanSize()
        goodsItem = originBean.goodsItem
        config = originBean.config
        callback = originBean.callback
        payload = originBean.payload
    }
}
