/*
 * Joins two strings; a null part becomes "null", e.g. join(null, "x") gives "nullx".
 */
package strings

object TextJoin {

    @JvmStatic
    fun join(first: String?, second: String?): String = first + second
}
