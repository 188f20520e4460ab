package cue

/**
 * Marks cue text to be drawn in a colour given by its red, green and blue parts (0 to 255).
 */
class ColorSpan(@JvmField val red: Int, @JvmField val green: Int, @JvmField val blue: Int) {
    companion object {
        const val KEY_RED = "red"
        const val KEY_GREEN = "green"
        const val KEY_BLUE = "blue"
    }
}
