/*
 * Runs the email login or register page outside the India site, chosen by fragmentType. setupViews
 * sets titles and shows the register-only views, onConfigLoaded applies the served login config,
 * and the companion's static handlers carry out clicks and focus changes on the fragment they are
 * given. On a confirm click the email is checked, then the OTP. After that, login goes straight to
 * loginByOtp, while register sends registerCheck first and, once thirdAuthCheckResult emits,
 * submitRegisterByEmail sends registerByOtp with the personal info. registerByOtpResult feeds both
 * the igLastAccount visibility and the popup that showRecentAccounts builds.
 */
package com.renvovia.user.login.brand.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.camera.core.impl.utils.executor.i_2
import com.lxj.xpopup.XPopup
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.business.body.login.LoginByOtpRequestBody
import com.renvovia.business.body.login.LoginInitConfigResponseBody
import com.renvovia.business.body.login.RegisterByOtpRequestBody
import com.renvovia.business.body.login.RegisterCheckRequestBody
import com.renvovia.business.body.login.checkBoxStatus
import com.renvovia.business.track.enum_.SourcePageType
import com.renvovia.user.R as UserR
import com.renvovia.user.databinding.LoginBrandEmailFragmentBinding
import com.renvovia.user.login.brand.activity.LoginBrandActivity
import com.renvovia.user.login.brand.pop.AccountLoggedPopupView
import com.renvovia.user.login.brand.type.LoginBindType
import com.renvovia.user.login.brand.type.OtpChannel
import com.renvovia.user.login.brand.type.TvType
import com.renvovia.user.login.brand.viewmodel.LoginBrandViewModel
import login.LoginCache
import albedor.EventTracker
import app.tasks.AppUtils
import app.callback3.ExpandAreaRunnable
import app.callback3.ExpandedTouchDelegate
import tracking.EventTracker as ClickTracker

/**
 * 邮箱登录 / 注册（非印度站点）。fragmentType 为 1 时是注册页。
 */
class LoginBrandMultiEmailFragment : LoginBrandBaseFragment<LoginBrandViewModel, LoginBrandEmailFragmentBinding>() {

    /** 1 is the register page, any other value the login page. */
    val type: Int
        get() = fragmentType

    /**
     * Read from fragmentType each time, so sourcePage and trackPage follow it as well. For
     * example, fragmentType 1 gives Register and "REGISTER", and 0 or any other value gives Login
     * and "LOGIN".
     */
    private val isRegister: Boolean
        get() = fragmentType == 1

    private val sourcePage: SourcePageType
        get() = if (isRegister) SourcePageType.Register else SourcePageType.Login

    /**
     * Page name passed to EventTracker; the action text goes in the separate button or input
     * string.
     */
    private val trackPage: String
        get() = if (isRegister) "REGISTER" else "LOGIN"

    /**
     * Hands the email channel's value to the base class for this page.
     */
    override fun getOtpChannel(): Int = OtpChannel.EMAIL.value

    override fun setupViews() {
        binding.run {
            // The register branch sets the email hint and shows the personal-info toggle and the
            // subscribe row. The login branch hides both and leaves the field's hint as it was.
            if (isRegister) {
                tvEmailNumber.text = resources.getString(R.string.register_account_register_title_email)
                tvChangeToPhone.text = resources.getString(R.string.register_account_register_title_mobile)
                edAccount.edBrand.hint = resources.getString(R.string.register_account_register_email_placeholder)
                confirmButton.text = resources.getString(R.string.register_account_btn_register)
                tvCompleteInformation.visibility = View.VISIBLE
                llCheck.visibility = View.VISIBLE
            } else {
                tvEmailNumber.text = resources.getString(R.string.login_account_login_title_email)
                tvChangeToPhone.text = resources.getString(R.string.login_account_login_title_mobile)
                confirmButton.text = resources.getString(R.string.login_account_btn_login)
                tvCompleteInformation.visibility = View.GONE
                llCheck.visibility = View.GONE
            }
            // Hidden on both pages, as are the OTP channel choice and the personal info section;
            // togglePersonInfo later expands the latter only on request.
            xloginButtons.visibility = View.GONE
            brandOtpView.setOtpChannelShow(false)
            personInfoView.visibility = View.GONE
            // The bottom view's third-party clicks go to LoginBrandCallbacks2, bound to this
            // fragment.
            brandLoginBottomView.mOnThirdLoginClickListener = LoginBrandCallbacks2(this@LoginBrandMultiEmailFragment)
        }
        (binding.cbCheck.parent as? ViewGroup)?.let { parent ->
            if (parent.touchDelegate == null) {
                // Set only when the parent has no delegate yet, so an existing delegate is kept
                // when setupViews runs again.
                parent.touchDelegate = ExpandedTouchDelegate(binding.cbCheck)
            }
            // post defers the runnable to the check box's message queue, after the work already
            // queued there, with 12 and 12 passed as they stand.
            binding.cbCheck.post(ExpandAreaRunnable(parent, binding.cbCheck, 12, 12))
        }
        // The switch to phone shows only when the config offers phone as a basic login type.
        val phoneOffered = LoginCache.loginInitConfig?.basicLoginTypeList?.contains(LoginBindType.PHONE.value) == true
        // A null config or a null list gives false, so the link is hidden.
        binding.tvChangeToPhone.visibility = if (phoneOffered) View.VISIBLE else View.GONE
    }

    override fun setupContent() {
        binding.edAccount.addOnEdFocusChangeListener(BrandFocusListener(this, 6))
    }

    override fun setupListeners() {
        // The OTP view's send button goes to EmailOtpListener. The panel views share
        // BrandPanelClickListener and are told apart by the numbers 0 to 4.
        binding.brandOtpView.mOnCdOtpClickListener = EmailOtpListener(this)
        binding.igLastAccount.setOnClickListener(BrandPanelClickListener(this, 0))
        binding.confirmButton.setOnClickListener(BrandPanelClickListener(this, 1))
        binding.tvChangeToPhone.setOnClickListener(BrandPanelClickListener(this, 2))
        binding.cbCheck.setOnClickListener(BrandPanelClickListener(this, 3))
        if (isRegister) {
            // Only the register page gets this listener; setupViews shows tvCompleteInformation
            // only there.
            binding.tvCompleteInformation.setOnClickListener(BrandPanelClickListener(this, 4))
        }
    }

    override fun setupLoginTypes() {
        // Gives the OTP and refer-code views the source page, the base class's pager and this
        // fragment.
        binding.brandOtpView.sourcePage = sourcePage
        binding.brandOtpView.mPage = pager
        binding.brandOtpView.fragment = this
        binding.brandReferCodeView.fragment = this
    }

    override fun onConfigLoaded(config: LoginInitConfigResponseBody?) {
        // checkBoxStatus is applied on each config load, replacing whatever state the box had
        // before.
        binding.cbCheck.isChecked = checkBoxStatus
        if (isRegister) {
            // Only the register page gets the domain list; login leaves the field's list
            // untouched.
            binding.edAccount.emailDomainList = config?.emailDomainList
        }
        // Only an explicit false hides the personal info section and its toggle.
        if (config?.enablePersonalInfoCollection == false) {
            binding.personInfoView.visibility = View.GONE
            binding.tvCompleteInformation.visibility = View.GONE
        }
        // Visible only on register with showReferCode true, and a null config hides it.
        // setReferCode runs either way, with the base class's referCode.
        binding.brandReferCodeView.visibility = if (isRegister && config?.showReferCode == true) View.VISIBLE else View.GONE
        binding.brandReferCodeView.setReferCode(referCode)
        if (!accountName.isNullOrEmpty()) {
            // accountName goes in as the phone argument, which onInputChanged writes into the
            // email field.
            onInputChanged(accountName, null)
        }
        // The third-party logos follow the config's list; a null config passes null.
        binding.brandLoginBottomView.setThirdLogoVisible(config?.thirdLoginTypeList)
    }

    override fun onInputChanged(phone: String?, email: String?) {
        // The account passed from the tab is the email address; an empty one keeps the field, as
        // does a page whose view is not made yet (it shows the account once made).
        if (!phone.isNullOrEmpty()) {
            binding?.edAccount?.setEditContent(phone)
        }
    }

    override fun initViewObservable() {
        // The base class's observers are added first; these two are tied to this fragment's
        // lifecycle.
        super.initViewObservable()
        viewModel.registerByOtpResult.observe(this) {
            // A null or empty list hides the recent-account button, and any element shows it.
            binding.igLastAccount.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        // The register check passed: the account is created with the collected information.
        viewModel.thirdAuthCheckResult.observe(this) {
            submitRegisterByEmail()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding the page collapses an open personal-info section and resets the arrow to down, so
        // the page comes back collapsed. A page being shown, or a section already collapsed, is
        // left alone.
        if (hidden && binding.personInfoView.visibility == View.VISIBLE) {
            binding.personInfoView.visibility = View.GONE
            binding.tvCompleteInformation.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, null, resources.getDrawable(UserR.drawable.arrow_down_black), null
            )
        }
    }

    private fun submitRegisterByEmail() {
        // Sends the email, the check box state, the bizTraceId and the personal info, all read
        // from the views when the call runs. The two nulls are passed as they stand, and the refer
        // code, pager and email channel go alongside.
        viewModel.registerByOtp(
            RegisterByOtpRequestBody(
                LoginBindType.EMAIL.value,
                binding.edAccount.getEditContent(),
                null,
                binding.cbCheck.isChecked,
                null,
                LoginCache.loginInitConfig?.bizTraceId,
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

    companion object {

        @JvmStatic
        fun showRecentAccounts(fragment: LoginBrandMultiEmailFragment) = with(fragment) {
            // Needs registerByOtpResult to hold a value; igLastAccount is shown only while it
            // holds a non-empty list.
            val popup = AccountLoggedPopupView(requireContext(), pager, viewModel.registerByOtpResult.value!!)
            popup.mOnAccountItemClick = LoginBrandCallbacks2(this)
            // Tapping outside closes the popup but the back key does not. Because it is destroyed
            // on dismiss, each call builds a new one.
            XPopup.Builder(context)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(false)
                .isDestroyOnDismiss(true)
                .asCustom(popup)
                .show()
            // Both trackers get the click under login page names, even on the register page.
            ClickTracker.sendClick(pager, "btn:recentAccounts", "login", null, "app-8f99b280")
            EventTracker.trackClick("LOGIN", "btn:recentAccounts")
        }

        /**
         * The email is checked before the OTP; the first failure shows its error, is tracked and
         * stops. Register sends the register check first, login logs in with the OTP.
         */
        @JvmStatic
        fun onConfirmClick(fragment: LoginBrandMultiEmailFragment) = with(fragment) {
            // A true result from c_2.p(1000) ends the click with nothing done and nothing tracked.
            if (com.google.android.play.core.appupdate.c_2.p(1000)) return@with
            val focusedView = activity?.currentFocus
            // Only an EditText holding focus is cleared and handed to f_2.k; other focused views
            // are left as they are.
            if (focusedView is EditText) {
                focusedView.clearFocus()
                androidx.credentials.f_2.k(focusedView)
            }
            // Names the step in the tracking text. For example, a login whose OTP fails sends
            // "btn:login:fail:otp" under "LOGIN".
            val action = if (isRegister) "register" else "login"
            // i_2.l gets the email type, the field content and an empty string. A false result
            // shows the email error, reports the failure for "email" and returns before the OTP is
            // looked at.
            if (!i_2.l(TvType.EMAIL, binding.edAccount.getEditContent(), "")) {
                binding.edAccount.showError(resources.getString(R.string.ubc_email_error_tips_format))
                AppUtils.trackSubmitFailure(pager, sourcePage, "email", "", "", false)
                EventTracker.trackClick(trackPage, "btn:$action:fail:email")
                return@with
            }
            // Reached only when the email passes; a false result here reports "otp" and stops
            // before any request.
            if (!i_2.l(TvType.OTP, binding.brandOtpView.getOtpContent(), "")) {
                binding.brandOtpView.showOtpError()
                AppUtils.trackSubmitFailure(pager, sourcePage, "otp", "", "", false)
                EventTracker.trackClick(trackPage, "btn:$action:fail:otp")
                return@with
            }
            if (isRegister) {
                // Register only sends the check here; the account request follows when
                // thirdAuthCheckResult emits.
                viewModel.registerCheck(
                    RegisterCheckRequestBody(
                        binding.edAccount.getEditContent(),
                        binding.brandOtpView.getOtpContent(),
                        LoginBindType.EMAIL.value,
                        null,
                        null,
                        LoginCache.loginInitConfig?.bizTraceId
                    ),
                    binding.brandReferCodeView.getReferCode()
                )
            } else {
                // Login sends the check box state and the pid from app.tracking.EventTracker along
                // with the code.
                viewModel.loginByOtp(
                    LoginByOtpRequestBody(
                        LoginBindType.EMAIL.value,
                        binding.edAccount.getEditContent(),
                        binding.brandOtpView.getOtpContent(),
                        binding.cbCheck.isChecked,
                        app.tracking.EventTracker.pid(),
                        LoginCache.loginInitConfig?.bizTraceId
                    ),
                    pager,
                    OtpChannel.EMAIL.value
                )
            }
            // Runs once both values pass, right after the request is sent and before any server
            // answer, with true as the last argument. The success click text ends with the typed
            // email.
            AppUtils.trackSubmitFailure(pager, sourcePage, "", binding.edAccount.getEditContent(), "", true)
            EventTracker.trackClick(trackPage, "btn:$action:success:${binding.edAccount.getEditContent()}")
        }

        /** Switches the login page to the phone number. */
        @JvmStatic
        fun onChannelSwitchClick(fragment: LoginBrandMultiEmailFragment) = with(fragment) {
            (activity as LoginBrandActivity?)?.let {
                // A null activity skips both calls, while the tracking below still runs.
                it.isPhoneLogin = true
                it.showLoginFragment()
            }
            // TvType.PHONE's value 1 is sent as the target, giving "btn:channelSwitch:1".
            AppUtils.trackChannelSwitch(pager, sourcePage, TvType.PHONE.value.toString())
            EventTracker.trackClick(trackPage, "btn:channelSwitch:" + TvType.PHONE.value)
        }

        /** Reports the subscribe box as it is after the click. */
        @JvmStatic
        fun trackSubscribeClick(fragment: LoginBrandMultiEmailFragment) = with(fragment) {
            // The state goes in the extra map under "subscribe" as the text "true" or "false".
            ClickTracker.sendClick(
                pager, "btn:subscribe", "login", null, "app-1e785363",
                mapOf("subscribe" to binding.cbCheck.isChecked.toString())
            )
        }

        /** Expands or collapses the personal info; the arrow points up while it is expanded. */
        @JvmStatic
        fun togglePersonInfo(fragment: LoginBrandMultiEmailFragment) = with(fragment) {
            // Any visibility other than VISIBLE, INVISIBLE included, counts as collapsed, so the
            // click expands the section.
            val expand = binding.personInfoView.visibility != View.VISIBLE
            binding.personInfoView.visibility = if (expand) View.VISIBLE else View.GONE
            binding.tvCompleteInformation.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, null,
                resources.getDrawable(if (expand) UserR.drawable.arrow_up_black else UserR.drawable.arrow_down_black),
                null
            )
        }

        /** On blur while resumed, a failed email check shows its error and is tracked. */
        @JvmStatic
        fun onEmailFocusChanged(fragment: LoginBrandMultiEmailFragment, view: View?, hasFocus: Boolean) = with(fragment) {
            // Gaining focus always shows the focus state; losing it while the fragment is not
            // resumed changes nothing.
            if (hasFocus) {
                binding.edAccount.showFocusState()
            } else if (isResumed) {
                // A passing email just drops the focus look. A failing one shows the input tip and
                // is tracked with the register or login event id.
                if (i_2.l(TvType.EMAIL, binding.edAccount.getEditContent(), "")) {
                    binding.edAccount.showUnfocusState()
                } else {
                    binding.edAccount.showError(resources.getString(R.string.account_input_email_tip))
                    AppUtils.trackTypeInEvent(
                        pager, "email", if (isRegister) "register" else "login",
                        binding.edAccount.getEditContent(),
                        if (isRegister) "app-781d2153" else "app-9b9dee5e"
                    )
                    EventTracker.trackTypeIn(trackPage, "input:email:${binding.edAccount.getEditContent()}")
                }
            }
        }
    }
}
