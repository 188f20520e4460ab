/*
 * An item type that can be copied. The copy constructor builds a new bean with the same item type
 * and span size, and the same goods item, config, callback and payload objects.
 */
package app.goods


open class CopyableItemBean : MultiItemBean {
    @JvmField
    var goodsItem: GoodsSceneBean? = null

    @JvmField
    var config: FeedRowConfig? = null

    @JvmField
    var callback: FeedRowImage? = null

    constructor(itemType: Int) : super(itemType)

    /**
     * @param originBean 需要copy的bean
     */
    constructor(originBean: CopyableItemBean) : super(originBean.itemType) {
        // Reads the size through the open getSpanSize(), so a subclass override is the value that
        // gets stored.
        spanSize = originBean.getSpanSize()
        goodsItem = originBean.goodsItem
        config = originBean.config
        callback = originBean.callback
        payload = originBean.payload
    }
}
