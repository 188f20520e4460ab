package numeric

object FloatUtils {
    /**
     * Orders two floats exactly, as Float.compare does: negative, zero or positive.
     */
    @JvmStatic
    fun compare(a: Float, b: Float): Int = a.compareTo(b)
}
