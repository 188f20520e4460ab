package goods.tab

/**
 * Told when the expanded goods-list tab pop-up is dismissed.
 */
interface GoodsListTabExpansionDismissListener
