/*
 * Stores a primary and a fallback lambda plus a builder; getBlock casts block to a three-argument
 * function, and a null block stays null.
 */
package lambdas

import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

class BlockPair {
    @JvmField
    var block: Lambda<*>? = null

    fun getBlock(): Function3<*, *, *, *>? {
        return (block as Function3<*, *, *, *>?)
    }

    @JvmField
    var fallbackBlock: Lambda<*>? = null

    /** The float window's callbacks. */
    var builder: BlockPairBuilder? = null
}
