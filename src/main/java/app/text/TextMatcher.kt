package app.text

/**
 * A piece of text that can tell whether a value matches it.
 */
interface TextMatcher : CharSequence {
    fun test(obj: Any?): Boolean
}
