/*
 * Screen for finishing a third-party login by binding an email address, with an OTP unless a fixed
 * name is given, plus optional personal info. handleArguments reads the flags that initData later
 * uses to shape the layout: preset name versus email input, OTP visibility and prefilled basic
 * info. setOnClickListener wires the OTP, confirm, do-not-remind and phone-switch actions. On
 * confirm, FixBrandIndiaEmailCallback calls submitThirdLogin, which merges the pending third-party
 * login, the personal-info views and the account into one request for the view model. Results
 * return through the three LiveData observers registered in initViewObservable.
 */
package com.renvovia.user.login.brand.fragment

import android.os.Bundle
import android.view.View
import androidx.camera.core.impl.utils.executor.i_2
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.business.body.login.LoginByThirdAuthRequestBody
import com.renvovia.business.body.login.LoginThirdAuthCheckResponseBody
import com.renvovia.business.body.login.ThirdLoginRequestBody
import com.renvovia.business.body.login.checkBoxStatus
import com.renvovia.business.track.enum_.SourcePageType
import com.renvovia.user.databinding.FixInformationBrandIndiaEmailFragmentBinding
import com.renvovia.user.login.brand.activity.FixInformationActivity
import com.renvovia.user.login.brand.type.LoginBindType
import com.renvovia.user.login.brand.type.OtpChannel
import com.renvovia.user.login.brand.type.TvType
import com.renvovia.user.login.brand.viewmodel.LoginBrandViewModel
import login.LoginCache
import albedor.EventTracker
import thirdlogin.ThirdLoginManager
import app.tasks.AppUtils.trackChannelSwitch
import app.tasks.AppUtils.trackTypeInEvent

class FixBrandIndiaEmailFragment : LoginMvvmBaseFragment<LoginBrandViewModel, FixInformationBrandIndiaEmailFragmentBinding>() {



    var doNotRemind = false
    var basicInfo: LoginThirdAuthCheckResponseBody.BasicInfo? = null
    var loginReferCode: String? = null
    /**
     * Defaults to true, so a missing argument keeps the email and OTP inputs in use.
     */
    var canChangeName = true
    /**
     * When non-empty, this value replaces the email input on screen. If canChangeName is also
     * false, it is submitted as the account with no OTP.
     */
    var nameContent: String? = ""

    override fun handleArguments(argumentsBundle: Bundle) {
        // getString returns null for an absent key, so nameContent then becomes null rather than
        // keeping its empty initial value. Both are treated alike by isNullOrEmpty.
        canChangeName = argumentsBundle.getBoolean("can_change_name", true)
        nameContent = argumentsBundle.getString("name_content")
        doNotRemind = argumentsBundle.getBoolean("do_not_remind", false)
        // The safe cast leaves basicInfo null when the entry is absent or of another type, and the
        // prefill block in initData is then skipped.
        basicInfo = argumentsBundle.getSerializable("basic_info") as? LoginThirdAuthCheckResponseBody.BasicInfo
        loginReferCode = argumentsBundle.getString("login_refer_code")
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Collapses an expanded personal-info panel when the fragment is hidden and resets the
        // arrow to point down, matching the collapsed state set by onTogglePersonInfo.
        if (hidden && this.binding?.personInfoView?.visibility == View.VISIBLE) {
            this.binding.personInfoView.visibility = View.GONE
            this.binding.tvCompleteInformation.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, null, this.resources.getDrawable(com.renvovia.user.R.drawable.arrow_down_black), null
            )
        }
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // Uses the same condition as the direct-submit branch of notifyChanged: a fixed, non-empty
        // name is sent without an OTP, so the channel row and the OTP view are hidden.
        if (!canChangeName && !nameContent.isNullOrEmpty()) {
            binding.llOtpChannel.visibility = View.GONE
            this.binding.brandOtpView.visibility = View.GONE
        } else {
            binding.llOtpChannel.visibility = View.VISIBLE
            this.binding.brandOtpView.visibility = View.VISIBLE
            binding.brandOtpView.setOtpChannelShow(false)
            binding.ivEmail.isSelected = true
        }

        // Any non-empty name is shown as a label and the email input is hidden, whether or not
        // canChangeName is set.
        if (!nameContent.isNullOrEmpty()) {
            binding.llDefaultName.visibility = View.VISIBLE
            binding.tvDefaultName.text = nameContent
            binding.llEmailAddress.visibility = View.GONE
        } else {
            binding.llDefaultName.visibility = View.GONE
            binding.llEmailAddress.visibility = View.VISIBLE
        }
        viewModel.loadPreferences()
        // Prefills personal info from the third-party check. A provided birthday is also made
        // unclickable and restyled. Gender and preference are passed on even when null, while the
        // nickname is set only when present.
        basicInfo?.let {
            if (it.birthday != null) {
                this.binding.viewBirthday.birthdayStr = it.birthday
                this.binding.viewBirthday.setBirthdayClickable(false)
                binding.viewBirthday.tvBirthdayView.setBackgroundResource(com.renvovia.user.R.drawable.et_brand_un_change_bg)
            }
            this.binding.personInfoView.setGender(it.gender)
            if (it.nickName != null) {
                this.binding.personInfoView.setNickName(it.nickName)
            }
            this.binding.personInfoView.setPreferenceStrInfo(it.preference)
        }
        binding.bottomFloatView.setDoRemindVisible(doNotRemind)
        binding.bottomFloatView.setCheckTip(getString(R.string.login_user_subscrible_option_email))
        binding.bottomFloatView.setCheckBoxState(checkBoxStatus)
        this.binding.edEmailAccount.emailDomainList = LoginCache.loginInitConfig?.emailDomainList
        // Only an explicit false hides the personal-info section. A null config leaves it shown.
        if (LoginCache.loginInitConfig?.enablePersonalInfoCollection == false) {
            this.binding?.personInfoView?.visibility = View.GONE
            this.binding?.tvCompleteInformation?.visibility = View.GONE
        }
        // Email input is checked when the field loses focus, not on each keystroke.
        this.binding.edEmailAccount.addOnEdFocusChangeListener(View.OnFocusChangeListener { view: View?, hasFocus: Boolean ->
            onEmailFocusChanged(
                view, hasFocus
            )
        })
        // Gives the OTP view its tracking source page, the pager and this fragment as owner.
        binding.brandOtpView.sourcePage = SourcePageType.ThirdCompletion
        binding.brandOtpView.mPage = pager
        binding.brandOtpView.fragment = this
    }

    private fun onEmailFocusChanged(view: View?, hasFocus: Boolean) {
        // On focus loss while resumed, input that i_2.l accepts gets the normal unfocused look.
        // Otherwise the typed text is recorded by two tracking calls and the invalid-email error
        // is shown. When the fragment is not resumed, losing focus changes nothing.
        if (!hasFocus) {
            if (isResumed) {
                if (i_2.l(TvType.EMAIL, this.binding.edEmailAccount.getEditContent(), "")) {
                    this.binding.edEmailAccount.showUnfocusState()
                } else {
                    trackTypeInEvent(
                        pager, "email", "thirdCompletion", this.binding.edEmailAccount.getEditContent(), "app-806cd692"
                    )
                    EventTracker.trackTypeIn("THIRD:COMPLETION", "input:email:" + this.binding.edEmailAccount.getEditContent())

                    this.binding.edEmailAccount.showError(resources.getString(R.string.ubc_reminder_enter_invalid_email_address))
                }
            }
        } else {
            this.binding.edEmailAccount.showFocusState()
        }
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // Each result stream is handled by its own observable class wrapped in
        // LiveDataFunctionObserver, with this fragment as lifecycle owner.
        viewModel.loginByThirdAuthResult.observe(this, LiveDataFunctionObserver(FixBrandIndiaEmailObservable1(this)))
        viewModel.thirdLoginResult.observe(this, LiveDataFunctionObserver(FixBrandIndiaEmailObservable2(this)))
        viewModel.preferenceList.observe(this, LiveDataFunctionObserver(FixBrandIndiaEmailObservable3(this)))
    }

    override fun setOnClickListener() {
        super.setOnClickListener()
        binding.ivPhone.setOnClickListener { onPhoneClick() }
        binding.tvCompleteInformation.setOnClickListener { onTogglePersonInfo() }
        // The same callback class is registered for confirm and for do-not-remind, as two separate
        // instances.
        binding.brandOtpView.mOnCdOtpClickListener = EmailOtpCallback(this)
        binding.bottomFloatView.mOnConfirmClickListener = FixBrandIndiaEmailCallback(this)
        binding.bottomFloatView.mOnDoNotRemindClickListener = FixBrandIndiaEmailCallback(this)
    }

    private fun onTogglePersonInfo() {
        // Flips the panel first, then picks the arrow from the new visibility: up when expanded,
        // down when collapsed.
        binding.personInfoView.visibility = if (binding.personInfoView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        if (binding.personInfoView.visibility == View.VISIBLE) {
            this.binding.tvCompleteInformation.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, null, this.resources.getDrawable(com.renvovia.user.R.drawable.arrow_up_black), null
            )
        } else {
            this.binding.tvCompleteInformation.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, null, this.resources.getDrawable(com.renvovia.user.R.drawable.arrow_down_black), null
            )
        }
    }

    private fun onPhoneClick() {
        (this.context as FixInformationActivity).switchFragment(true)
        trackChannelSwitch(pager, SourcePageType.ThirdCompletion, TvType.PHONE.value.toString())
        EventTracker.trackClick("THIRD:COMPLETION", "btn:channelSwitch:" + TvType.PHONE.value)
    }

    companion object {
        fun submitThirdLogin(
            fragment: FixBrandIndiaEmailFragment,
            accountContent: String?,
            accountType: Int,
            otpContent: String?,
            cbCheck: Boolean
        ) {
            // With no pending request, every third-party field is null. A type of 10 maps to
            // GOOGLE and any other type, including null, maps to FACEBOOK; for example, type 3 is
            // sent as FACEBOOK.
            val thirdLoginRequestParams = ThirdLoginManager.getInstance().pendingRequest
            val thirdAuthInfo = LoginByThirdAuthRequestBody.ThirdAuthInfo(
                thirdLoginRequestParams?.id, (if (thirdLoginRequestParams?.type == 10) LoginBindType.GOOGLE else LoginBindType.FACEBOOK).value, thirdLoginRequestParams?.email, thirdLoginRequestParams?.name, idToken = thirdLoginRequestParams?.idToken
            )
            // Personal info is read from the views at submit time rather than from basicInfo, so
            // edits made on screen are included.
            val basicInfo = LoginByThirdAuthRequestBody.BasicInfo(
                fragment.binding.viewBirthday.birthdayStr, fragment.binding.personInfoView.gender, fragment.binding.personInfoView.getName(), fragment.binding.personInfoView.getPreferenceStr()
            )
            // accountType and otpContent come from the caller: EMAIL with a null OTP for a fixed
            // name, or EMAIL with the typed code otherwise.
            val reqBody = LoginByThirdAuthRequestBody(
                thirdAuthInfo, app.tracking.EventTracker.pid(), accountContent, accountType, otpContent, cbCheck, null, basicInfo, LoginCache.loginInitConfig?.bizTraceId
            )
            // The email OTP channel value and the refer code taken from the arguments go to the
            // view model along with the request body.
            fragment.viewModel.loginByThirdAuth(reqBody, fragment.pager, OtpChannel.EMAIL.value, fragment.loginReferCode)
        }
    }
}
