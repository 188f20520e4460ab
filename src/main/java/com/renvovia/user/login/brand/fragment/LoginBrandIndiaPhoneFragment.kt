/*
 * Drives the India phone-number sign-in and sign-up screen. fragmentType 1 selects register mode
 * and any other value selects login mode, and that choice sets the texts, which views show and
 * which request is sent. The listeners route taps back into this fragment's public methods, and
 * onConfigLoaded fills in countries, the checkbox and the terms text. A confirm tap checks the
 * phone, then the OTP, then the terms, then submits through the view model. The view model's
 * results come back through the observers set in initViewObservable.
 */
package com.renvovia.user.login.brand.fragment

import com.renvovia.business.body.login.PreferenceBean
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.impl.utils.executor.i_2
import androidx.camera.core.impl.utils.q_2
import androidx.media3.common.a_2
import app.callback3.ExpandAreaRunnable
import app.callback3.ExpandedTouchDelegate
import util.DensityUtils as RemoteConfigState
import app.context.AppContext
import com.google.firebase.b_2
import com.lxj.xpopup.core.PopupInfo
import com.renvovia.android.infrastructure.i18n.R as I18nR
import com.renvovia.business.body.login.LoginByOtpRequestBody
import com.renvovia.business.body.login.LoginInitConfigResponseBody
import com.renvovia.business.body.login.RegisterByOtpRequestBody
import com.renvovia.business.body.login.RegisterCheckRequestBody
import com.renvovia.business.body.login.checkBoxStatus
import com.renvovia.business.remoteconfig.RemoteComplianceConfig
import com.renvovia.business.track.enum_.SourcePageType
import com.renvovia.common.util.GsonUtils
import com.renvovia.user.R
import com.renvovia.user.databinding.LoginBrandPhoneFragmentBinding
import com.renvovia.user.login.brand.activity.LoginBrandActivity
import com.renvovia.user.login.brand.pop.AccountLoggedPopupView
import com.renvovia.user.login.brand.type.LoginBindType
import com.renvovia.user.login.brand.type.OtpChannel
import com.renvovia.user.login.brand.type.TvType
import com.renvovia.user.login.brand.viewmodel.LoginBrandViewModel
import app.device.EnvManager
import login.LoginCache
import albedor.EventTracker as AlbeDorEventTracker
import app.tasks.AppUtils
import tracking.EventTracker

class LoginBrandIndiaPhoneFragment : LoginBrandIndiaBaseFragment<LoginBrandViewModel, LoginBrandPhoneFragmentBinding>() {
    /**
     * Set only in onConfigLoaded and read by isCheckRequired, so it stays false until the init
     * config has been applied.
     */
    var showPrivacyCheck = false

    override fun setupViews() {
        // Register mode shows the checkbox row and the "complete information" toggle, while login
        // mode hides both. The personal-info panel starts collapsed in either mode.
        if (fragmentType == 1) {
            binding.confirmButton.text = resources.getString(I18nR.string.register_account_btn_register)
            binding.tvCompleteInformation.visibility = View.VISIBLE
            binding.tvPhoneNumber.text = resources.getString(I18nR.string.register_account_register_title_mobile)
            binding.tvChangeToEmail.text = resources.getString(I18nR.string.register_account_register_title_email)
            binding.xloginButtons.setTvChangeLoginTypeContent(resources.getString(I18nR.string.register_account_register_title_email))
            binding.llCheck.visibility = View.VISIBLE
        } else {
            binding.confirmButton.text = resources.getString(I18nR.string.login_account_btn_login)
            binding.tvCompleteInformation.visibility = View.GONE
            binding.tvPhoneNumber.text = resources.getString(I18nR.string.login_account_login_title_mobile)
            binding.tvChangeToEmail.text = resources.getString(I18nR.string.login_account_login_title_email)
            binding.xloginButtons.setTvChangeLoginTypeContent(resources.getString(I18nR.string.login_account_login_title_email))
            binding.llCheck.visibility = View.GONE
        }
        binding.personInfoView.visibility = View.GONE
        
        binding.brandLoginBottomView.mOnThirdLoginClickListener = LoginBrandCallbacks(this)

        // Enlarge the checkbox's touch area inside its parent
        val view = binding.cbCheck
        val touchAreaHorizontalDp = 12
        val touchAreaVerticalDp = 12
        val parent = view.parent
        if (parent is ViewGroup) {
            // An existing touch delegate on the parent is kept, so a delegate is only installed
            // when the parent has none.
            if (parent.touchDelegate == null) {
                parent.touchDelegate = ExpandedTouchDelegate(view)
            }
            // Posted rather than run at once, so the area is widened later from the view's message
            // queue instead of during setup.
            view.post(ExpandAreaRunnable(parent, view, touchAreaHorizontalDp, touchAreaVerticalDp))
        }

        val cbCheck = binding.cbCheck
        val params = cbCheck.layoutParams as ViewGroup.MarginLayoutParams
        // The checkbox's top margin is built from 10 in right-to-left layouts and 6 otherwise,
        // passed through b_2.h with the context.
        params.topMargin = b_2.h(context, if (EnvManager.isRtl(AppContext.getApplication())) 10 else 6)
        cbCheck.layoutParams = params
    }

    override fun setupListeners() {
        binding.brandOtpView.mOnCdOtpClickListener = OtpClickListener(this)
        binding.igLastAccount.setOnClickListener(ActionClickListener(this, 0))
        binding.confirmButton.setOnClickListener(ActionClickListener(this, 1))
        binding.tvChangeToEmail.setOnClickListener(ActionClickListener(this, 2))
        binding.xloginButtons.onLoginTypeChangeListener = LoginBrandCallbacks(this)
        binding.brandLoginBottomView.onLoginWithRenvoviaListener = LoginBrandCallbacks(this)
        binding.cbCheck.setOnClickListener(ActionClickListener(this, 3))
        
        // The toggle listener is attached only in register mode, matching the visibility set in
        // setupViews.
        if (fragmentType == 1) {
            binding.tvCompleteInformation.setOnClickListener(ActionClickListener(this, 4))
        }
    }

    override fun setupContent() {
        binding.edAccount.setOnEdFocusChangeListener(BrandFocusListener(this, 5))
    }

    /**
     * The checks run in a fixed order: phone, then OTP, then terms. The first failure shows its
     * error, sends failure events to both trackers and returns, so a bad phone number never
     * reaches the OTP check. The OTP check passes an empty country code because it needs none.
     */
    fun onConfirmClick() {
        if (!i_2.l(TvType.PHONE, binding.edAccount.getEditContent(), binding.edAccount.countryCode)) {
            binding.edAccount.showPhoneError()
            AppUtils.trackSubmitFailure(pager, if (fragmentType == 1) SourcePageType.Register else SourcePageType.Login, "mobile", "", "", false)
            val pageName = if (fragmentType == 1) "REGISTER" else "LOGIN"
            val action = "btn:${if (fragmentType == 1) "register" else "login"}:fail:mobile"
            AlbeDorEventTracker.trackClick(pageName, action)
            return
        }
        
        if (!i_2.l(TvType.OTP, binding.brandOtpView.getOtpContent(), "")) {
            binding.brandOtpView.showOtpError()
            AppUtils.trackSubmitFailure(pager, if (fragmentType == 1) SourcePageType.Register else SourcePageType.Login, "otp", "", "", false)
            val pageName = if (fragmentType == 1) "REGISTER" else "LOGIN"
            val action = "btn:${if (fragmentType == 1) "register" else "login"}:fail:otp"
            AlbeDorEventTracker.trackClick(pageName, action)
            return
        }
        
        // When consent is still needed, submitLogin runs only through the popup's callback.
        // Otherwise it runs directly.
        if (isCheckRequired()) {
            showTermsPrivacyBottomPopupIfNeeded(LoginBindType.PHONE.value) { submitLogin() }
        } else {
            submitLogin()
        }
    }

    /**
     * On focus loss the phone is re-checked and a failure is tracked together with the typed text.
     * Both branches need the fragment resumed, so focus changes during pause or teardown change
     * nothing. Gaining focus always restyles the field.
     */
    fun onAccountFocusChanged(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            if (isResumed && !i_2.l(TvType.PHONE, binding.edAccount.getEditContent(), binding.edAccount.countryCode)) {
                binding.edAccount.showPhoneError()
                AppUtils.trackTypeInEvent(pager, "mobile", if (fragmentType == 1) "register" else "login", binding.edAccount.getEditContent(), if (fragmentType == 1) "app-3d79e8f9" else "app-862fa7a0")
                val pageName = if (fragmentType == 1) "REGISTER" else "LOGIN"
                AlbeDorEventTracker.trackTypeIn(pageName, "input:mobile:${binding.edAccount.getEditContent()}")
            } else if (isResumed) {
                binding.edAccount.showUnfocusedState()
            }
        } else {
            binding.edAccount.showFocusedState()
        }
    }

    /**
     * All three must hold. For example, in register mode with the box unchecked and the remote
     * switch on, this is true and the terms popup comes first. In login mode the row is GONE, so
     * this is always false.
     */
    fun isCheckRequired(): Boolean {
        return binding.llCheck.visibility == View.VISIBLE && !binding.cbCheck.isChecked && showPrivacyCheck
    }

    /**
     * Flips the panel and then picks the arrow from the new state: up when expanded, down when
     * collapsed.
     */
    fun togglePersonInfo() {
        binding.personInfoView.visibility = if (binding.personInfoView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        if (binding.personInfoView.visibility == View.VISIBLE) {
            binding.tvCompleteInformation.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.arrow_up_black), null)
        } else {
            binding.tvCompleteInformation.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.arrow_down_black), null)
        }
    }

    fun trackSubscribeClick() {
        val cbChecked = binding.cbCheck.isChecked
        // The checkbox state is sent as the string "true" or "false".
        EventTracker.sendClick(pager, "btn:subscribe", "login", eventCode = "app-1e785363", extends = mapOf("subscribe" to cbChecked.toString()))
    }

    fun showRecentAccounts() {
        // Called from the registerByOtpResult observer only when that value is non-empty, which is
        // what makes the non-null assertion hold on that path.
        val popup = AccountLoggedPopupView(requireContext(), pager, viewModel.registerByOtpResult.value!!)
        popup.mOnAccountItemClick = LoginBrandCallbacks(this)
        popup.popupInfo = PopupInfo().apply {
            a = true
            b = true
            c = true
            d = null
            e = null
            h = 15.0f
            i = false
            k = null
            m = true
            n = true
            o = false
            p = false
            q = false
            r = false
            b = true
            a = false
            q = true
        }
        popup.show()
        EventTracker.sendClick(pager, "btn:recentAccounts", "login", itemId = "app-8f99b280")
        AlbeDorEventTracker.trackClick("LOGIN", "btn:recentAccounts")
    }

    /**
     * Register mode sends registerCheck and login mode sends loginByOtp with the selected OTP
     * channel. The success events below fire as soon as the request is handed to the view model,
     * before any result is known.
     */
    fun submitLogin() {
        // LoginByOtpRequestBody carries the checkbox flag as the user left it.
        if (fragmentType == 1) {
            val req =
                RegisterCheckRequestBody(binding.edAccount.getEditContent(), binding.brandOtpView.getOtpContent(), LoginBindType.PHONE.value, null, null, LoginCache.loginInitConfig?.bizTraceId, binding.edAccount.phonePrefix)
            viewModel.registerCheck(req, binding.brandReferCodeView.getReferCode())
        } else {
            val req = LoginByOtpRequestBody(LoginBindType.PHONE.value, binding.edAccount.getEditContent(), binding.brandOtpView.getOtpContent(), binding.cbCheck.isChecked, app.tracking.EventTracker.pid(), LoginCache.loginInitConfig?.bizTraceId, binding.edAccount.phonePrefix)
            viewModel.loginByOtp(req, pager, binding.brandOtpView.getSelectChannel())
        }
        AppUtils.trackSubmitFailure(pager, if (fragmentType == 1) SourcePageType.Register else SourcePageType.Login, "", "", binding.edAccount.getEditContent(), true)
        val pageName = if (fragmentType == 1) "REGISTER" else "LOGIN"
        val action = "btn:${if (fragmentType == 1) "register" else "login"}:success:${binding.edAccount.getEditContent()}"
        AlbeDorEventTracker.trackClick(pageName, action)
    }

    /**
     * Builds the profile from the personal-info panel and pairs it with the phone, OTP, prefix and
     * refer code. It runs whenever thirdAuthCheckResult emits.
     */
    fun submitRegisterWithInfo() {
        val basicInfo = RegisterByOtpRequestBody.BasicInfo(
            birthday = binding.personInfoView.birthdayView.birthdayStr,
            nickName = binding.personInfoView.basicPersonInfoView.getName(),
            gender = binding.personInfoView.basicPersonInfoView.gender,
            preference = binding.personInfoView.basicPersonInfoView.getPreferenceStr()
        )
        // As in submitLogin, the request carries the checkbox state as the user left it.
        val req = RegisterByOtpRequestBody(LoginBindType.PHONE.value, binding.edAccount.getEditContent(), null, binding.cbCheck.isChecked, null, LoginCache.loginInitConfig?.bizTraceId, basicInfo, binding.brandOtpView.getOtpContent(), binding.edAccount.phonePrefix)
        viewModel.registerByOtp(req, binding.brandReferCodeView.getReferCode(), pager, binding.brandOtpView.getSelectChannel())
    }

    fun switchToEmailChannel() {
        val act = loginPageChangeListener
        // With no listener set, the screen stays put, but the channel-switch events are still
        // sent.
        if (act != null) {
            (act as LoginBrandActivity).let {
                it.isPhoneLogin = false
                it.showLoginFragment()
            }
        }
        AppUtils.trackChannelSwitch(pager, if (fragmentType == 1) SourcePageType.Register else SourcePageType.Login, TvType.EMAIL.value.toString())
        val pageName = if (fragmentType == 1) "REGISTER" else "LOGIN"
        val action = "btn:channelSwitch:${TvType.EMAIL.value}"
        AlbeDorEventTracker.trackClick(pageName, action)
    }

    override fun getOtpChannel(): Int {
        // Falls back to the WhatsApp channel when the binding or the OTP view is null.
        return binding?.brandOtpView?.getSelectChannel() ?: OtpChannel.WHATSAPP.value
    }

    override fun getAuthSource(): String {
        return binding.brandReferCodeView.getReferCode()
    }

    override fun setupLoginTypes() {
        binding.brandOtpView.sourcePage = if (fragmentType == 1) SourcePageType.Register else SourcePageType.Login
        binding.brandOtpView.mPage = pager
        binding.brandOtpView.fragment = this
        binding.brandReferCodeView.fragment = this
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // These observers are bound to the fragment itself rather than to its view lifecycle.
        viewModel.loginByThirdAuthResult.observe(this) { onThirdAuthLogin(it) }
        // An empty or null list leaves the popup closed.
        viewModel.registerByOtpResult.observe(this) { if (!it.isNullOrEmpty()) showRecentAccounts() }
        viewModel.thirdAuthCheckResult.observe(this) { submitRegisterWithInfo() }
    }

    override fun onConfigLoaded(config: LoginInitConfigResponseBody?) {
        val codes = phoneCountries
        // The first country marked checked becomes the field's country. If none is marked, the
        // field keeps its current one.
        codes?.firstOrNull { it.checked }?.let {
            binding.edAccount.updateCountry(it.countryCode, it.phonePrefix)
        }
        // The picker icon shows only with more than one country. A null list counts as 0, and one
        // country also hides it.
        binding.edAccount.setCountryCodeIconVisible((codes?.size ?: 0) > 1)
        binding.cbCheck.isChecked = checkBoxStatus
        binding.brandOtpView.setOtpData(codes)

        // A missing flag counts as enabled. Only an explicit false hides the panel and its toggle.
        val enablePersonalInfo = config?.enablePersonalInfoCollection ?: true
        if (!enablePersonalInfo) {
            binding?.personInfoView?.visibility = View.GONE
            binding?.tvCompleteInformation?.visibility = View.GONE
        }

        // The refer-code view shows only in register mode and only when the config asks for it. A
        // null config or flag hides it.
        binding.brandReferCodeView.visibility = if (fragmentType == 1 && (config?.showReferCode ?: false)) View.VISIBLE else View.GONE
        binding.brandReferCodeView.setReferCode(referCode)

        // Puts a name that was passed in back into the phone field.
        if (!accountName.isNullOrEmpty()) {
            onInputChanged(accountName, null)
        }
        binding.brandLoginBottomView.setThirdLogoVisible(config?.thirdLoginTypeList)

        // A null config or a null showVaultPolicy counts as true, which defers to the remote
        // compliance switch. Only an explicit false turns the consent check off outright.
        showPrivacyCheck = if (config?.showVaultPolicy ?: true) {
            // The compliance switch is read from remote config only once it is available
            var complianceJson = ""
            if (RemoteConfigState.isInitialized) {
                complianceJson = a_2.h("data_compliance", "key", "data_compliance")?.value ?: ""
            }
            val isOn = GsonUtils.gson.fromJson(
                complianceJson,
                RemoteComplianceConfig::class.java
            )?.enable ?: true
            isOn
        } else {
            false
        }

        // With consent on, the tip gets clickable link text with no tap highlight. Otherwise it
        // shows the plain subscribe option text.
        if (showPrivacyCheck) {
            binding.tvCheckTip.text = q_2.o(requireActivity())
            binding.tvCheckTip.movementMethod = LinkMovementMethod.getInstance()
            binding.tvCheckTip.highlightColor = Color.TRANSPARENT
        } else {
            binding.tvCheckTip.text = resources.getString(I18nR.string.login_user_subscrible_option_phone)
        }
    }

    override fun onInputChanged(accountName: String?, termsText: String?) {
        // Null or empty names leave the field unchanged.
        if (!accountName.isNullOrEmpty()) {
            binding?.edAccount?.setEditContent(accountName)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding the fragment collapses an open panel and resets the arrow to down, matching
        // togglePersonInfo's collapsed state.
        if (hidden && binding?.personInfoView?.visibility == View.VISIBLE) {
            binding.personInfoView.visibility = View.GONE
            binding.tvCompleteInformation.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.arrow_down_black), null)
        }
    }

    override fun onRecentLoginsLoaded(data: List<PreferenceBean>?) {
        binding.personInfoView.basicPersonInfoView.setCategoryData(data)
    }

    override fun onLoginButtonsVisibilityChanged(show: Boolean) {
        val initConfig = LoginCache.loginInitConfig
        // Switching to email is offered only when the init config lists email as a basic login
        // type. The button row and the text link then take turns: when show is true the row
        // appears and the link hides, and the reverse when it is false. Without email, both stay
        // hidden.
        if (initConfig != null && initConfig.basicLoginTypeList != null && initConfig.basicLoginTypeList!!.contains(LoginBindType.EMAIL.value)) {
            binding.xloginButtons.visibility = if (show) View.VISIBLE else View.GONE
            binding.tvChangeToEmail.visibility = if (!show) View.VISIBLE else View.GONE
        } else {
            binding.xloginButtons.visibility = View.GONE
            binding.tvChangeToEmail.visibility = View.GONE
        }
    }

    override fun onLoginButtonsUpdated(hasButtons: Boolean) {
        binding.brandLoginBottomView.setRenvoviaVisible(hasButtons)
    }

    override fun handleLoginClick() {
        // The box is ticked before the base class handles the click, so any state it reads
        // afterwards sees consent given.
        binding.cbCheck.isChecked = true
        super.handleLoginClick()
    }
}
