package page

/**
 * A screen part that can reload its content on request (e.g. the goods detail container passing
 * a refresh on to its fragment).
 */
interface Refreshable {
    fun refreshFragment()
}
