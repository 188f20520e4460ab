package com.renvovia.business.util

import java.util.concurrent.ConcurrentHashMap

/**
 * The viewing-time recorders of the goods pages open now, by goods id.
 */
object GoodsPageTimeCache {
    @JvmStatic
    val recorders = ConcurrentHashMap<Int, GoodsPageTimeRecorder>()

    @JvmStatic
    fun get(goodsId: Int): GoodsPageTimeRecorder = recorders.getOrPut(goodsId) { GoodsPageTimeRecorder(goodsId) }

    @JvmStatic
    fun getTracker(goodsId: Int): GoodsPageTimeRecorder = get(goodsId)

    @JvmStatic
    fun put(goodsId: Int, recorder: GoodsPageTimeRecorder) {
        recorders[goodsId] = recorder
    }

    /** The recorder of an open page, or null; unlike get it creates none. */
    @JvmStatic
    fun findTracker(goodsId: Int): GoodsPageTimeRecorder? = recorders[goodsId]

    /** Whether page-time recording runs; a goods page switches it off while it sets up its recorder. */
    @Volatile
    private var active = true

    @JvmStatic
    fun setActive(active: Boolean) {
        this.active = active
    }

    @JvmStatic
    fun setEnabled(enabled: Boolean) = setActive(enabled)

    @JvmStatic
    fun removeTracker(goodsId: Int) {
        recorders.remove(goodsId)
    }
}
