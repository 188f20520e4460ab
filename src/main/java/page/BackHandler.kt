package page

/**
 * A page that handles the back press itself.
 */
interface BackHandler {

    /**
     * Returns true when the page consumed the back press.
     */
    fun handleBack(): Boolean

    /** True while the page holds back one-off animations and guides; pages that never do keep false. */
    fun isBlocked(): Boolean = false

    /** True while the page holds back the add-to-cart guide. */
    fun isGuideBlocked(): Boolean = isBlocked()
}
