package com.renvovia.android.site;

/**
 * What the site lets the user choose.
 */
public final class SiteManager {

    /** A site that serves more than one country lets the user pick the country. */
    public static boolean isSiteSelectable() {
        return SiteConfigHolder.config.countryList.size() > 1;
    }
}
