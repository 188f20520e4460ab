/*
 * Three nullable strings carrying a tag type, a type and a jump URL.
 */
package goods

data class SimpleTagBody(
    val tagType: String?,
    val type: String?,
    val jumpUrl: String?
)
