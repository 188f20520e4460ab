package callback

/**
 * Gives detail page modules the colour id currently selected on the page.
 */
interface DetailCallback {
    fun getCurrentColorId(): Int
}
