/*
 * Owns the one SiteConfig instance, creating its list and every map in the static initializer so
 * parseSites can add to them; getConfig returns that instance and init fills it.
 */
package com.renvovia.android.site;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class SiteConfigHolder {
    public static final SiteConfig config;

    static {
        // Each field parseSites writes must be created here, or parseSites throws
        // NullPointerException on that field's first put.
        SiteConfig siteConfig = new SiteConfig();
        siteConfig.countryList = new ArrayList();
        siteConfig.language_code_map = new HashMap();
        siteConfig.supportLanguages = new HashMap();
        siteConfig.domainMap = new HashMap();
        siteConfig.countryFlagResMap = new HashMap();
        siteConfig.countryPhonePrefixMap = new HashMap();
        siteConfig.countryPhonePrefixToCountryMap = new HashMap();
        siteConfig.countryIsAutoPlayMap = new HashMap();
        siteConfig.beeTrackingBaseUrl = new HashMap();
        siteConfig.trackingBaseUrl = new HashMap();
        siteConfig.countryLocalizedLiteral = new HashMap();
        siteConfig.currencyInfo = new HashMap();
        siteConfig.defaultSize = new HashMap();
        siteConfig.enableClearCookies = new HashMap();
        siteConfig.loginPageTemplate = new HashMap();
        siteConfig.armsId = new HashMap();
        siteConfig.ubConfigMap = new HashMap();
        siteConfig.imageDomains = new HashMap();
        config = siteConfig;
    }

    public static SiteConfig getConfig() {
        return config;
    }

    /** Reads the site JSON that the application set in attachBaseContext into the config's maps. */
    public static void init() {
        // Calling init twice appends each country to countryList again, while the maps just
        // overwrite the same keys.
        config.parseSites();
    }
}
