package app.home

import app.goods.MultiItemBean

/**
 * One row of the home module list: its view type and the module (or notification) it shows,
 * kept in payload.
 */
class HomeMultiTypeBean(itemType: Int, value: Any?) : MultiItemBean(itemType) {

    init {
        payload = value
    }

    val value: Any?
        get() = payload

    val data: Any?
        get() = payload
}
