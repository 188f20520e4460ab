package config

import com.renvovia.android.site.SiteConfigHolder
import com.renvovia.business.locale.CountryConfig

object TrackConfig {

    /**
     * Gives the tracking server's base URL, read when the tracking client is first built. By
     * default it is the current country's trackingBaseUrl from the site config, with the "/" that
     * Retrofit needs at the end.
     */
    @JvmField
    var baseTrackUrlCallback: () -> String = {
        val url = SiteConfigHolder.config.trackingBaseUrl[CountryConfig.countryOrDefault] as String? ?: ""
        if (url.endsWith("/")) url else "$url/"
    }
}
