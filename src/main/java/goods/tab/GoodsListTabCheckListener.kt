package goods.tab

/**
 * Told when a tab of the expanded goods-list tab pop-up is checked.
 */
interface GoodsListTabCheckListener
