package page

/**
 * A page that handles the back press itself.
 */
interface BackHandler {

    /**
     * Returns true when the page consumed the back press.
     */
    fun handleBack(): Boolean
}
