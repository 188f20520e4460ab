/*
 * Handles a click on one of the country-switch popup's buttons, and the constructor used decides
 * which button it is. The dialog-first constructor builds a cancel handler that dismisses and
 * logs. The dialog-last one builds a confirm handler that logs, switches country and language,
 * saves the language, then dismisses.
 */
package country

import android.view.View
import com.renvovia.android.domain.user.impl.SaveLanguageHelper
import com.renvovia.android.domain.user.request.SaveLanguageReq
import com.renvovia.android.infrastructure.component.biz.dialog.SwitchCountryPopupView
import com.renvovia.business.locale.CountryConfig
import com.renvovia.business.util.LanguageUtils
import albedor.EventTracker

class CountryPopupClickListener : View.OnClickListener {
    private val source: String
    private val countryCode: String
    /**
     * 0 means cancel and 1 means confirm. It is set only by which constructor is called, since
     * both take the same three arguments in a different order.
     */
    private val mode: Int
    private val popup: SwitchCountryPopupView

    constructor(dialog: SwitchCountryPopupView, source: String, countryCode: String) {
        mode = 0
        this.popup = dialog
        this.source = source
        this.countryCode = countryCode
    }

    constructor(source: String, countryCode: String, dialog: SwitchCountryPopupView) {
        mode = 1
        this.source = source
        this.countryCode = countryCode
        this.popup = dialog
    }


    override fun onClick(v: View) {
        when (mode) {

            0 -> {
                popup.dismiss()
                // The label joins the source, the constructor's countryCode, then the popup's
                // current code, e.g. btn:cancel:home:US:DE.
                EventTracker.trackClick(
                    "ChangeCountry:pop",
                    "btn:cancel:" + source + ":" + countryCode + ":" + popup.countryCode
                )
            }
            else -> {
                EventTracker.trackClick(
                    "ChangeCountry:pop",
                    "btn:confirm:" + source + ":" + countryCode + ":" + popup.countryCode
                )
                // Flushed before switchCountry, so the confirm event is sent before the country
                // changes.
                EventTracker.flush()
                val newCountry = popup.countryCode
                val languageCode = LanguageUtils.getLanguageTagForCountry(newCountry)
                CountryConfig.switchCountry(
                    popup.context,
                    newCountry,
                    languageCode,
                    popup.secondaryCountryCode
                );
                SaveLanguageHelper.saveLanguage(SaveLanguageReq(languageCode))
                popup.dismiss()
            }
        }
    }
}
