/*
 * Logs page views to both AnalyticsSupplier and AnalyticsHelper on each run. If the current page
 * key contains "wishlist" it logs a specific event for that, otherwise one for "search/result" if
 * the key contains that. It then logs the generic custom_page_view in every case.
 */
package com.renvovia.startup

import app.support.AnalyticsSupplier
import app.locale.AnalyticsHelper
import albedor.PageTracker

object ConfigLogPageView : () -> Unit {
    override fun invoke() {
        // A key holding both substrings logs only the wishlist event; e.g. a key with just
        // "search/result" logs custom_page_view_search_result, then custom_page_view.
        if (PageTracker.getCurrentPageKey().contains("wishlist")) {
            AnalyticsSupplier.getInstance()
            AnalyticsSupplier.logEvent(null, "custom_page_view_wish_list")
            AnalyticsHelper.getInstance()
            AnalyticsHelper.logEvent("custom_page_view_wish_list")
        } else if (PageTracker.getCurrentPageKey().contains("search/result")) {
            AnalyticsSupplier.getInstance()
            AnalyticsSupplier.logEvent(null, "custom_page_view_search_result")
            AnalyticsHelper.getInstance()
            AnalyticsHelper.logEvent("custom_page_view_search_result")
        }
        AnalyticsSupplier.getInstance()
        AnalyticsSupplier.logEvent(null, "custom_page_view")
        AnalyticsHelper.getInstance()
        AnalyticsHelper.logEvent("custom_page_view")
    }
}
