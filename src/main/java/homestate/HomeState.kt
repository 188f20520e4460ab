package homestate

/**
 * Whether the home page is showing; the home activity clears it when it is destroyed.
 */
object HomeState {
    @JvmStatic
    var isShowing = false
}
