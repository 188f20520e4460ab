/*
 * Joins all parts with no separator; each null part becomes "null".
 */
package strings

object Texts {

    @JvmStatic
    fun concat(vararg parts: String?): String = parts.joinToString("") { it.toString() }
}
