/*
 * Drives a settings screen that shows the app version and a toolbar, and shows or hides rows based
 * on grey flags, site config, login state and network-diagnosis config. initData fills in the
 * static content and ends by calling refreshVisibility. initListener attaches
 * BrandSettingClickListener instances, each with an integer code, and most of them pair the click
 * with a tracking event on pager. refreshVisibility runs again on restart, on a new intent and on
 * a non-null loadState, so the logout and diagnosis rows follow login changes made on other
 * screens. Results from the update dialog come back through onActivityResult and are reported as
 * tracking events.
 */
package com.renvovia.user.main.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.media3.common.a_2
import androidx.work.b0_2
import app.annotation.CacheKey
import app.context.AppContext
import app.context.AppUtils
import app.image2.MultiDelegate
import albedor.EventTracker as BuryTrackerManager
import com.gyf.immersionbar.ImmersionBar
import com.renvovia.android.infrastructure.i18n.R as StringR
import com.renvovia.android.library.bee.BindClickListener
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.site.SiteConfigHolder
import com.renvovia.base.RenvoviaBizActivity
import com.renvovia.business.body.country.SiteBean
import com.renvovia.business.locale.CountryConfig
import com.renvovia.business.net.NetworkDiagnosisMgr
import com.renvovia.business.router.GreyConfigManager
import com.renvovia.business.update.UpdateConfig
import com.renvovia.common.R
import com.renvovia.library.bean.NbEventBean
import com.renvovia.user.databinding.BrandSettingActivityBinding
import com.renvovia.user.main.viewmodel.UserMainViewModel
import com.xiaojinzi.component.anno.RouterAnno
import com.xiaojinzi.component.impl.Router
import config.BusinessConfigProvider
import login.LoginCache
import bind.trackClick as bindTrackedClick

@RouterAnno(path = "brand_setting_activity", host = "feature_user")
@CacheKey("account/setting")
class BrandSettingActivity : RenvoviaBizActivity<UserMainViewModel, BrandSettingActivityBinding>() {

    var logClickCount = 0
    var logClickStartTime: Long = 0

    /**
     * Login or diagnosis config may have changed while another screen was on top, so the dependent
     * rows are recomputed here.
     */
    override fun onRestart() {
        super.onRestart()
        refreshVisibility()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        refreshVisibility()
    }

    /**
     * The logout button shows only while logged in. The diagnosis row and its divider show only
     * when config is non-null and enabled, so a null config hides both.
     */
    fun refreshVisibility() {
        if (LoginCache.isLoggedIn()) {
            binding.btnLogOut.visibility = View.VISIBLE
        } else {
            binding.btnLogOut.visibility = View.GONE
        }
        val config = NetworkDiagnosisMgr.config
        val hasAuthority = (config != null && config.enable)
        binding.llNetworkDiagnosis.visibility =
            if (hasAuthority) View.VISIBLE else View.GONE
        binding.viewLineNetworkDiagnosis.visibility =
            if (hasAuthority) View.VISIBLE else View.GONE
    }

    /**
     * statusBar is passed as the view that stands in for the transparent status bar, and both bars
     * use dark icons over the white navigation colour.
     */
    override fun setupImmersionBar() {
        val statusBar = binding.statusBar
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarView(statusBar)
            .statusBarDarkFont(true)
            .navigationBarColor(R.color.common_white)
            .navigationBarDarkIcon(true)
            .init()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 10001 is handled; the event's scene marks it as the update dialog.
        if (requestCode == 10001) {
            val nbEvent = NbEventBean(eventType = "click", extend = mapOf<String, Any?>("spmD" to null, "spmM" to null, "siteId" to null))
            nbEvent.scene = "app:update:dialog"

            // RESULT_OK maps to confirm, RESULT_CANCELED to cancel and RESULT_FIRST_USER to fail.
            // Any other result code leaves targetType unset, yet the event is still dispatched
            // below.
            when(resultCode) {
                RESULT_OK -> {
                    nbEvent.targetType = "btn:confirm"
                }

                RESULT_CANCELED -> {
                    nbEvent.targetType = "btn:cancel"
                }

                RESULT_FIRST_USER -> {
                    nbEvent.targetType = "dialog:fail"
                }
            }

            NBManager.getInstance().dispatchEvent(pager, nbEvent)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        binding.tvAppVersionRight.text = AppContext.versionName

        // The left and title clicks go to the same listener class, with codes 1 and 2.
        binding.rlToolbar.setTitle(StringR.string.me_settings_title_page)
        binding.rlToolbar.setLeftClickListener(
            BrandSettingClickListener(
                this, 1
            )
        )
        binding.rlToolbar.setTitleClickListener(
            BrandSettingClickListener(
                this, 2
            )
        )

        // A missing key defaults to false, which hides the row.
        binding.llBankCards.visibility = if (GreyConfigManager.getBoolean("one.setting.card.manage", false)) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // This divider follows the same grey key as the bank card row, so the two are shown or
        // hidden together.
        binding.viewLineAddress.visibility = if (GreyConfigManager.getBoolean("one.setting.card.manage", false)) {
            View.VISIBLE
        } else {
            View.GONE
        }

        val siteConfig = SiteConfigHolder.config
        // A single-country, single-language site has nothing to switch, so the entry and its
        // divider are hidden and no click handler is attached.
        if (siteConfig.isSingleCountrySingleLanguage) {
            binding.llCountryOrRegion.visibility = View.GONE
            binding.viewLineNotification.visibility = View.GONE
        } else {
            binding.llCountryOrRegion.visibility = View.VISIBLE
            binding.viewLineNotification.visibility = View.VISIBLE

            val eventBean = NbEventBean(
                extend = mapOf<String, Any?>("spmD" to "entrance:switchCountry", "spmM" to "body:list"),
                code = "app-a0d91ebf"
            )
            // Code 3 is the country entry's action; below, the click is wrapped so that tracking
            // runs along with it.
            val clickListener = BrandSettingClickListener(this, 3)

            // click tracking and exposure registration for the country entry
            val converter = a_2.g(pager, "pager", eventBean, "data")
            binding.llCountryOrRegion.setOnClickListener(
                BindClickListener(0, clickListener, converter, eventBean, pager)
            )
            b0_2.b(binding.llCountryOrRegion, pager, eventBean, converter, null)
        }

        // Comparing with `!= false` treats a null lookup as enabled. For example, a map with no
        // entry for the current country yields null, so the cookies row is shown; only an explicit
        // false hides it.
        if (siteConfig.enableClearCookies[CountryConfig.getCountryOrDefault()] != false) {
            binding.cookiesSettingLine.visibility = View.VISIBLE
            binding.llCookiesSetting.visibility = View.VISIBLE
        } else {
            binding.cookiesSettingLine.visibility = View.GONE
            binding.llCookiesSetting.visibility = View.GONE
        }

        var currentCountry: SiteBean? = null
        val countryList = BusinessConfigProvider.getCountries()
        // The first site with checked set wins; later checked sites are ignored.
        for (site in countryList) {
            if (site.checked) {
                currentCountry = site
                break
            }
        }

        // When no site is checked, only the flag is hidden, and the country and language texts
        // keep whatever the layout holds.
        if (currentCountry != null) {
            binding.ivFlag.visibility = View.VISIBLE
            MultiDelegate.getInstance().loadImageInto(binding.ivFlag, currentCountry.icon)

            // The texts come from CountryConfig, not from currentCountry; only the flag icon uses
            // the matched site.
            binding.tvCountryName.text = AppUtils.getSiteName(CountryConfig.getCountryOrDefault())
            binding.tvLanguageName.text = AppUtils.getLanguageName(CountryConfig.getLanguageTag())
        } else {
            binding.ivFlag.visibility = View.GONE
        }

        // Called last so the initial state of the logout and diagnosis rows matches the current
        // login and config.
        refreshVisibility()
    }

    override fun initViewObservable() {
        // When the value is true, the user is sent to the home screen with source 1 and this
        // activity finishes once that start has happened. In both cases a logout-confirm callback
        // event is sent with callbackSuccess set to the observed value.
        viewModel.errorState.observe(this) {
            if (it) {
                Router.with(this)
                    .host("app_common")
                    .path("home_activity")
                    .putInt("go_home_source_page", 1)
                    .afterStartAction {
                        finish()
                    }.forward()
            }

            val nbEvent = NbEventBean(
                eventType = "callback",
                extend = mapOf<String, Any?>("spmD" to "btn:logout:confirm", "spmM" to "pop"),
                code = "app-9f58b04f"
            )
            nbEvent.callbackSuccess = it
            NBManager.getInstance().dispatchEvent(pager, nbEvent)
        }

        // Null values are skipped; any other load state recomputes the login-dependent rows.
        viewModel.loadState.observe(this) {
            if (it != null) {
                refreshVisibility()
            }
        }
    }

    override fun initListener() {
        val eventBean = NbEventBean(
            extend = mapOf<String, Any?>("spmD" to "entrance:shippingAddr", "spmM" to "body:list"),
            code = "app-d1a449e0"
        )
        binding.llAddress.bindTrackedClick(pager, eventBean, BrandSettingClickListener(this, 4))
        // This reads the visibility in force when initListener runs, so the exposure is logged
        // only if the row was already made visible by then.
        if (binding.llAddress.visibility == View.VISIBLE) {
            BuryTrackerManager.trackShow("ME:SETTING", "button:shippingAddress")
        }

        binding.llBankCards.bindTrackedClick(
            pager,
            NbEventBean(
                extend = mapOf<String, Any?>("spmD" to "entrance:bankCardManager", "spmM" to "body:list"),
                code = "app-7ca3ed20"
            ),
            BrandSettingClickListener(this, 5)
        )
        // Same rule as the address row, so the grey flag applied in initData decides whether this
        // exposure is logged.
        if (binding.llBankCards.visibility == View.VISIBLE) {
            BuryTrackerManager.trackShow("ME:SETTING", "button:bankCardManager")
        }

        binding.btnLogOut.bindTrackedClick(
            pager, NbEventBean(
                extend = mapOf<String, Any?>("spmD" to "btn:logout", "spmM" to "body:list"),
                code = "app-b3e7e50c"
            ), BrandSettingClickListener(this, 0)
        )

        //更新提示红点
        if (UpdateConfig.isShowTip()) {
            // The dot is only ever turned on here, never hidden.
            binding.appVersionRedPoint.visibility = View.VISIBLE
        }

        // The redPoint value is turned into the string "true" or "false" once, at bind time. If
        // the dot changes later, the tracked value stays as it was.
        binding.llAppVersion.bindTrackedClick(
            pager, NbEventBean(
                extend = mapOf<String, Any?>("spmD" to "entrance:aboutVersion", "spmM" to "body:list") + mapOf("redPoint" to "${binding.appVersionRedPoint.visibility == View.VISIBLE}"),
                code = "app-663bcfb3"
            ), BrandSettingClickListener(this, 6)
        )

        // The diagnosis row has no tracking event, unlike the other entries.
        binding.llNetworkDiagnosis.setOnClickListener(
            BrandSettingClickListener(
                this, 7
            )
        )

        binding.debugInfo.setOnClickListener(RuntimeInfoClickListener(this))

        binding.llCookiesSetting.bindTrackedClick(
            pager, NbEventBean(
                extend = mapOf<String, Any?>("spmD" to "entrance:cookiesSetting", "spmM" to "body:list"),
                code = "app-930c8269"
            ), BrandSettingClickListener(this, 8)
        )
    }

    companion object {
        const val DEFAULT_VALUE4 = 0
    }
}
