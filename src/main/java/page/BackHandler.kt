package page

/**
 * A page that handles the back press itself.
 */
interface BackHandler {

    /**
     * Returns true when the page consumed the back press.
     */
    fun handleBack(): Boolean

    /** Whether the page holds back guides and animations: the same answer as [handleBack]. */
    fun isGuideBlocked(): Boolean = handleBack()

    fun isBlocked(): Boolean = handleBack()
}
