/*
 * Centered popup that shows the site and language for countryCode and lets the user confirm it or
 * pick another region. Confirming stores the country if none is stored yet, then saves and applies
 * the language, dismisses the popup and runs confirmClickAction. Changing routes to the country
 * list screen. onCreate fills currentRegion, which onClick reads later.
 */
package com.renvovia.home.view.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.context.AppUtils
import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.google.firebase.b_2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lxj.xpopup.core.CenterPopupView
import com.renvovia.R
import com.renvovia.android.domain.user.impl.SaveLanguageHelper
import com.renvovia.android.domain.user.request.SaveLanguageReq
import com.renvovia.android.infrastructure.component.ui.R.drawable
import com.renvovia.android.infrastructure.i18n.R.string
import com.renvovia.business.locale.CountryConfig
import com.renvovia.business.util.LanguageUtils
import com.xiaojinzi.component.impl.Router
import org.apache.commons.compress.compressors.lz4.a_2

class AreaChangeCenterDialog(
    context: Context,
    private val countryCode: String,
    val confirmClickAction: () -> Unit
) : CenterPopupView(context), View.OnClickListener {

    /**
     * Language tag for countryCode, set in onCreate; null before then, and treated as an empty
     * string wherever it is used.
     */
    private var currentRegion: String? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_area_change
    }

    override fun onCreate() {
        findViewById<View>(R.id.area_content).setBackgroundResource(drawable.ui_component_bg_dialog)
        val tvRegionLanguage = findViewById<TextView>(R.id.tv_country_or_region)
        val tvCurrentArea = findViewById<TextView>(R.id.tv_current_area)
        val tvReminder = findViewById<TextView>(R.id.tv_reminder)
        val btnConfirm = findViewById<Button>(R.id.btn_confirm)
        val btnChange = findViewById<Button>(R.id.btn_change)

        btnConfirm.setOnClickListener(this)
        btnChange.setOnClickListener(this)

        currentRegion = LanguageUtils.getLanguageTagForCountry(countryCode)
        //region + language
        tvRegionLanguage.text = "${AppUtils.getSiteName(countryCode)} - ${
            AppUtils.getLanguageName(
                currentRegion ?: ""
            )
        }"

        // Both texts build a resource name from the lower-cased site key and pass it, with the
        // context, to b_2.m. For example, site key "DE" gives siteChoose_site_name_de.
        tvCurrentArea.text = "${
            context.resources.getText(string.siteChoose_text_reminder_current_area_tittle)
        } ${b_2.m(context, "siteChoose_site_name_${CountryConfig.getSiteKey(countryCode).lowercase()}")}"

        tvReminder.text =
            "${context.resources.getText(string.siteChoose_text_location_reminder_subTitle)} ${
                b_2.m(context, "siteChoose_site_name_${
                    CountryConfig.getSiteKey(
                        countryCode
                    ).lowercase()
                }")
            }"

        btnConfirm.setText(string.common_text_confirm_button)
        btnChange.setText(string.siteChoose_text_crossSite_change_country_language_confirm)
    }

    override fun onClick(v: View?) {
        TrackInstrument.trackViewOnClick(v)
        // A null view or any other id falls through with no effect beyond the click tracking.
        when (v?.id) {
            R.id.btn_confirm -> {
                // The country is applied only when none is stored yet, so an existing choice is
                // kept; the language below is saved in both cases.
                if (!CountryConfig.hasStoredCountry()) {
                    CountryConfig.applyCountry(countryCode)
                    // Crashlytics is given the country read back through getCountryOrDefault after
                    // it has been applied.
                    FirebaseCrashlytics.getInstance()
                        .setCustomKey(
                            "firebase_key_const_crashlytics_country",
                            CountryConfig.getCountryOrDefault()
                        )
                }
                val tag = currentRegion ?: ""
                CountryConfig.saveLanguageTag(tag)
                // Runs after saveLanguageTag, so getAppLocale is called once the new tag has been
                // stored.
                LanguageUtils.setAppLocale(CountryConfig.getAppLocale())
                SaveLanguageHelper.saveLanguage(SaveLanguageReq(tag))
                // Dismissed before the action runs, so confirmClickAction is invoked after the
                // popup has been closed.
                dismiss()
                confirmClickAction()
            }

            R.id.btn_change -> {
                // Nothing is saved on this path; the route is feature_user/country_or_region_list,
                // with a_2 built from this dialog and 17 as its before-action.
                Router.with(context)
                    .host("feature_user")
                    .path("country_or_region_list")
                    .beforeAction(a_2(this, 17))
                    .forward()
            }
        }
    }
}
