package h7

import app.goods.CopyableItemBean
import app.goods.FeedRowConfig
import app.goods.GoodsSceneBean
import com.renvovia.basemodule.multiLayout.GoodsImageProcessor
import com.renvovia.basemodule.multiLayout.GoodsItemConverter
import com.renvovia.business.body.goods.GoodsItemResponseBody

/**
 * Builds the rows of the goods lists: goods cards (type -2345, drawn by GoodsCardProvider), the
 * recommend title (type -13, drawn by BrandTitleProvider) and the full-width empty placeholder
 * (type 1, drawn by WishListProvider).
 */
object FileUtils {

    private const val TYPE_GOODS = -2345
    private const val TYPE_TITLE = -13
    private const val TYPE_PLACEHOLDER = 1
    private const val FULL_SPAN = 12

    /**
     * Adds one goods card; index is the goods' position across pages, used by the converter.
     * itemType picks the card provider (the wish list's cards with delete and add-to-bag are 300).
     */
    fun addGoodsItem(
        list: MutableList<in CopyableItemBean>,
        goods: GoodsItemResponseBody,
        index: Int,
        converter: GoodsItemConverter,
        itemType: Int = TYPE_GOODS,
    ): CopyableItemBean {
        val item = CopyableItemBean(itemType)
        val scene = GoodsSceneBean()
        item.goodsItem = scene
        converter.convert(item, goods, scene, index)
        item.spanSize = scene.columns
        list.add(item)
        return item
    }

    /** The single full-width row an empty result shows. */
    fun addPlaceholder(list: MutableList<in CopyableItemBean>) {
        list.add(CopyableItemBean(TYPE_PLACEHOLDER).apply { spanSize = FULL_SPAN })
    }

    /** The recommend title row; without a title the layout shows the common recommend title. */
    fun getRecommendTitle(title: String?): CopyableItemBean =
        CopyableItemBean(TYPE_TITLE).apply {
            spanSize = FULL_SPAN
            payload = title
            config = FeedRowConfig(title)
        }

    /** Adds recommended goods as cards marked recommend; positions start at offset. */
    fun addRecommendGoods(
        list: MutableList<in CopyableItemBean>,
        goodsList: List<GoodsItemResponseBody>,
        page: Int,
        offset: Int,
    ) {
        val converter = GoodsImageProcessor(true, 0, 0.toByte())
        goodsList.forEachIndexed { i, goods ->
            val scene = addGoodsItem(list, goods, offset + i, converter).goodsItem!!
            scene.isRecommend = true
        }
    }

    /** Where the next page's goods go: after the last goods card, before any trailing rows. */
    fun getLoadMoreGoodsIndex(list: List<*>): Int {
        val last = list.indexOfLast { it is CopyableItemBean && it.itemType == TYPE_GOODS }
        return if (last < 0) list.size else last + 1
    }
}
