package app.modes

/**
 * Answers which mode applies to a given value and whether that value is supported.
 */
interface ModeProvider {
    fun getMode(i: Int): Int

    fun isSupported(i: Int): Boolean
}
