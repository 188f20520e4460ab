/*
 * Runs the email variant of a brand login screen. It serves both login and, when fragmentType is
 * 1, registration, and that flag picks the texts, the visible sections and the tracking labels.
 * The base class drives the overridden hooks, and onConfigLoaded applies the server config and
 * sets isSubscribeEnabled, which isSubscribeCheckRequired later reads. Public methods such as
 * submitLogin, submitRegisterByEmail and switchToPhoneLogin read the email field, OTP view,
 * checkbox and refer code, then hand request bodies to the shared LoginBrandViewModel. Results
 * return through the observers in initViewObservable, which can finish the activity, open the
 * recent-accounts popup or hide the checkbox row.
 */
package com.renvovia.user.login.brand.fragment

import com.renvovia.business.body.login.PreferenceBean
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.lxj.xpopup.core.PopupInfo
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.business.body.login.LoginByOtpRequestBody
import com.renvovia.business.body.login.LoginInitConfigResponseBody
import com.renvovia.business.body.login.RegisterByOtpRequestBody
import com.renvovia.business.body.login.RegisterCheckRequestBody
import com.renvovia.business.body.login.checkBoxStatus
import com.renvovia.business.remoteconfig.RemoteComplianceConfig
import com.renvovia.business.track.enum_.SourcePageType
import com.renvovia.common.util.GsonUtils
import com.renvovia.user.databinding.LoginBrandEmailFragmentBinding
import com.renvovia.user.login.brand.activity.LoginBrandActivity
import com.renvovia.user.login.brand.pop.AccountLoggedPopupView
import com.renvovia.user.login.brand.type.LoginBindType
import com.renvovia.user.login.brand.type.OtpChannel
import com.renvovia.user.login.brand.type.TvType
import com.renvovia.user.login.brand.viewmodel.LoginBrandViewModel
import androidx.camera.core.impl.utils.q_2
import androidx.camera.core.impl.utils.executor.i_2
import albedor.EventTracker as ActionLog
import app.context.AppContext
import util.DensityUtils
import app.device.EnvManager
import login.LoginCache as CacheRepository
import app.tasks.AppUtils.trackChannelSwitch
import app.tasks.AppUtils.trackSubmitFailure
import app.tasks.AppUtils.trackTypeInEvent
import albedor.EventTracker
import app.callback3.ExpandAreaRunnable
import app.callback3.ExpandedTouchDelegate

class LoginBrandIndiaEmailFragment : LoginBrandIndiaBaseFragment<LoginBrandViewModel, LoginBrandEmailFragmentBinding>() {

    /**
     * Set only in onConfigLoaded, so it stays false until config arrives and
     * isSubscribeCheckRequired returns false before then.
     */
    var isSubscribeEnabled = false

    /**
     * Reads the checkbox at call time and sends its state as the string "true" or "false" in the
     * subscribe extra.
     */
    fun trackSubscribeClick() {
        val status = binding.cbCheck.isChecked
        tracking.EventTracker.sendClick(
            pager,
            "btn:subscribe",
            "login",
            eventCode = "app-1e785363",
            extends = mapOf("subscribe" to status.toString())
        )
    }

    override fun getOtpChannel(): Int {
        return OtpChannel.EMAIL.value
    }

    override fun setupLoginTypes() {
        // Register mode (fragmentType 1) tags the OTP view with SourcePageType.Register and any
        // other value with Login; the OTP and refer-code views also get this fragment as a
        // back-reference.
        binding.brandOtpView.sourcePage = if (fragmentType == 1) SourcePageType.Register else SourcePageType.Login
        binding.brandOtpView.mPage = pager
        binding.brandOtpView.fragment = this
        binding.brandReferCodeView.fragment = this
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel.loginByThirdAuthResult.observe(this, {
            // Any non-null third-party login result closes the host; the cast throws if the host
            // is not a LoginBrandActivity.
            if (it != null) {
                (activity as LoginBrandActivity).finish()
            }
        })
        viewModel.registerByOtpResult.observe(this, { accounts ->
            if (!accounts.isNullOrEmpty()) {
                showRecentAccounts()
            }
        })
        viewModel.thirdAuthCheckResult.observe(this, { status ->
            with(binding) {
                // A non-null check result hides the subscribe row, which makes
                // isSubscribeCheckRequired false; null shows it again, even in login mode where
                // setupViews had hidden it.
                if (status != null) {
                    llCheck.visibility = View.GONE
                } else {
                    llCheck.visibility = View.VISIBLE
                }
            }
        })
    }

    override fun onInputChanged(email: String?, registerEmail: String?) {
        // Only a non-empty email is copied into the field, so null or "" never clears what the
        // user already typed.
        email?.let {
            if (it.isNotEmpty()) {
                binding?.edAccount?.setEditContent(it)
            }
        }
    }

    override fun onConfigLoaded(data: LoginInitConfigResponseBody?) {
        // The checkbox is reset from the shared checkBoxStatus value each time config loads, so it
        // overwrites any earlier tick.
        binding.cbCheck.isChecked = checkBoxStatus
        // Email domain suggestions are only handed to the field in register mode.
        if (fragmentType == 1) {
            binding.edAccount.emailDomainList = data?.emailDomainList
        }
        // Only an explicit false hides the personal info section; a null config or null flag
        // leaves both views as they are.
        if (data?.enablePersonalInfoCollection == false) {
            binding?.personInfoView?.visibility = View.GONE
            binding?.tvCompleteInformation?.visibility = View.GONE
        }
        // Both conditions must hold, so login mode with showReferCode true still gives GONE.
        binding.brandReferCodeView.visibility =
            if (fragmentType == 1 && data?.showReferCode == true) View.VISIBLE else View.GONE
        binding.brandReferCodeView.setReferCode(referCode)
        // Reuses onInputChanged so that a non-empty preset account name is put into the email
        // field.
        accountName?.let {
            if (it.isNotEmpty()) {
                onInputChanged(accountName, null)
            }
        }
        binding.brandLoginBottomView.setThirdLogoVisible(data?.thirdLoginTypeList)
        // Worked cases: showVaultPolicy false gives false. A null data or null flag takes the else
        // branch, where an unready config gives json "". Gson returns null for empty input, so
        // null != false yields true. Only a parsed config whose enable is false turns subscription
        // off.
        isSubscribeEnabled = if (data?.showVaultPolicy == false) {
            false
        } else {
            // Remote compliance switch, read only once the remote config is available
            val json = if (DensityUtils.isConfigReady) {
                androidx.media3.common.a_2.h("data_compliance", "key", "data_compliance")?.value ?: ""
            } else {
                ""
            }
            GsonUtils.gson.fromJson(json, RemoteComplianceConfig::class.java)?.enable != false
        }
        // When enabled, the tip takes its text from q_2.o, LinkMovementMethod lets any link spans
        // in it react to taps, and the tap highlight is transparent. When disabled, it shows a
        // fixed string resource.
        if (isSubscribeEnabled) {
            binding.tvCheckTip.text = q_2.o(requireActivity())
            binding.tvCheckTip.movementMethod = LinkMovementMethod.getInstance()
            binding.tvCheckTip.highlightColor = Color.TRANSPARENT
        } else binding.tvCheckTip.text =
            resources.getString(R.string.login_user_subscrible_option_phone)
    }

    override fun setupListeners() {
        with(binding) {
            // Each view gets its own listener instance holding this fragment, and the click
            // listeners each get a distinct integer from 0 to 4.
            brandOtpView.mOnCdOtpClickListener = OtpSendClickListener(this@LoginBrandIndiaEmailFragment)
            igLastAccount.setOnClickListener(EmailFragmentViewClickListener(this@LoginBrandIndiaEmailFragment, 1))
            confirmButton.setOnClickListener(EmailFragmentViewClickListener(this@LoginBrandIndiaEmailFragment, 0))
            tvChangeToPhone.setOnClickListener(EmailFragmentViewClickListener(this@LoginBrandIndiaEmailFragment, 2))
            cbCheck.setOnClickListener(EmailFragmentViewClickListener(this@LoginBrandIndiaEmailFragment, 3))
            xloginButtons.onLoginTypeChangeListener = LoginBrandEventListener(this@LoginBrandIndiaEmailFragment)
            brandLoginBottomView.onLoginWithRenvoviaListener = LoginBrandEventListener(this@LoginBrandIndiaEmailFragment)
            // The complete-information listener is attached only in register mode, which matches
            // setupViews showing that text only there.
            if (fragmentType == 1) {
                tvCompleteInformation.setOnClickListener(EmailFragmentViewClickListener(this@LoginBrandIndiaEmailFragment, 4))
            }
        }
    }

    override fun setupContent() {
        binding.edAccount.addOnEdFocusChangeListener(BrandFocusListener(this, 4))
    }

    override fun onLoginButtonsVisibilityChanged(visible: Boolean) {
        // When phone login is among the basic login types, the login-type buttons and the
        // switch-to-phone text alternate: true shows the buttons and hides the text, false does
        // the reverse. Without phone login, or with no cached config, both stay hidden.
        if (CacheRepository.loginInitConfig?.basicLoginTypeList?.contains(LoginBindType.PHONE.value) == true) {
            binding.xloginButtons.visibility = if (visible) View.VISIBLE else View.GONE
            binding.tvChangeToPhone.visibility = if (visible) View.GONE else View.VISIBLE
        } else {
            binding.xloginButtons.visibility = View.GONE
            binding.tvChangeToPhone.visibility = View.GONE
        }
    }

    override fun onLoginButtonsUpdated(visible: Boolean) {
        binding.brandLoginBottomView.setRenvoviaVisible(visible)
    }

    override fun setupViews() {
        with(binding) {
            // Register mode swaps in register texts and shows the complete-information link and
            // checkbox row. Login mode hides both, so isSubscribeCheckRequired stays false there
            // unless the thirdAuthCheckResult observer shows the row.
            if (fragmentType == 1) {
                confirmButton.text = resources.getString(R.string.register_account_btn_register)
                tvCompleteInformation.visibility = View.VISIBLE
                tvEmailNumber.text = resources.getString(R.string.register_account_register_title_email)
                tvChangeToPhone.text = resources.getString(R.string.register_account_register_title_mobile)
                edAccount.edBrand.hint = resources.getString(R.string.register_account_register_email_placeholder)
                xloginButtons.setTvChangeLoginTypeContent(resources.getString(R.string.register_account_register_title_mobile))
                llCheck.visibility = View.VISIBLE
            } else {
                confirmButton.text = resources.getString(R.string.login_account_btn_login)
                tvCompleteInformation.visibility = View.GONE
                tvEmailNumber.text = resources.getString(R.string.login_account_login_title_email)
                tvChangeToPhone.text = resources.getString(R.string.login_account_login_title_mobile)
                xloginButtons.setTvChangeLoginTypeContent(resources.getString(R.string.login_account_login_title_mobile))
                llCheck.visibility = View.GONE
            }
            brandOtpView.setOtpChannelShow(false)
            personInfoView.visibility = View.GONE
            brandLoginBottomView.mOnThirdLoginClickListener = LoginBrandEventListener(this@LoginBrandIndiaEmailFragment)
        }
        // Enlarge the checkbox's touch area inside its parent
        (binding.cbCheck.parent as? ViewGroup)?.let { parent ->
            if (parent.touchDelegate == null) {
                // An existing touch delegate on the parent is kept rather than replaced.
                parent.touchDelegate = ExpandedTouchDelegate(binding.cbCheck)
            }
            // Posting defers the runnable to the UI thread's queue until after this setup returns;
            // 12 and 12 are its last two arguments.
            binding.cbCheck.post(ExpandAreaRunnable(parent, binding.cbCheck, 12, 12))
        }
        (binding.cbCheck.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // The value passed to b_2.h is 10 under a right-to-left layout and 6 otherwise.
            topMargin = com.google.firebase.b_2.h(context, if (EnvManager.isRtl(AppContext.getApplication())) 10 else 6)
        }.let {
            // Assigning the params back makes the view apply the changed top margin.
            binding.cbCheck.layoutParams = it
        }
    }

    /**
     * Precondition: registerByOtpResult must hold a value or the !! throws; the observer only
     * calls this with a non-empty list.
     */
    fun showRecentAccounts() {
        val popup = AccountLoggedPopupView(
            requireContext(),
            pager,
            viewModel.registerByOtpResult.value!!
        )
        popup.mOnAccountItemClick = LoginBrandEventListener(this)
        val popupInfo = PopupInfo()
        popupInfo.a = true
        popupInfo.b = true
        popupInfo.c = true
        popupInfo.d = null
        popupInfo.e = null
        popupInfo.h = 15.0f
        popupInfo.i = false
        popupInfo.k = null
        popupInfo.m = true
        popupInfo.n = true
        popupInfo.o = false
        popupInfo.p = false
        popupInfo.q = false
        popupInfo.r = false
        popupInfo.b = true
        popupInfo.a = false
        popupInfo.q = true
        // The configured PopupInfo is attached before show, so its settings apply from the first
        // display.
        popup.popupInfo = popupInfo
        popup.show()
        // Both tracking calls fire when the popup is shown, whatever the user then picks.
        tracking.EventTracker.sendClick(
            pager,
            "btn:recentAccounts",
            "login",
            eventCode = "app-8f99b280"
        )
        ActionLog.trackClick("LOGIN", "btn:recentAccounts")
    }

    fun onEmailFocusChanged(v: View, hasFocus: Boolean) {
        // Gaining focus always shows the focus state. Losing focus is checked only while resumed,
        // so focus lost during pause or teardown shows no error and sends no event.
        if (hasFocus) {
            binding.edAccount.showFocusState()
        } else {
            if (isResumed) {
                // i_2.l gets TvType.EMAIL, the field content and "". True restores the plain
                // unfocused look. False shows the email tip and reports the typed text to both
                // trackers under register or login labels.
                if (i_2.l(TvType.EMAIL, binding.edAccount.getEditContent(), "")) {
                    binding.edAccount.showUnfocusState()
                } else {
                    binding.edAccount.showError(resources.getString(R.string.account_input_email_tip))
                    trackTypeInEvent(
                        pager,
                        "email",
                        if (fragmentType == 1) "register" else "login",
                        binding.edAccount.getEditContent(),
                        if (fragmentType == 1) "app-781d2153" else "app-9b9dee5e"
                    )
                    ActionLog.trackTypeIn(
                        if (fragmentType == 1) "REGISTER" else "LOGIN",
                        "input:email:${binding.edAccount.getEditContent()}"
                    )
                }
            }
        }
    }

    fun togglePersonInfoView() {
        // Visibility flips first, and the arrow then follows the new state: up when the section is
        // shown, down when it is hidden.
        binding.personInfoView.visibility = if (binding.personInfoView.isVisible) {
            View.GONE
        } else {
            View.VISIBLE
        }
        if (binding.personInfoView.isVisible) {
            binding.tvCompleteInformation.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                resources.getDrawable(com.renvovia.user.R.drawable.arrow_up_black),
                null
            )
        } else {
            binding.tvCompleteInformation.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                resources.getDrawable(com.renvovia.user.R.drawable.arrow_down_black),
                null
            )
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding the fragment collapses the section and resets the arrow to down, so the next
        // togglePersonInfoView opens it from a matching state.
        if (hidden) {
            binding?.personInfoView?.visibility = View.GONE
            binding?.tvCompleteInformation?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                resources.getDrawable(com.renvovia.user.R.drawable.arrow_down_black),
                null
            )
        }
    }


    fun isSubscribeCheckRequired(): Boolean {
        // True only when all three hold. For example, register mode with the row visible, the box
        // unticked and subscription enabled gives true; ticking the box or being in login mode
        // gives false.
        return binding.llCheck.isVisible && !binding.cbCheck.isChecked && isSubscribeEnabled
    }

    fun submitLogin() {
        // loginByOtp2 receives the checkbox flag as the user left it.
        // Email is validated before the OTP. Each failed check returns before any request is sent,
        // so only one failure is tracked per tap.
        if (i_2.l(TvType.EMAIL, binding.edAccount.getEditContent(), "").not()) {
            binding.edAccount.showError(resources.getString(R.string.ubc_email_error_tips_format))
            trackSubmitFailure(
                pager,
                if (fragmentType == 1) SourcePageType.Register else SourcePageType.Login,
                "email",
                "",
                "",
                false
            )
            ActionLog.trackClick(
                if (fragmentType == 1) "REGISTER" else "LOGIN",
                "btn:${if (fragmentType == 1) "register" else "login"}:fail:${"email"}"
            )
            return
        }
        if (i_2.l(TvType.OTP, binding.brandOtpView.getOtpContent(), "").not()) {
            binding.brandOtpView.showOtpError()
            trackSubmitFailure(
                pager,
                if (fragmentType == 1) SourcePageType.Register else SourcePageType.Login,
                "otp",
                "",
                "",
                false
            )
            ActionLog.trackClick(
                if (fragmentType == 1) "REGISTER" else "LOGIN",
                "btn:${if (fragmentType == 1) "register" else "login"}:fail:${"otp"}"
            )
            return
        }
        // Register mode only sends a registerCheck with the email, OTP, EMAIL bind type, two
        // nulls, the cached bizTraceId and the refer code. Login mode sends loginByOtp with the
        // checkbox state and a pid instead.
        if (fragmentType == 1) {
            viewModel.registerCheck(
                RegisterCheckRequestBody(
                    binding.edAccount.getEditContent(),
                    binding.brandOtpView.getOtpContent(),
                    LoginBindType.EMAIL.value,
                    null,
                    null,
                    CacheRepository.loginInitConfig?.bizTraceId
                ),
                binding.brandReferCodeView.getReferCode()
            )
        } else {
            viewModel.loginByOtp(
                LoginByOtpRequestBody(
                    LoginBindType.EMAIL.value,
                    binding.edAccount.getEditContent(),
                    binding.brandOtpView.getOtpContent(),
                    binding.cbCheck.isChecked,
                    app.tracking.EventTracker.pid(),
                    CacheRepository.loginInitConfig?.bizTraceId
                ),
                pager,
                OtpChannel.EMAIL.value
            )
        }
        // This runs as soon as the request is dispatched, so these success events fire before any
        // response arrives and whatever its outcome. The last argument true and the email in the
        // fourth slot mark this as the passing case.
        trackSubmitFailure(
            pager,
            if (fragmentType == 1) SourcePageType.Register else SourcePageType.Login,
            "",
            binding.edAccount.getEditContent(),
            "",
            true
        )
        ActionLog.trackClick(
            if (fragmentType == 1) "REGISTER" else "LOGIN",
            "btn:${if (fragmentType == 1) "register" else "login"}:success:${binding.edAccount.getEditContent()}"
        )
    }


    /**
     * Builds a full registration from the email, OTP, checkbox, refer code and the birthday, name,
     * gender and preferences in the personal info views. These are read even while the section is
     * collapsed.
     */
    fun submitRegisterByEmail() {
        viewModel.registerByOtp(
            RegisterByOtpRequestBody(
                LoginBindType.EMAIL.value,
                binding.edAccount.getEditContent(),
                null,
                binding.cbCheck.isChecked,
                null,
                CacheRepository.loginInitConfig?.bizTraceId,
                RegisterByOtpRequestBody.BasicInfo(
                    birthday = binding.personInfoView.birthdayView.birthdayStr,
                    nickName = binding.personInfoView.basicPersonInfoView.getName(),
                    gender = binding.personInfoView.basicPersonInfoView.gender,
                    preference = binding.personInfoView.basicPersonInfoView.getPreferenceStr()
                ),
                binding.brandOtpView.getOtpContent()
            ),
            binding.brandReferCodeView.getReferCode(),
            pager,
            OtpChannel.EMAIL.value
        )
    }

    fun switchToPhoneLogin() {
        (activity as LoginBrandActivity?)?.apply {
            // isPhoneLogin is set before showLoginFragment so the activity can read it when it
            // picks the fragment. If the activity is gone the switch is skipped, but both tracking
            // calls still run.
            isPhoneLogin = true
            showLoginFragment()
        }
        trackChannelSwitch(
            pager,
            if (fragmentType == 1) SourcePageType.Register else SourcePageType.Login,
            TvType.PHONE.value.toString()
        )
        ActionLog.trackClick(
            if (fragmentType == 1) "REGISTER" else "LOGIN",
            "btn:channelSwitch:${TvType.PHONE.value}"
        )
    }

    override fun onRecentLoginsLoaded(data: List<PreferenceBean>?) {
        // The loaded list is passed unchanged, null included, as category data for the basic info
        // view.
        binding.personInfoView.basicPersonInfoView.setCategoryData(data)
    }

    override fun getAuthSource(): String {
        // Uses the refer code view's current content as the auth source, so it is empty or
        // user-entered in the same way as the submitted refer code.
        return binding.brandReferCodeView.getReferCode()
    }

}
