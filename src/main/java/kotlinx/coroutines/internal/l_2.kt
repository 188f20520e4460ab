package kotlinx.coroutines.internal

/**
 * Hash steps shared by value classes' hashCode.
 */
object l_2 {

    /** One hash step for a boolean field: (acc + value.hashCode()) * multiplier. */
    @JvmStatic
    fun a(acc: Int, multiplier: Int, value: Boolean): Int = (acc + value.hashCode()) * multiplier
}
