package goodslistener

/** Told when an action button of a goods card is tapped. */
interface OnGoodsCardActionClickListener
