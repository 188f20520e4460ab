package api

/**
 * A page that opens its share dialog when the share entry is tapped.
 */
interface ShareInterface {
    fun onShareClick()
}
