/*
 * Drives one screen that serves as phone-number login or phone-number registration, with
 * `fragmentType == 1` selecting registration and any other value selecting login. `setupViews` and
 * `onConfigLoaded` set the labels, the optional sections and the country list. Text typed
 * elsewhere is replayed through `onInputChanged`. `onConfirmClick` checks the fields, then sends
 * either `registerCheck` or `loginByOtp` to the view model. Each emission of
 * `thirdAuthCheckResult` then calls `submitRegisterByOtp`, which reads the whole form again at
 * that moment. The shared `phoneCountries` list carries the selected country in its `checked`
 * flags and feeds the OTP view and the country popup.
 */
package com.renvovia.user.login.brand.fragment

import com.renvovia.user.login.brand.view.PrefixTitleTextView
import ui.listener.CountryCodeListener
import com.renvovia.business.body.login.PreferenceBean
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.camera.core.impl.utils.executor.i_2
import com.lxj.xpopup.XPopup
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.android.site.SiteConfigHolder
import com.renvovia.basemodule.base.CountryPhoneCodeSelectPopupView
import com.renvovia.business.body.login.LoginByOtpRequestBody
import com.renvovia.business.body.login.LoginInitConfigResponseBody
import com.renvovia.business.body.login.RegisterByOtpRequestBody
import com.renvovia.business.body.login.RegisterCheckRequestBody
import com.renvovia.business.body.login.checkBoxStatus
import com.renvovia.business.locale.CountryConfig
import com.renvovia.business.track.enum_.SourcePageType
import com.renvovia.common.util.ActivityStack
import com.renvovia.user.R as UserR
import com.renvovia.user.databinding.LoginBrandMultiPhoneFragmentBinding
import com.renvovia.user.login.brand.activity.LoginBrandActivity
import com.renvovia.user.login.brand.pop.AccountLoggedPopupView
import com.renvovia.user.login.brand.type.LoginBindType
import com.renvovia.user.login.brand.type.TvType
import com.renvovia.user.login.brand.view.BrandOTPView
import com.renvovia.user.login.brand.viewmodel.LoginBrandViewModel
import app.device.EnvManager
import login.LoginCache
import albedor.EventTracker
import app.tasks.AppUtils
import app.callback3.ExpandAreaRunnable
import app.callback3.ExpandedTouchDelegate
import tracking.EventTracker as ClickTracker

/**
 * Nothing here caches the mode. Every handler compares `fragmentType` with 1 again when it runs,
 * so each branch follows whatever value `fragmentType` holds at that time.
 */
class LoginBrandMultiPhoneFragment : LoginBrandBaseFragment<LoginBrandViewModel, LoginBrandMultiPhoneFragmentBinding>() {

    override fun setupViews() {
        // fragmentType 为 1 时是注册页
        if (fragmentType == 1) {
            binding.run {
                tvPhoneNumber.text = resources.getString(R.string.register_account_register_title_mobile)
                edAccount.hintContent = resources.getString(R.string.login_account_input_phone_placeholder)
                confirmButton.text = getString(R.string.register_account_btn_register)
                tvChangeToEmail.setText(resources.getString(R.string.register_account_register_title_email))
                tvCompleteInformation.visibility = View.VISIBLE
                viewBirthday.visibility = View.VISIBLE
                llEmailAddress.visibility = View.VISIBLE
                // Only registration reaches this branch. In Brazil the CPF field is shown.
                // Elsewhere the CPF field is hidden and the email title is cast to
                // `PrefixTitleTextView` so its prefix can be switched off.
                if (CountryConfig.isBrazil()) {
                    brandCpfView.visibility = View.VISIBLE
                    tvEmailAddressTitle.setText(resources.getString(R.string.register_user_input_email))
                } else {
                    brandCpfView.visibility = View.GONE
                    (tvEmailAddressTitle as PrefixTitleTextView).setNeedShowPrefix(false)
                    tvEmailAddressTitle.setText(resources.getString(R.string.register_user_input_email))
                }

                llCheck.visibility = View.VISIBLE
            }
        } else {
            binding.run {
                tvPhoneNumber.text = resources.getString(R.string.login_account_login_title_mobile)
                edAccount.hintContent = resources.getString(R.string.login_account_input_phone_placeholder)
                confirmButton.text = getString(R.string.login_account_btn_login)
                tvChangeToEmail.setText(resources.getString(R.string.login_account_login_title_email))
                tvCompleteInformation.visibility = View.GONE
                viewBirthday.visibility = View.GONE
                llEmailAddress.visibility = View.GONE
                brandCpfView.visibility = View.GONE
                llCheck.visibility = View.GONE
            }
        }
        // The personal-info panel starts collapsed in both modes. In registration only
        // `onPersonInfoToggleClick` opens it.
        binding.personInfoView.visibility = View.GONE
        binding.brandLoginBottomView.mOnThirdLoginClickListener = PhoneLoginCallbackHandler(this)
        //优化 checkbox 点击区域
        val checkBox = binding.cbCheck
        val parent = checkBox.parent
        if (parent is ViewGroup) {
            val containerView = parent
            if (containerView.touchDelegate == null) {
                containerView.touchDelegate = ExpandedTouchDelegate(checkBox)
            }
            val paddingPx = 12
            val extraHorizontalPx = 12
            // The area expansion is posted to the checkbox's queue, so it runs after this setup
            // call returns rather than inline.
            checkBox.post(ExpandAreaRunnable(containerView, checkBox, paddingPx, extraHorizontalPx))
        }
        // The email switch is shown only when the cached config exists and its
        // `basicLoginTypeList` contains EMAIL. The early return skips the hide below. A null
        // config or a null list gives null from `?.contains`, which fails `== true` and falls
        // through to GONE.
        val config = LoginCache.loginInitConfig
        if (config != null) {
            if (config.basicLoginTypeList?.contains(LoginBindType.EMAIL.value) == true) {
                binding.tvChangeToEmail.visibility = View.VISIBLE
                return
            }
        }
        binding.tvChangeToEmail.visibility = View.GONE
    }

    /**
     * The phone field replaces its focus listener, while the email field adds one alongside any it
     * already has.
     */
    override fun setupContent() {
        binding.edAccount.setOnEdFocusChangeListener { _, hasFocus ->
            onPhoneFocusChanged(hasFocus)
        }
        binding.tvEmailAddress.addOnEdFocusChangeListener { _, hasFocus ->
            onEmailFocusChanged(hasFocus)
        }
    }

    override fun setupListeners() {
        binding.brandOtpView.mOnCdOtpClickListener = LoginMultiPhoneOtpListener(this)
        binding.igLastAccount.setOnClickListener {
            onRecentAccountsClick()
        }
        binding.confirmButton.setOnClickListener {
            onConfirmClick()
        }
        binding.tvChangeToEmail.setOnClickListener {
            onChannelSwitchClick()
        }
        binding.edAccount.setOnChangeAreaClickListener {
            onChangeAreaClick()
        }
        binding.cbCheck.setOnClickListener {
            onSubscribeClick()
        }
        // The expand/collapse toggle is wired only in registration mode. In login mode that row is
        // hidden anyway.
        if (fragmentType == 1) {
            binding.tvCompleteInformation.setOnClickListener {
                onPersonInfoToggleClick()
            }
        }

    }

    /**
     * 切换到邮箱
     */
    private fun onChannelSwitchClick() {
        (activity as LoginBrandActivity?)?.let {
            it.isPhoneLogin = false
            it.showLoginFragment()

        }
        val isRegister = fragmentType == 1
        val pagName = if(isRegister) SourcePageType.Register else SourcePageType.Login
        AppUtils.trackChannelSwitch(pager, pagName, TvType.EMAIL.value.toString())
        EventTracker.trackClick(if (isRegister) "REGISTER" else "LOGIN", "btn:channelSwitch:"+TvType.EMAIL.value)
    }

    /**
     * 展开/收起个人信息
     */
    private fun onPersonInfoToggleClick() {
        // Flips visibility first, then picks the arrow from the new state: visible gets the up
        // arrow, hidden gets the down arrow.
        binding.personInfoView.visibility = if (binding.personInfoView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        if (binding.personInfoView.visibility == View.VISIBLE) {
            binding.tvCompleteInformation.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, resources.getDrawable(UserR.drawable.arrow_up_black), null)
        } else {
            binding.tvCompleteInformation.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, resources.getDrawable(UserR.drawable.arrow_down_black), null)
        }
    }

    /**
     * Gives the OTP, CPF and referral views the page type, the pager and this fragment, so their
     * own clicks and tracking are tied to this screen's mode.
     */
    override fun setupLoginTypes() {
        val isRegister = fragmentType == 1
        binding.brandOtpView.sourcePage = if (isRegister)   SourcePageType.Register else SourcePageType.Login
        binding.brandCpfView.sourcePage = if (isRegister)   SourcePageType.Register else SourcePageType.Login
        binding.brandOtpView.mPage = pager
        binding.brandCpfView.mPage = pager
        binding.brandOtpView.fragment = this
        binding.brandCpfView.fragment = this
        binding.brandReferCodeView.fragment = this
    }

    /**
     * The default country is the first entry with `checked` set. If none is checked, the field
     * keeps its current country.
     */
    override fun onConfigLoaded(body: LoginInitConfigResponseBody?) {
        val list = phoneCountries
        list?.let {
            val defaultCountry = it.firstOrNull { country -> country.checked }
            defaultCountry?.let { dc ->
                binding.edAccount.updateCountry(dc.countryCode, dc.phonePrefix)
            }
        }
        // The country picker icon appears only with more than one country. A null list counts as 0
        // and a single country counts as 1, so both hide it.
        binding.edAccount.setCountryCodeIconVisible((list?.size ?: 0) > 1)
        binding.brandOtpView.setOtpData(list)
        // `checkBoxStatus` is imported, so the initial subscribe state comes from there and not
        // from the config body.
        binding.cbCheck.isChecked = checkBoxStatus
        if (fragmentType == 1) {
            binding.tvEmailAddress.emailDomainList = body?.emailDomainList
        }
        // Only an explicit false hides the personal-info section. A null body or a null flag gives
        // null, which is not equal to false, so the views stay as they are.
        if (false == body?.enablePersonalInfoCollection) {
            binding?.personInfoView?.visibility = View.GONE
            binding?.tvCompleteInformation?.visibility = View.GONE
        }
        // A prefilled account or prefix is replayed through `onInputChanged` when either one is
        // non-empty. Both branches pass the same two values.
        if (null != accountName && accountName!!.isNotEmpty()) {
            onInputChanged(accountName, phonePrefix)
        } else if (null != phonePrefix && phonePrefix!!.isNotEmpty()) {
            onInputChanged(accountName, phonePrefix)
        }
        // The referral view is visible only in registration and only when the config sets
        // `showReferCode` to true. The stored `referCode` is applied in every case.
        binding.brandReferCodeView.visibility = if (fragmentType == 1 && body?.showReferCode == true) View.VISIBLE else View.GONE
        binding.brandReferCodeView.setReferCode(referCode)
        binding.brandLoginBottomView.setThirdLogoVisible(body?.thirdLoginTypeList)
    }

    override fun onRecentLoginsLoaded(logins: List<PreferenceBean>?) {
        binding.personInfoView.setCategoryData(logins)
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel.loginByThirdAuthResult.observe(this) {
            onThirdAuthLogin(it)
        }
        // The recent-accounts icon is shown only when this result is non-empty.
        // `onRecentAccountsClick` later reads the same value with `!!`.
        viewModel.registerByOtpResult.observe(this) {
            binding.igLastAccount.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        // The emitted value is ignored. Each emission submits the registration from the current
        // form contents.
        viewModel.thirdAuthCheckResult.observe(this) {
            submitRegisterByOtp()
        }
        viewModel.preferenceList.observe(this) {
            binding.personInfoView.setCategoryData(it)
        }

    }

    /**
     * When the fragment is hidden, an open personal-info panel is collapsed and its arrow reset.
     * The fragment therefore shows again with the panel closed.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            if (binding?.personInfoView?.visibility == View.VISIBLE) {
                binding.personInfoView.visibility = View.GONE
                binding.tvCompleteInformation.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, resources.getDrawable(UserR.drawable.arrow_down_black), null)
            }

        }
    }



    /**
     * For a non-empty prefix, the country code is looked up in the site's prefix map, giving null
     * when the prefix is absent. In the loop every entry is rewritten: only the entry whose
     * `phonePrefix` equals the prefix exactly becomes checked, and all others are cleared. The OTP
     * view then gets the updated list.
     */
    override fun onInputChanged(account: String?, phonePrefix: String?) {
        phonePrefix?.let {
            if (phonePrefix.length > 0) {
                binding?.edAccount?.updateCountry(SiteConfigHolder.config.countryPhonePrefixToCountryMap[phonePrefix] as String?, phonePrefix)
                if (phonePrefix.length > 0 && phoneCountries != null) {
                    for (country in phoneCountries!!) {
                        country.checked = country.phonePrefix == phonePrefix
                    }
                }
                binding?.brandOtpView?.setOtpData(phoneCountries)
            }
        }

        // Only a non-empty account replaces the field text. Null or empty input leaves what is
        // already typed.
        account?.let {
            if (account.isNotEmpty())
                binding?.edAccount?.setEditContent(account)
        }
    }

    /**
     * The checks run in a fixed order: phone, OTP, then CPF and contact email for registration in
     * Brazil. The first failure shows its error and reports a failure tag naming that field, and
     * no request is sent.
     */
    private fun onConfirmClick() {
        // When this call returns true for 1000, the click ends before focus or fields are touched.
        if (com.google.android.play.core.appupdate.c_2.p(1000)) return


        //clear focus
        if (activity != null) {
            // Whichever `EditText` holds focus loses it before the field contents are read.
            val focusedView = requireActivity().currentFocus
            if (focusedView is EditText) {
                focusedView.clearFocus()
                androidx.credentials.f_2.k(focusedView)
            }
        }
        val isRegister = fragmentType == 1
        // The phone check is the only one that passes the field's country code. The OTP, CPF and
        // email checks pass an empty string.
        if (!i_2.l(TvType.PHONE, binding.edAccount.getEditContent(), binding.edAccount.countryCode)) {
            binding.edAccount.showPhoneError()
            AppUtils.trackSubmitFailure(pager,if(isRegister) SourcePageType.Register else SourcePageType.Login, "mobile", "", "",false)
            EventTracker.trackClick(
                if (isRegister) "REGISTER" else "LOGIN",
                "btn:"+(if(isRegister) "register" else "login")+":fail:mobile")
        } else if (!i_2.l(TvType.OTP, binding.brandOtpView.getOtpContent(), "")) {
            BrandOTPView.showOtpError(binding.brandOtpView)
            AppUtils.trackSubmitFailure(pager,if(isRegister) SourcePageType.Register else SourcePageType.Login,"otp", "", "",false)
            EventTracker.trackClick(
                if (isRegister) "REGISTER" else "LOGIN",
                "btn:"+(if(isRegister) "register" else "login")+":fail:otp")
        } else {
            // Phone and OTP failures stop through the if/else chain. The CPF and email checks sit
            // inside this branch, so they need explicit returns to skip `registerCheck` and the
            // success tracking.
            if (fragmentType == 1) {
                if (CountryConfig.isBrazil()) {
                    if (!i_2.l(TvType.CPF, binding.brandCpfView.getCpfContent(), "")) {
                        val brandCpfView = binding.brandCpfView
                        val cpfInvalidTip = resources.getString(R.string.ubc_reminder_cpf_invalid)
                        brandCpfView.tvErrorCpf.visibility = View.VISIBLE
                        brandCpfView.tvErrorCpf.text = cpfInvalidTip
                        brandCpfView.etCpf.setBackgroundResource(UserR.drawable.et_brand_error_bg)
                        AppUtils.trackSubmitFailure(pager,if(isRegister) SourcePageType.Register else SourcePageType.Login,"cpf", "", "",false)
                        EventTracker.trackClick(
                            if (isRegister) "REGISTER" else "LOGIN",
                            "btn:"+(if(isRegister) "register" else "login")+":fail:cpf")
                        return
                    }
                    if (!i_2.l(TvType.EMAIL, binding.tvEmailAddress.getEditContent(), "")) {
                        binding.tvEmailAddress.showError(resources.getString(R.string.register_account_input_contact_email_tip))
                        AppUtils.trackSubmitFailure(pager,if(isRegister) SourcePageType.Register else SourcePageType.Login,"contactEmail", "", "",false)
                        EventTracker.trackClick(
                            if (isRegister) "REGISTER" else "LOGIN",
                            "btn:"+(if(isRegister) "register" else "login")+":fail:contactEmail")
                        return
                    }
                }
                // CPF and email are read here even outside Brazil, where those fields were never
                // checked. The referral code travels beside the body, not inside it.
                viewModel.registerCheck(
                    RegisterCheckRequestBody(
                        binding.edAccount.getEditContent(),
                        binding.brandOtpView.getOtpContent(),
                        LoginBindType.PHONE.value,
                        binding.brandCpfView.getCpfContent(),
                        binding.tvEmailAddress.getEditContent(),
                        LoginCache.loginInitConfig?.bizTraceId,
                        binding.edAccount.phonePrefix),binding.brandReferCodeView.getReferCode())

            } else {
                // 账号登录
                viewModel.loginByOtp(LoginByOtpRequestBody(
                    LoginBindType.PHONE.value,
                    binding.edAccount.getEditContent(),
                    binding.brandOtpView.getOtpContent(),
                    binding.cbCheck.isChecked,
                    app.tracking.EventTracker.pid(),
                    LoginCache.loginInitConfig?.bizTraceId,
                    binding.edAccount.phonePrefix), pager, binding.brandOtpView.getSelectChannel())
            }
            // This is reached only after a request was dispatched. It reports with the entered
            // account and a true flag, and the click tag ends in `:success:` followed by the
            // account.
            AppUtils.trackSubmitFailure(pager,if(isRegister) SourcePageType.Register else SourcePageType.Login,"", "", binding.edAccount.getEditContent(),true)
            EventTracker.trackClick(
                if (isRegister) "REGISTER" else "LOGIN",
                "btn:"+(if(isRegister) "register" else "login")+":success:" + binding.edAccount.getEditContent())
        }
    }

    /**
     * Builds `BasicInfo` from birthday, name, gender and preferences, and takes every field from
     * the views at call time. What is sent is the form as it stands when `thirdAuthCheckResult`
     * fires, which may differ from what passed `onConfirmClick`.
     */
    fun submitRegisterByOtp() {
        val basicInfo = RegisterByOtpRequestBody.BasicInfo(
            binding.viewBirthday.birthdayStr,
            binding.personInfoView.getName(),
            binding.personInfoView.gender, binding.personInfoView.getPreferenceStr())
        viewModel.registerByOtp(
            RegisterByOtpRequestBody(
            LoginBindType.PHONE.value,
            binding.edAccount.getEditContent(),
            binding.tvEmailAddress.getEditContent(),
            binding.cbCheck.isChecked,
            binding.brandCpfView.getCpfContent(),
            LoginCache.loginInitConfig?.bizTraceId,
            basicInfo,
            binding.brandOtpView.getOtpContent(),
            binding.edAccount.phonePrefix), binding.brandReferCodeView.getReferCode(), pager, binding.brandOtpView.getSelectChannel())
    }

    /**
     * 点击订阅
     */
    private fun onSubscribeClick() {
        // `CompoundButton` toggles before calling its click listener, so the value reported is the
        // state after this click.
        val checked = binding.cbCheck.isChecked
        ClickTracker.sendClick(pager, "btn:subscribe", "login", null, "app-1e785363",
            mapOf("subscribe" to checked.toString()))
    }

    /**
     * Nothing happens with fewer than two countries. When the check on the activity returns true,
     * the popup is delayed 500 ms on the main handler, and the return stops a second immediate
     * open.
     */
    private fun onChangeAreaClick() {
        //点击切换国家前检查键盘，收起后再响应事件
        if ((phoneCountries?.size ?: 0) >= 2) {
            if (mContext is Activity) {
                val hasKB = androidx.credentials.f_2.n((mContext as Activity))
                if (hasKB) {
                    androidx.credentials.f_2.l((mContext as Activity))
                    EnvManager.mainHandler.postDelayed({
                        showCountryCodePopup()
                    }, 500)
                    return
                }
            }
            showCountryCodePopup()
        }
    }

    /**
     * 选择区号对话框
     */
    fun showCountryCodePopup() {
        // Does nothing if the activity is no longer alive. `phoneCountries` must be non-null here.
        // Choosing an entry closes the popup, sets the field's country and prefix, and refreshes
        // the OTP view.
        if (!ActivityStack.isActivityAlive(activity)) return
        val popup = CountryPhoneCodeSelectPopupView(requireContext(), phoneCountries!!)
        popup.itemSelectListener = object : CountryCodeListener { override fun onCountrySelected(countryCode: String?, prefix: String?) {
            popup.dismiss()
            binding.edAccount.updateCountry(countryCode, prefix)
            binding.brandOtpView.setOtpData(phoneCountries)
        } }
        XPopup.Builder(mContext)
            .asCustom(popup)
            .show()
    }

    /**
     * 邮箱输入框焦点变化
     */
    private fun onEmailFocusChanged(hasFocus: Boolean) {
        // On blur, the error shows only if the email fails the check and either the site is Brazil
        // or the field is not empty. Outside Brazil a blank email counts as valid: `isNullOrEmpty`
        // is true, so it goes to the unfocused state.
        if (!hasFocus) {
            // Blur events while the fragment is not resumed leave the field as it is.
            if (isResumed) {
                if (!i_2.l(TvType.EMAIL, binding.tvEmailAddress.getEditContent(), "") &&
                    (CountryConfig.isBrazil() || !binding.tvEmailAddress.getEditContent().isNullOrEmpty())
                ) {
                    binding.tvEmailAddress.showError(resources.getString(R.string.register_account_input_contact_email_tip))
                    AppUtils.trackTypeInEvent(pager,"contactEmail", "register", binding.tvEmailAddress.getEditContent(), "app-366f91a9")
                    EventTracker.trackTypeIn("REGISTER", "input:contactEmail:"+binding.tvEmailAddress.getEditContent())
                } else {
                    binding.tvEmailAddress.showUnfocusState()
                }
            }
        } else {
            binding.tvEmailAddress.showFocusState()
        }
    }

    /**
     * 手机号输入框焦点变化
     */
    private fun onPhoneFocusChanged(hasFocus: Boolean) {
        // Unlike email, the phone check has no empty exemption, so a blank number on blur takes
        // the error path. The tracking tag depends on the mode.
        if (!hasFocus) {
            if (isResumed) {
                if (!i_2.l(TvType.PHONE, binding.edAccount.getEditContent(), binding.edAccount.countryCode)) {
                    binding.edAccount.showPhoneError()
                    val isRegister = fragmentType == 1
                    AppUtils.trackTypeInEvent(pager,"mobile", if(isRegister) "register" else "login", binding.edAccount.getEditContent(),
                        if(isRegister) "app-3d79e8f9" else "app-862fa7a0")
                    EventTracker.trackTypeIn(
                        if (isRegister) "REGISTER" else "LOGIN",
                        "input:mobile:"+binding.edAccount.getEditContent())
                } else {
                    binding.edAccount.showUnfocusedState()
                }
            }
        } else {
            binding.edAccount.showFocusedState()
        }
    }

    /**
     * 最后登录账号
     */
    private fun onRecentAccountsClick() {
        // The popup is built from the current `registerByOtpResult` list. Account taps go to the
        // same `PhoneLoginCallbackHandler` type used for third-party logins. The popup closes on
        // an outside tap, ignores back, and is destroyed on dismiss.
        val recentAccountsPop = AccountLoggedPopupView(requireContext(), pager, viewModel.registerByOtpResult.value!!)
        recentAccountsPop.mOnAccountItemClick = PhoneLoginCallbackHandler(this)
        XPopup.Builder(context)
            .dismissOnTouchOutside(true)
            .dismissOnBackPressed(false)
            .isDestroyOnDismiss(true)
            .asCustom(recentAccountsPop)
            .show()
        ClickTracker.sendClick(pager, "btn:recentAccounts", "login", null, "app-8f99b280")
        EventTracker.trackClick("LOGIN", "btn:recentAccounts")
    }
}
