package track

import albedor.EventTracker

/**
 * Page views reported by page name.
 */
object PageTracker {

    fun trackPageView(page: String, args: String?, value: String?) {
        EventTracker.trackAction("pageview", page, args, value)
    }
}
