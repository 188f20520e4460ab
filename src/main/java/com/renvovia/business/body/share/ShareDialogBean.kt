package com.renvovia.business.body.share

/**
 * One share target in the share pop-up: a bundled icon (icon != 0) or the cover image, its title,
 * and the link shared for the goods.
 */
class ShareDialogBean {
    var type: Int = 0
    var icon: Int = 0
    var title: String? = null
    var coverImage: String? = null
    var link: String? = null
    var goodsId: Int = 0
    var skcPGs: String? = null
    /** The color (variant) id of the shared goods, sent along when the link is shortened. */
    var vid: Int? = null
}
