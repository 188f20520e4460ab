/*
 * Runs the login screen for an account linked to the one being registered. The user proves
 * ownership with a password or with a one-time code, and the view model is then asked to bind the
 * accounts. The arguments supply the account, a third-party flag and bind info, and initData uses
 * them to choose the mode and set up the views. onViewCreated wires the send and submit listeners
 * and, in code mode, sends a code automatically after 500 ms. usePasswordLogin is set once in
 * initData, and the send listener, the delayed auto-send and submitLogin all read it to pick their
 * branch.
 */
package com.renvovia.user.login.brand.fragment

import com.renvovia.user.login.brand.view.OtpSendListener
import android.os.Bundle
import android.util.Base64
import android.view.View
import com.forter.mobile.fortersdk.w0_2
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.business.body.login.LoginRelationBindRequestBody
import com.renvovia.business.body.login.OtpSendCodeRequestBody
import com.renvovia.business.body.login.PhoneCountry
import com.renvovia.business.body.login.RegisterCheckResponseBody
import com.renvovia.business.locale.LocaleManager
import com.renvovia.business.track.enum_.SourcePageType
import com.renvovia.common.mvvm.MvvmBaseFragment
import com.renvovia.user.databinding.FragmentAssociatedAccountOtpBinding
import com.renvovia.user.login.brand.type.LoginBindType
import com.renvovia.user.login.brand.type.TvType
import com.renvovia.user.login.brand.viewmodel.LoginBrandViewModel
import login.LoginCache
import app.context.ToastUtils
import phone.PhoneCountrySelector
import com.xiaojinzi.component.anno.FragmentAnno as PageRoute
import thirdlogin.ThirdLoginManager
import thread.MainThread
import tracking.EventTracker as ClickTracker
import util.LoginUtils
import util.PhoneFormatter

@PageRoute("related-accounts/login")
class AssociatedAccountOtpFragment :
    MvvmBaseFragment<LoginBrandViewModel, FragmentAssociatedAccountOtpBinding>() {
    /**
     * Later steps dereference this with !!, so every path after handleArguments assumes an account
     * was passed under "relation_account".
     */
    private var relationAccount: RegisterCheckResponseBody.RelationAccount? = null
    private var isThirdAccount: Boolean = false
    private var bindAccountInfo: LoginRelationBindRequestBody.BindAccountInfo? = null
    /**
     * True only for EMAIL accounts when LocaleManager.isOtpLoginOnly() is false, so PHONE and any
     * other type always use a code.
     */
    private var usePasswordLogin = false
    /**
     * Sent as the account identifier in both the code request and the bind request, and recorded
     * in tracking.
     */
    private var displayName: String = ""

    /**
     * Built once when the fragment is constructed from the cached init config, and null when no
     * config or country list is cached. In that case the country steps in initData are skipped
     * through ?.
     */
    private val phoneCountries =
        LoginCache.loginInitConfig?.phoneCountryList?.map { it.copy() } as? ArrayList<PhoneCountry>

    /**
     * If the account is absent, this returns early, leaving isThirdAccount false and
     * bindAccountInfo null. The safe cast turns a missing or differently typed bind info into
     * null.
     */
    override fun handleArguments(argumentsBundle: Bundle) {
        relationAccount = argumentsBundle.getSerializable("relation_account") as RegisterCheckResponseBody.RelationAccount
        if (relationAccount == null) return
        isThirdAccount = argumentsBundle.getBoolean("is_third_account")
        bindAccountInfo = argumentsBundle.getSerializable("bind_account_info") as? LoginRelationBindRequestBody.BindAccountInfo
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // Falls back to nickName when userName is null or empty. For example, userName "" with
        // nickName "Ana" gives "Ana", while userName "u1" gives "u1" whatever the nickName is.
        displayName = if (relationAccount?.userName.isNullOrEmpty()) {
            relationAccount?.nickName
        } else {
            relationAccount?.userName
        }!!
        // Phone accounts show the number formatted with its prefix, and other types show the raw
        // name.
        if (relationAccount!!.type == LoginBindType.PHONE.value) {
            binding.tvName.text = PhoneFormatter.format(relationAccount?.phonePrefix, displayName)
        } else {
            binding.tvName.text = displayName
        }

        usePasswordLogin =
            relationAccount!!.type == LoginBindType.EMAIL.value && !LocaleManager.isOtpLoginOnly()
        // The password view's confirm callback clicks tvLogin, so submitLogin stays the only
        // submission path in password mode as well.
        if (usePasswordLogin) {
            binding.viewLoginPassword.visibility = View.VISIBLE
            binding.brandOtpView.visibility = View.GONE
            binding.viewLoginPassword.setMPage(pager)
            binding.viewLoginPassword.setSourcePage(SourcePageType.RelatedAccountsLogin)
            binding.viewLoginPassword.setMOnEmailConfirmListener {
                binding.tvLogin.performClick()
            }
            binding.tvAccountType.text = resources.getString(R.string.login_account_login_title_email)
        } else {
            binding.viewLoginPassword.visibility = View.GONE
            binding.brandOtpView.visibility = View.VISIBLE
            // The country matching the locale is checked first; selectByPrefix then runs with the
            // account's prefix, before the list is handed to the OTP view.
            phoneCountries?.forEach { it.isChecked = it.countryCode == LocaleManager.getCountryCode() }
            PhoneCountrySelector.selectByPrefix(relationAccount?.phonePrefix, phoneCountries)
            binding.brandOtpView.setOtpData(phoneCountries)
            // Email accounts hide the channel choice because the send and bind requests force the
            // EMAIL channel for any non-PHONE type.
            if (relationAccount!!.type == LoginBindType.EMAIL.value) {
                binding.brandOtpView.setOtpChannelShow(false)
                binding.tvAccountType.text = resources.getString(R.string.login_account_login_title_email)
            } else {
                binding.brandOtpView.setOtpChannelShow(true)
                binding.tvAccountType.text = resources.getString(R.string.login_account_login_title_mobile)
            }
        }
        // These are set in both modes, after the branch above.
        binding.brandOtpView.sourcePage = SourcePageType.RelatedAccountsLogin
        binding.brandOtpView.mPage = pager
        binding.brandOtpView.fragment = this
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel.bindLoginResult.observe(this) {
        }

        // A failed send shows sendDesc, or an empty string when it has none, and re-enables the
        // button that the send listener disabled. A successful send starts the countdown. A null
        // result does neither.
        viewModel.otpSendResult.observe(this) {
            if (it?.sendResult == false) {
                ToastUtils.show(if (it.sendDesc?.isNotEmpty() == true) it.sendDesc!! else "")
                binding.brandOtpView.setCdOtpEnable(true)
            }
            if (it?.sendResult == true) {
                binding.brandOtpView.startCountDown()
            }
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // This listener requests the code only in OTP mode; the send button is enabled again on a
        // failed send. Submitting goes through tvLogin in both modes.
        binding.brandOtpView.mOnCdOtpClickListener = OtpSendListener {
            if (!usePasswordLogin) {
                binding.brandOtpView.setCdOtpEnable(false)
                // Any type other than PHONE sends the EMAIL channel, and PHONE sends the channel
                // picked in the OTP view. bizTraceId is null when no init config is cached.
                viewModel.sendOtpCode(
                    OtpSendCodeRequestBody(
                        OtpSendCodeRequestBody.Type.LOGIN.value,
                        displayName,
                        if (relationAccount!!.type != LoginBindType.PHONE.value) OtpSendCodeRequestBody.Channel.EMAIL.value else binding.brandOtpView.getSelectChannel(),
                        LoginCache.loginInitConfig?.bizTraceId,
                        relationAccount!!.phonePrefix
                    )
                )
            }
        }

        binding.tvLogin.setOnClickListener { submitLogin() }
        // After 500 ms this taps the send view for the user, so a code is requested as the screen
        // opens; password mode skips it.
        MainThread.handler.postDelayed({
            if (binding != null && !usePasswordLogin) {
                binding.brandOtpView.sendCodeView.performClick()
            }
        }, 500L)
    }

    /**
     * Validates only the active input and on failure tracks it and returns. Otherwise it tracks
     * success and binds, choosing the bind info by isThirdAccount.
     */
    private fun submitLogin() {
        if (usePasswordLogin) {
            if (!LoginUtils.isValidInput(TvType.PASSWORD, binding.viewLoginPassword.passwordStr)) {
                val passwordView = binding.viewLoginPassword
                passwordView.showError(passwordView.resources.getString(R.string.login_account_input_password_tip))
                // The email slot gets displayName only for EMAIL accounts and the phone slot only
                // for PHONE accounts, so any other type reports both as empty.
                LoginUtils.trackLoginResult(
                    pager,
                    "password",
                    if (relationAccount?.type == LoginBindType.EMAIL.value) displayName else "",
                    if (relationAccount?.type == LoginBindType.PHONE.value) displayName else "",
                    false,
                    "app-564a27fa"
                )
                ClickTracker.trackClick("RELATEDACCOUNTS:LOGIN", "btn:login:fail:password")
                return
            }
        } else {
            if (!LoginUtils.isValidInput(TvType.OTP, binding.brandOtpView.getOtpContent())) {
                binding.brandOtpView.showError()
                LoginUtils.trackLoginResult(
                    pager,
                    "otp",
                    if (relationAccount?.type == LoginBindType.EMAIL.value) displayName else "",
                    if (relationAccount?.type == LoginBindType.PHONE.value) displayName else "",
                    false,
                    "app-564a27fa"
                )
                ClickTracker.trackClick("RELATEDACCOUNTS:LOGIN", "btn:login:fail:otp")
                return
            }
        }
        // Success is tracked with an empty method string in both modes, and the click label embeds
        // displayName.
        LoginUtils.trackLoginResult(
            pager,
            "",
            if (relationAccount?.type == LoginBindType.EMAIL.value) displayName else "",
            if (relationAccount?.type == LoginBindType.PHONE.value) displayName else "",
            true,
            "app-56ffac6f"
        )
        ClickTracker.trackClick("RELATEDACCOUNTS:LOGIN", "btn:login:success:$displayName")
        // For a third-party account the argument bind info is ignored and a new one is built from
        // the pending request. Type 10 maps to GOOGLE, and any other value, or no pending request,
        // maps to FACEBOOK. id and email are null when nothing is pending.
        if (isThirdAccount) {
            val thirdLoginRequestBody = ThirdLoginManager.getInstance().pendingRequest
            val thirdBindAccountInfo = LoginRelationBindRequestBody.BindAccountInfo(
                if (thirdLoginRequestBody?.type == 10) {
                    LoginBindType.GOOGLE.value
                } else {
                    LoginBindType.FACEBOOK.value
                },
                null,
                null,
                null,
                null,
                null,
                null,
                thirdLoginRequestBody?.id,
                thirdLoginRequestBody?.email
            )
            // In password mode the password goes as UTF-8 Base64 with NO_WRAP and the code slot is
            // null; in code mode it is the reverse, so exactly one credential is set. An empty
            // w0_2.L() is sent as null, and the channel follows the same PHONE-versus-EMAIL rule
            // as the send request.
            viewModel.bindRelationAccount(
                LoginRelationBindRequestBody(
                    displayName,
                    if (usePasswordLogin) Base64.encodeToString(binding.viewLoginPassword.passwordStr?.toByteArray(Charsets.UTF_8), Base64.NO_WRAP) else null,
                    if (usePasswordLogin) null else binding.brandOtpView.getOtpContent(),
                    null,
                    relationAccount!!.type,
                    LoginCache.loginInitConfig?.bizTraceId,
                    w0_2.L().ifEmpty { null },
                    thirdBindAccountInfo,
                    relationAccount!!.phonePrefix
                ),
                pager,
                if (relationAccount!!.type != LoginBindType.PHONE.value) OtpSendCodeRequestBody.Channel.EMAIL.value else binding.brandOtpView.getSelectChannel()
            )
        } else {
            // This differs from the third-party branch only in passing the bind info from the
            // arguments, which may be null.
            viewModel.bindRelationAccount(
                LoginRelationBindRequestBody(
                    displayName,
                    if (usePasswordLogin) Base64.encodeToString(binding.viewLoginPassword.passwordStr?.toByteArray(Charsets.UTF_8), Base64.NO_WRAP) else null,
                    if (usePasswordLogin) null else binding.brandOtpView.getOtpContent(),
                    null,
                    relationAccount!!.type,
                    LoginCache.loginInitConfig?.bizTraceId,
                    w0_2.L().ifEmpty { null },
                    bindAccountInfo,
                    relationAccount!!.phonePrefix
                ),
                pager,
                if (relationAccount!!.type != LoginBindType.PHONE.value) OtpSendCodeRequestBody.Channel.EMAIL.value else binding.brandOtpView.getSelectChannel()
            )
        }
    }
}
