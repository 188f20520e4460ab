package app.placeholder

/**
 * Supplies the value for a named placeholder in a route template.
 */
interface PlaceholderResolver {
    fun getValue(key: String): String
}
