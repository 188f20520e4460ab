package config

import app.context.AppUtils
import com.renvovia.android.site.SiteConfigHolder
import com.renvovia.business.body.country.SiteBean
import com.renvovia.business.locale.CountryConfig

/**
 * The country sites the app offers, built from the site config: one entry per site with its name,
 * flag and languages; the current country's entry is checked.
 */
object BusinessConfigProvider {

    fun getCountries(): ArrayList<SiteBean> {
        val config = SiteConfigHolder.getConfig()
        val current = CountryConfig.getCountryOrDefault()
        return config.countryList.mapTo(ArrayList()) { country ->
            SiteBean(country, AppUtils.getSiteName(country), config.countryFlagResMap[country] as String?, config.supportLanguages[country])
                .apply { checked = country == current }
        }
    }
}
