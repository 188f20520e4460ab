/*
 * Shows a centered popup that asks the user whether to switch from the current site country to the
 * target country passed in at construction. When the popup is created, it reads the current
 * country from CountryConfig and fills the title, the tip and both button labels with localized
 * text plus site names. It then binds a tracked click listener to each button and sends one show
 * event through two trackers. Every event carries the same extra map of current code, target code
 * and source. The source is "inApp" only when the LokiOrderDetailActivity constructor was used,
 * and "deeplink" otherwise.
 */
package com.renvovia.android.infrastructure.component.biz.dialog

import android.content.Context
import android.widget.TextView
import app.context.AppContext
import app.context.AppUtils
import com.lxj.xpopup.core.CenterPopupView
import com.renvovia.android.infrastructure.component.biz.R
import com.renvovia.android.infrastructure.component.ui.button.RenvoviaPrimaryButton
import com.renvovia.android.infrastructure.component.ui.button.RenvoviaSecondaryButton
import com.renvovia.android.infrastructure.i18n.R as I18nR
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.business.locale.CountryConfig
import com.renvovia.library.bean.NbEventBean
import com.renvovia.order.loki.LokiOrderDetailActivity
import country.CountryPopupClickListener
import apiclient.ApiClientFactory
import albedor.PageTracker
import tracking.EventTracker

class SwitchCountryPopupView : CenterPopupView {
    /**
     * Target country. It is shown in the title, the tip and the confirm label, and it is reported
     * as target-country-code.
     */
    val countryCode: String
    val secondaryCountryCode: String?

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Set only by the LokiOrderDetailActivity constructor, and read in onCreate to choose the
     * source value.
     */
    private var inApp = false

    constructor(context: Context, countryCode: String, secondaryCountryCode: String?) : super(context) {
        this.countryCode = countryCode
        this.secondaryCountryCode = secondaryCountryCode
    }

    /**
     * The delegated constructor runs first, so inApp is already true by the time the popup's
     * onCreate reads it.
     */
    constructor(context: LokiOrderDetailActivity, countryCode: String, secondaryCountryCode: String?) : this(context as Context, countryCode, secondaryCountryCode) {
        inApp = true
    }

    override fun getImplLayoutId(): Int {
        return R.layout.biz_component_switch_country_pop
    }

    override fun onCreate() {
        AppContext.get()
        ApiClientFactory()
        val title = findViewById<TextView>(R.id.switch_country_title)
        val content = findViewById<TextView>(R.id.switch_country_remind_content)
        val btnConfirm = findViewById<RenvoviaPrimaryButton>(R.id.btn_confirm)
        val btnCancel = findViewById<RenvoviaSecondaryButton>(R.id.btn_cancel)
        // Current site country, with a default when none is set. The cancel label names this
        // country, so cancelling means staying where the user is.
        val curCountryCode = CountryConfig.getCountryOrDefault()
        val targetCountryCode = countryCode
        val inCountryName = AppUtils.getSiteName(targetCountryCode)
        val countryName = AppUtils.getSiteName(curCountryCode)
        // Each text is the localized prefix, then a space, then the site name. Only the cancel
        // label uses the current country's name.
        title.text = "${resources.getString(I18nR.string.siteChoose_text_crossSite_location_title)} $inCountryName?"
        content.text = "${resources.getString(I18nR.string.siteChoose_text_crossSite_change_country_tip)} $inCountryName"
        btnConfirm.text = "${resources.getString(I18nR.string.siteChoose_text_crossSite_change_country_confirm)} $inCountryName"
        btnCancel.text = "${resources.getString(I18nR.string.siteChoose_text_crossSite_change_country_cancel)} $countryName"

        val source = if (inApp) {
            "inApp"
        } else {
            "deeplink"
        }
        // One shared map, so the cancel, confirm and show events all report identical country
        // codes and source.
        val map: Map<String, String?> = mapOf(
            "country-code" to curCountryCode,
            "target-country-code" to targetCountryCode,
            "source" to source
        )

        // Cancel and confirm each get their own CountryPopupClickListener, built from this popup,
        // the source and the current code.
        EventTracker.bindClick(
            btnCancel,
            PageManager.pager,
            NbEventBean(
                eventType = "show",
                extend = mapOf<String, Any?>("name" to "btn:cancel", "pageKey" to "ChangeCountry:pop", "extra" to map),
                code = "app-8d37cd4f"
            ),
            CountryPopupClickListener(this, source, curCountryCode)
        )

        EventTracker.bindClick(
            btnConfirm,
            PageManager.pager,
            NbEventBean(
                eventType = "show",
                extend = mapOf<String, Any?>("name" to "btn:confirm", "pageKey" to "ChangeCountry:pop", "extra" to map),
                code = "app-105bf20e"
            ),
            CountryPopupClickListener(source, curCountryCode, this)
        )

        // Sent right away when the popup is created, not on a click, to mark the whole popup
        // module as shown.
        NBManager.getInstance().dispatchEvent(
            PageManager.pager,
            NbEventBean(
                eventType = "show",
                extend = mapOf<String, Any?>("name" to "module", "pageKey" to "ChangeCountry:pop", "extra" to map),
                code = "app-32732a3f"
            )
        )
        // The same facts, joined with colons. For example, source "deeplink", current "US" and
        // target "DE" give "module:deeplink:US:DE".
        albedor.EventTracker.trackShow("ChangeCountry:pop", "module:$source:$curCountryCode:$targetCountryCode")
    }
}
