package text

object StringConcat {

    /** The index placed between the two parts, e.g. "Element at index " 3 " is null". */
    @JvmStatic
    fun wrap(index: Int, prefix: String, suffix: String): String = prefix + index + suffix
}
