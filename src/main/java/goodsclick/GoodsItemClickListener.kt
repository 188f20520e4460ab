package goodsclick

/**
 * Told when a goods item of a list is clicked: its [key], [position], an [extra] value of the
 * list, and [flag].
 */
interface GoodsItemClickListener {
    fun onGoodsItemClick(key: String?, position: Int, extra: Int, flag: Boolean)
}
