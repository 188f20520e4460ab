package goodslistener

/** Told when an action button of a goods card is tapped. */
interface OnGoodsCardActionClickListener {
    /** The add-to-bag button of the card at [position], showing goods [goodsId], was tapped. */
    fun onAddCartClick(goodsId: Int, position: Int)
}
