/*
 * Switches the app to the target country when invoked. LanguageUtils supplies the language tag for
 * that country, which is handed with the target URL to CountryConfig.switchCountry.
 */
package com.renvovia.business.jsbridge

import com.renvovia.business.locale.CountryConfig
import com.renvovia.business.util.LanguageUtils

class SwitchCountryAction(
    private val targetCountry: String,
    private val cvi: CommonVesselInterface,
    private val targetUrl: String
) : () -> Unit {

    override fun invoke() {
        val answerRegion = LanguageUtils.getLanguageTagForCountry(targetCountry)
        CountryConfig.switchCountry(
            cvi.context,
            targetCountry,
            answerRegion!!,
            targetUrl
        )
    }
}
