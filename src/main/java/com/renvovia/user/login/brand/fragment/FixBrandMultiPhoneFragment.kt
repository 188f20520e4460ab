/*
 * Collects a phone number, an OTP channel and optional personal details to finish a pending Google
 * or Facebook login, then sends them through LoginBrandViewModel.loginByThirdAuth. initData reads
 * the fields that handleArguments fills (cpf, basicInfo, doNotRemind) to decide which country is
 * checked, the phone length limit, whether the CPF view shows and what is prefilled.
 * setOnClickListener wires the confirm and OTP-send actions to submitThirdLogin and the area
 * control to the country popup. initViewObservable passes login results to onThirdAuthLogin and
 * resets ThirdLoginManager once thirdLoginResult carries a value.
 */
package com.renvovia.user.login.brand.fragment

import ui.listener.CountryCodeListener
import com.renvovia.user.login.brand.view.BrandEditCallback
import com.renvovia.user.login.brand.view.BrandValidationCallback
import com.renvovia.user.login.brand.view.OtpSendListener
import android.app.Activity
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import androidx.camera.core.impl.utils.executor.i_2
import androidx.core.view.isVisible
import androidx.credentials.f_2
import com.lxj.xpopup.core.PopupInfo
import com.renvovia.basemodule.base.CountryPhoneCodeSelectPopupView
import com.renvovia.business.body.login.LoginByThirdAuthRequestBody
import com.renvovia.business.body.login.LoginThirdAuthCheckResponseBody
import com.renvovia.business.body.login.PhoneCountry
import com.renvovia.business.body.login.checkBoxStatus
import com.renvovia.business.locale.CountryConfig
import com.renvovia.business.track.enum_.SourcePageType
import com.renvovia.common.util.ActivityStack
import com.renvovia.user.R
import com.renvovia.user.databinding.FixInformationBrandMultiPhoneFragmentBinding
import com.renvovia.user.login.brand.activity.FixInformationActivity
import com.renvovia.user.login.brand.type.LoginBindType
import com.renvovia.user.login.brand.type.OtpChannel
import com.renvovia.user.login.brand.type.TvType
import com.renvovia.user.login.brand.viewmodel.LoginBrandViewModel
import app.device.EnvManager
import login.LoginCache
import albedor.EventTracker
import thirdlogin.ThirdLoginManager
import app.tasks.AppUtils.trackChannelSwitch
import app.tasks.AppUtils.trackTypeInEvent

class FixBrandMultiPhoneFragment : LoginMvvmBaseFragment<LoginBrandViewModel, FixInformationBrandMultiPhoneFragmentBinding>() {

    /**
     * Built at construction from copy() of each entry in the cached login config, and null when
     * that config or its list is absent; initData sets each element's checked flag, and a size
     * below two blocks the country popup.
     */
    val phoneCountryList = LoginCache.loginInitConfig?.phoneCountryList?.map { it.copy() } as? ArrayList<PhoneCountry>

    private var doNotRemind: Boolean = false
    var canChangeName = true
    private var basicInfo: LoginThirdAuthCheckResponseBody.BasicInfo? = null
    private var cpf: String? = null
    private var loginReferCode: String? = null

    /**
     * Falls back to the WhatsApp value when the binding or its OTP view is null.
     */
    override fun getOtpChannel(): Int {
        return binding?.brandOtpView?.getSelectChannel() ?: OtpChannel.WHATSAPP.value
    }

    /**
     * Builds the request from ThirdLoginManager's pending request, the form views and the cached
     * config; the view model also gets the selected OTP channel and loginReferCode apart from the
     * body.
     */
    fun submitThirdLogin(
        phone: String?,
        otpChannel: Int?,
        phonePrefix: String?,
        subscribe: Boolean?,
        cpfNumber: String?,
        otp: String?
    ) {
        val thirdAuthInfo = LoginByThirdAuthRequestBody.ThirdAuthInfo(
            id = (ThirdLoginManager.getInstance().pendingRequest)?.id,
            type = if ((ThirdLoginManager.getInstance().pendingRequest)?.type == 10) {
                LoginBindType.GOOGLE.value
            } else {
                LoginBindType.FACEBOOK.value
            },
            email = (ThirdLoginManager.getInstance().pendingRequest)?.email,
            name = (ThirdLoginManager.getInstance().pendingRequest)?.name,
            idToken = (ThirdLoginManager.getInstance().pendingRequest)?.idToken
        )
        // This local shadows the basicInfo field: it is read from what the form views hold now,
        // not from the argument bundle.
        val basicInfo = LoginByThirdAuthRequestBody.BasicInfo(
            binding.viewBirthday.birthdayStr,
            binding.personInfoView.gender,
            binding.personInfoView.getName(),
            binding.personInfoView.getPreferenceStr()
        )
        val body = LoginByThirdAuthRequestBody(
            thirdAuthInfo,
            app.tracking.EventTracker.pid(),
            phone, otpChannel, otp, subscribe,
            if (!cpf.isNullOrEmpty()) null else cpfNumber,
            basicInfo,
            LoginCache.loginInitConfig?.bizTraceId,
            phonePrefix
        )
        viewModel.loginByThirdAuth(body, this@FixBrandMultiPhoneFragment.pager, binding.brandOtpView.getSelectChannel(), loginReferCode)
    }

    fun showCountryPopup() {
        if (!ActivityStack.isActivityAlive(activity)) return
        // The !! relies on the area-click handler, which returns early unless the list holds at
        // least two entries.
        val popup = CountryPhoneCodeSelectPopupView(requireContext(), phoneCountryList!!)
        // The chosen country code and prefix go to the phone field, which the confirm and OTP
        // actions read later.
        popup.itemSelectListener = object : CountryCodeListener { override fun onCountrySelected(countryCode: String?, phonePrefix: String?) {
            binding.edPhoneAccount.updateCountry(countryCode, phonePrefix)
        } }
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
        popup.popupInfo = popupInfo
        popup.show()
    }

    override fun setOnClickListener() {
        super.setOnClickListener()
        with(binding) {
            // The host context is cast to FixInformationActivity without a check, so this fragment
            // must sit in that activity.
            ivEmail.setOnClickListener {
                (context as FixInformationActivity).switchFragment(false)
                trackChannelSwitch(pager, SourcePageType.ThirdCompletion, TvType.EMAIL.value.toString())
                EventTracker.trackClick("THIRD:COMPLETION", "btn:channelSwitch:${TvType.EMAIL.value}")
            }
            tvCompleteInformation.setOnClickListener {
                // The check below reads the new visibility, so the arrow points up when the
                // section is open and down when it is closed.
                personInfoView.visibility = if (personInfoView.isVisible) View.GONE else View.VISIBLE
                if (binding.personInfoView.isVisible)
                    tvCompleteInformation.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.arrow_up_black), null)
                else
                    tvCompleteInformation.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.arrow_down_black), null)
            }
            // Confirm and OTP send submit the same data: phone text, selected channel and the
            // phone field's countryCode as prefix, with subscribe, CPF number and OTP all null.
            bottomFloatView.mOnConfirmClickListener = BrandEditCallback {
                submitThirdLogin(edPhoneAccount.getEditContent(), getOtpChannel(), edPhoneAccount.countryCode, null, null, null)
            }
            brandOtpView.mOnCdOtpClickListener = OtpSendListener {
                submitThirdLogin(edPhoneAccount.getEditContent(), getOtpChannel(), edPhoneAccount.countryCode, null, null, null)
            }
            // The do-not-remind action finishes the host activity without submitting anything.
            bottomFloatView.mOnDoNotRemindClickListener = BrandValidationCallback {
                (context as FixInformationActivity).finish()
            }
            edPhoneAccount.setOnChangeAreaClickListener {
                // With zero or one country (a null list counts as zero) there is nothing to
                // choose, so no popup opens.
                if ((phoneCountryList?.size ?: 0) < 2) return@setOnChangeAreaClickListener
                if (mContext is Activity) {
                    val isOpen = f_2.n(mContext as Activity)
                    if (isOpen) {
                        // hide the keyboard first and open the popup once it is gone
                        f_2.l(mContext as Activity)
                        EnvManager.mainHandler.postDelayed({
                            showCountryPopup()
                        }, 500)
                        return@setOnChangeAreaClickListener
                    }
                }
                showCountryPopup()
            }
        }
    }

    override fun handleArguments(argumentsBundle: Bundle) {
        // Missing keys default to true for can_change_name and false for do_not_remind; basic_info
        // becomes null if absent or of another type.
        canChangeName = argumentsBundle.getBoolean("can_change_name", true)
        doNotRemind = argumentsBundle.getBoolean("do_not_remind", false)
        basicInfo = argumentsBundle.getSerializable("basic_info") as? LoginThirdAuthCheckResponseBody.BasicInfo
        cpf = argumentsBundle.getString("cpf")
        loginReferCode = argumentsBundle.getString("login_refer_code")
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // Only the country equal to CountryConfig's current or default country is checked; the
        // phone field's country is later taken from the first checked entry.
        phoneCountryList?.forEach { country ->
            country.checked = country.countryCode == CountryConfig.getCountryOrDefault()
        }
        with(binding) {
            llOtpChannel.visibility = View.VISIBLE
            brandOtpView.visibility = View.VISIBLE
            brandOtpView.setOtpData(phoneCountryList)
            ivPhone.isSelected = true
            llDefaultName.visibility = View.GONE
            llPhoneAddress.visibility = View.VISIBLE
            viewModel.loadPreferences()
            // The CPF view shows only in Brazil and only when no CPF came in the arguments.
            if (CountryConfig.isBrazil()) {
                brandCpfView.visibility = View.VISIBLE
                if(!cpf.isNullOrEmpty()) {
                    brandCpfView.visibility = View.GONE
                }
            } else {
                brandCpfView.visibility = View.GONE
            }
            // The length limit comes from the cached config entry for the default country; with no
            // such entry or no limit it is 10, so a missing config gives a 10-character filter.
            edPhoneAccount.edBrand.filters = arrayOf(InputFilter.LengthFilter(LoginCache.loginInitConfig?.phoneCountryList
                ?.firstOrNull { it.countryCode == CountryConfig.getCountryOrDefault() }?.phoneMaxLength ?: 10))
            // A known birthday is shown and locked; gender and preference are always applied, the
            // nickname only when present.
            basicInfo?.let {
                if (it.birthday != null) {
                    viewBirthday.birthdayStr = it.birthday
                    viewBirthday.setBirthdayClickable(false)
                    viewBirthday.tvBirthdayView.setBackgroundResource(R.drawable.et_brand_un_change_bg)
                }
                personInfoView.setGender(it.gender)
                if (it.nickName != null) {
                    personInfoView.setNickName(it.nickName)
                }
                personInfoView.setPreferenceStrInfo(it.preference)
            }
            bottomFloatView.setDoRemindVisible(doNotRemind)
            val checkTip = getString(com.renvovia.android.infrastructure.i18n.R.string.login_user_subscrible_option_phone)
            bottomFloatView.setCheckTip(checkTip)
            bottomFloatView.setCheckBoxState(checkBoxStatus)
            // Only an explicit false hides the personal info section; a null config or null flag
            // leaves it visible.
            if (LoginCache.loginInitConfig?.enablePersonalInfoCollection == false) {
                binding?.personInfoView?.visibility = View.GONE
                binding?.tvCompleteInformation?.visibility = View.GONE
            }
            // The OTP and CPF views receive the same source page, pager and fragment reference.
            brandOtpView.sourcePage = SourcePageType.ThirdCompletion
            brandCpfView.sourcePage = SourcePageType.ThirdCompletion
            brandOtpView.mPage = pager
            brandCpfView.mPage = pager
            brandOtpView.fragment = this@FixBrandMultiPhoneFragment
            brandCpfView.fragment = this@FixBrandMultiPhoneFragment
            edPhoneAccount.setOnEdFocusChangeListener { _, hasFocus ->
                if (hasFocus){
                    binding.edPhoneAccount.showFocusedState()
                } else {
                    // Losing focus while the fragment is not resumed skips the check, so no error
                    // or tracking fires then.
                    if (!isResumed) {
                        return@setOnEdFocusChangeListener
                    }
                    // When i_2.l accepts the phone text and country code the field returns to its
                    // plain state; otherwise the input is tracked twice and an error shown.
                    if (i_2.l(TvType.PHONE, binding.edPhoneAccount.getEditContent(), binding.edPhoneAccount.countryCode)) {
                        binding.edPhoneAccount.showUnfocusedState()
                    } else {
                        trackTypeInEvent(pager, "mobile", "thirdCompletion", binding.edPhoneAccount.getEditContent(), "app-d55b3601")
                        EventTracker.trackTypeIn("THIRD:COMPLETION", "input:mobile:${binding.edPhoneAccount.getEditContent()}")
                        binding.edPhoneAccount.showPhoneError()
                    }
                }
            }
            // Nothing changes here when no entry matched the default country.
            phoneCountryList?.firstOrNull { it.checked }?.let {
                edPhoneAccount.updateCountry(
                    it.countryCode,
                    it.phonePrefix
                )
            }
            edPhoneAccount.setCountryCodeIconVisible((phoneCountryList?.size?:0) > 1)
        }
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel.loginByThirdAuthResult.observe(this) { bean ->
            onThirdAuthLogin(bean)
        }
        // Any non-null value resets ThirdLoginManager; only null leaves it alone.
        viewModel.thirdLoginResult.observe(this) { loginSuccess ->
            if (loginSuccess != null) {
                ThirdLoginManager.getInstance().reset()
            }
        }
        // Fills the personal info view with the categories requested by loadPreferences in
        // initData.
        viewModel.preferenceList.observe(this) {
            binding.personInfoView.setCategoryData(it)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // An open personal info section collapses and its arrow resets to down, so the fragment is
        // collapsed when shown again.
        if (hidden) {
            if (binding?.personInfoView?.isVisible == true) {
                binding.personInfoView.visibility = View.GONE
                binding.tvCompleteInformation.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.arrow_down_black), null)
            }
        }
    }
}
