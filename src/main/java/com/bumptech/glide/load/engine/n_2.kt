package com.bumptech.glide.load.engine

/**
 * A fixed number of slots for objects that b builds on first use; the first a slots of c are
 * handed out.
 */
class n_2(size: Int, @JvmField val b: () -> Any?) {
    @JvmField
    var a: Int = 0

    @JvmField
    val c: Array<Any?> = arrayOfNulls(size)
}
