package app.inference

/**
 * Arithmetic on tensor shapes.
 */
object ShapeUtils {

    /** The number of values a tensor of this shape holds: the product of its dimensions. */
    @JvmStatic
    fun elementCount(shape: IntArray): Int {
        var count = 1
        for (dimension in shape) {
            count *= dimension
        }
        return count
    }
}
