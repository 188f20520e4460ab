package com.renvovia.android.infrastructure.component.biz.goods.card

/**
 * Tracking facts of the list a goods card sits in: page, scene, event code and where it came from.
 */
data class GoodsCardTrackProp @JvmOverloads constructor(
    var pageId: Int = 0,
    var title: String? = null,
    var scene: String? = null,
    var code: String? = null,
    var sourcePage: String? = null,
    var source: String? = null,
) {
    /** The page code of the list, e.g. "BAG:goods" or "GOODS:123:info". */
    var pageCode: String? = null
    var channel: String? = null
    var listType: String? = null
    var extraParams: Map<String, Any?>? = null
    var fromBuy: Boolean = false

    constructor(pageCode: String?) : this() {
        this.pageCode = pageCode
    }
}
