package cue

/**
 * Marks cue text to be drawn in a font family and style (a Typeface style constant).
 */
class TypefaceSpan(@JvmField val family: String, @JvmField val style: Int) {
    companion object {
        const val KEY_FAMILY = "family"
        const val KEY_STYLE = "style"
    }
}
