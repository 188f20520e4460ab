/*
 * Lists the countries from BusinessConfigProvider and preselects the one whose code matches the
 * stored country, or a cached estimate when none is stored. Within that country, it checks the
 * language entry that matches the current language tag. Back navigation works only when a country
 * was already configured when the activity was created. Otherwise the toolbar back icon is hidden
 * and the system back press is ignored. The confirm button is handled by a
 * CountryOrRegionClickListener bound to this activity.
 */
package com.renvovia.user.main.view

import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.annotation.CacheKey
import com.gyf.immersionbar.ImmersionBar
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.base.RenvoviaBizActivity
import com.renvovia.business.locale.CountryConfig
import com.renvovia.user.databinding.ActivityCountryOrRegionBinding
import com.renvovia.user.main.viewmodel.UserMainViewModel
import com.xiaojinzi.component.anno.RouterAnno
import config.BusinessConfigProvider
import app.context.AppContext
import app.country.CountryAdapter
import com.renvovia.android.site.bean.LangItem
import apiclient.ApiClientFactory as RepositoryManager
import com.renvovia.common.R as CommonR

/**  Set the country/region. */
@CacheKey("country/change")
@RouterAnno(host = "feature_user", path = "country_or_region_list")
class CountryOrRegionActivity :
    RenvoviaBizActivity<UserMainViewModel, ActivityCountryOrRegionBinding>() {
    var selectionChanged = false
    /**
     * This is computed once when the activity is constructed, so saving a country while this
     * screen is open does not re-enable back navigation.
     */
    val canGoBack = !TextUtils.isEmpty(CountryConfig.getCountryOrDefault())

    /**
     * Holds the code used only for preselection in initData; it can stay null when neither source
     * has a value.
     */
    var countryCode: String? = null

    /**
     * Immersive status bar
     */
    override fun setupImmersionBar() {
        with(ImmersionBar.with(this)) {
            transparentStatusBar()
            statusBarView(binding.statusBar)
            statusBarDarkFont(true)
            navigationBarColor(CommonR.color.common_white)
            navigationBarDarkIcon(true)
            init()
        }
    }

    override fun initData(bundle: Bundle?) {
        binding.rlToolbar.setTitle(R.string.me_siteChoose_text_title_page)

        countryCode = CountryConfig.getCountryOrDefault()
        // When no country is configured, the code cached under the preliminary estimate key is
        // used instead, with null as the default when that key is absent.
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = AppCacheHelper.getStringPref(
                AppContext.getContext(),
                "preliminary_estimate_country_code",
                null,
            )
        }

        if (canGoBack) {
            binding.rlToolbar.setBackIconVisible(true)
            binding.rlToolbar.setLeftClickListener(CountryOrRegionClickListener(this, 0))
        } else {
            binding.rlToolbar.setBackIconVisible(false)
        }
        val countrys = BusinessConfigProvider.getCountries()
        val mAdapter = CountryAdapter(this, countrys)
        // No entry is preselected when no item's code equals countryCode.
        val mSelect = mAdapter.getItems().firstOrNull { it.code == countryCode }
        if (mSelect != null) {
            // Every LangItem child whose tag equals the current language tag is checked. If
            // several match, the last one becomes the group's language.
            mSelect.getChildren().filterIsInstance<LangItem>().forEach { item ->
                if (item.languageTag == CountryConfig.getLanguageTag()) {
                    item.checked = true
                    mSelect.language = item.languageTag
                }
            }
            mAdapter.selectGroup(mSelect)
        }
        binding.rvCountryList.adapter = mAdapter
        binding.rvCountryList.layoutManager = LinearLayoutManager(this)
        (binding.rvCountryList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        binding.btnConfirm.setOnClickListener(CountryOrRegionClickListener(this, 1))
        AppContext.getContext()
        RepositoryManager()
    }

    override fun onBackPressed() {
        // When no country was configured, back is swallowed so the user cannot leave without
        // confirming a choice.
        if (canGoBack) {
            super.onBackPressed()
        }
    }
}
