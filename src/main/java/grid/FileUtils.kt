package grid

import app.goods.GoodsSceneBean

/**
 * Grid helpers of the goods converters. A scene's columns is the width of one card in a row of 12
 * units, so 12 is one card per row and 6 (the default) two.
 */
object FileUtils {

    private const val ROW_UNITS = 12
    private const val DEFAULT_COLUMNS = 6
    private val COUNT_WORDS = listOf("one", "two", "three", "four", "six", "twelve")
    private val COUNTS = intArrayOf(1, 2, 3, 4, 6, 12)

    /** "one_in_N" (N a word such as "two", or digits) gives the width of one of N cards in a row. */
    @JvmStatic
    fun parseColumns(sizeType: String?): Int {
        val n = sizeType?.substringAfterLast("_in_", "")?.lowercase() ?: return DEFAULT_COLUMNS
        val count = n.toIntOrNull() ?: COUNT_WORDS.indexOf(n).let { if (it < 0) 0 else COUNTS[it] }
        return if (count in 1..ROW_UNITS) ROW_UNITS / count else DEFAULT_COLUMNS
    }

    /** A row starts at scene: the item's own scene, if it is another one, takes its row layout. */
    @JvmStatic
    fun bindGoodsItem(goodsItem: GoodsSceneBean?, scene: GoodsSceneBean) {
        if (goodsItem == null || goodsItem === scene) return
        goodsItem.columns = scene.columns
        goodsItem.title = scene.title
        goodsItem.selected = scene.selected
    }
}
