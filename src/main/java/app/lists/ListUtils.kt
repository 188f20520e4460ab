package app.lists

object ListUtils {

    /**
     * The element at the given position counted from the end: 1 is the last element.
     */
    @JvmStatic
    fun <T> getFromEnd(list: List<T>, positionFromEnd: Int): T = list[list.size - positionFromEnd]
}
