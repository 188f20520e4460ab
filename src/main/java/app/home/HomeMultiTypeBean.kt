package app.home

import app.goods.MultiItemBean

/**
 * One row of the home module list: its view type and the module (or notification) it shows,
 * kept in payload; it spans the full width.
 */
class HomeMultiTypeBean(itemType: Int, value: Any?) : MultiItemBean(itemType) {

    init {
        payload = value
        // A module row spans the whole of the home list's 12-column grid.
        spanSize = 12
    }

    val value: Any?
        get() = payload

    val data: Any?
        get() = payload
}
