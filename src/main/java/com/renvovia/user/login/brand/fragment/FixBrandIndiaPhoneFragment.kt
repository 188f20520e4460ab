/*
 * Fragment that finishes a third-party sign-in by collecting a phone number, an OTP channel and
 * optional personal details, then sending them in one request through the shared view model.
 * handleArguments stores bundle values in fields, and initData and submitThirdAuth later read
 * them. Focus changes, taps and OTP clicks go through BrandFocusListener, BrandTabClickListener,
 * PhoneOtpListener and PhoneConfirmListener, each built with this fragment. The view model's three
 * LiveData results are observed through ViewObservable1 to ViewObservable3. submitThirdAuth
 * combines the pending request from ThirdLoginManager with the values currently shown in the
 * views.
 */
package com.renvovia.user.login.brand.fragment

import android.os.Bundle
import android.view.View
import com.renvovia.business.body.login.LoginByThirdAuthRequestBody
import com.renvovia.business.body.login.LoginThirdAuthCheckResponseBody
import com.renvovia.business.body.login.ThirdLoginRequestBody
import com.renvovia.business.body.login.checkBoxStatus
import com.renvovia.business.track.enum_.SourcePageType
import com.renvovia.user.R
import com.renvovia.user.databinding.FixInformationBrandIndiaPhoneFragmentBinding
import com.renvovia.user.login.brand.activity.FixInformationActivity
import com.renvovia.user.login.brand.type.LoginBindType
import com.renvovia.user.login.brand.type.OtpChannel
import com.renvovia.user.login.brand.type.TvType
import com.renvovia.user.login.brand.viewmodel.LoginBrandViewModel
import login.LoginCache
import albedor.EventTracker
import thirdlogin.ThirdLoginManager
import app.tasks.AppUtils

/**
 * 补充手机注册信息页
 */
class FixBrandIndiaPhoneFragment :
    LoginMvvmBaseFragment<LoginBrandViewModel, FixInformationBrandIndiaPhoneFragmentBinding>() {

    /**
     * Read from arguments and passed to bottomFloatView.setDoRemindVisible; false when the key is
     * absent.
     */
    private var doNotRemind: Boolean = false
    /**
     * Prefilled details; null when the key is absent or the stored value is not this type, because
     * the as? cast yields null.
     */
    private var basicInfo: LoginThirdAuthCheckResponseBody.BasicInfo? = null
    /**
     * Forwarded unchanged as the last argument of loginByThirdAuth.
     */
    private var loginReferCode: String? = null

    // 是否允许修改用户名
    var canChangeName: Boolean = true

    /**
     * Evaluated once, when the fragment is constructed, by mapping each entry of the cached list
     * through copy(); null when there is no config or no list.
     */
    val phoneCountryList = LoginCache.loginInitConfig?.phoneCountryList?.map { it.copy() }

    override fun handleArguments(argumentsBundle: Bundle) {
        // Defaults to true when the key is missing.
        canChangeName = argumentsBundle.getBoolean("can_change_name", true)
        doNotRemind = argumentsBundle.getBoolean("do_not_remind", false)
        basicInfo =
            argumentsBundle.getSerializable("basic_info") as? LoginThirdAuthCheckResponseBody.BasicInfo
        loginReferCode = argumentsBundle.getString("login_refer_code")
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        binding.llOtpChannel.visibility = View.VISIBLE
        binding.brandOtpView.visibility = View.VISIBLE
        binding.brandOtpView.setOtpChannelShow(true)

        // SMS is selected only when the config's defaultOtpChannel equals OtpChannel.SMS.value;
        // any other value, a null channel or a missing config selects WhatsApp.
        LoginCache.loginInitConfig?.let { initConfig ->
            if (initConfig.defaultOtpChannel != null && initConfig.defaultOtpChannel == OtpChannel.SMS.value) {
                binding.brandOtpView.selectSmsChannel()
            } else {
                binding.brandOtpView.selectWhatsappChannel()
            }
        } ?: binding.brandOtpView.selectWhatsappChannel()
        binding.ivPhone.isSelected = true
        binding.llDefaultName.visibility = View.GONE
        binding.llPhoneAddress.visibility = View.VISIBLE
        // The loaded list arrives through preferenceList, which initViewObservable observes.
        viewModel.loadPreferences()

        // A prefilled birthday is locked: it cannot be clicked and gets the un-change background.
        // Gender and preference are passed even when null, while the nickname is set only when it
        // is non-null.
        basicInfo?.apply {
            birthday?.let {
                binding.viewBirthday.birthdayStr = it
                binding.viewBirthday.setBirthdayClickable(false)
                binding.viewBirthday.tvBirthdayView
                    .setBackgroundResource(R.drawable.et_brand_un_change_bg)
            }
            binding.personInfoView.setGender(gender)
            nickName?.apply { binding.personInfoView.setNickName(this) }
            binding.personInfoView.setPreferenceStrInfo(preference)
        }
        binding.bottomFloatView.setDoRemindVisible(doNotRemind)
        binding.bottomFloatView.setCheckTip(getString(com.renvovia.android.infrastructure.i18n.R.string.login_user_subscrible_option_phone))
        binding.bottomFloatView.setCheckBoxState(checkBoxStatus)

        // Only an explicit false hides the personal-info panel and its toggle; a null flag or a
        // missing config leaves both visible.
        LoginCache.loginInitConfig?.takeIf { it.enablePersonalInfoCollection == false }?.let {
            binding.personInfoView.visibility = View.GONE
            binding.tvCompleteInformation.visibility = View.GONE
        }
        // Focus changes on the phone field go to BrandFocusListener, built with this fragment and
        // index 1.
        binding.edPhoneAccount.setOnEdFocusChangeListener(BrandFocusListener(this, 1))
        binding.brandOtpView.sourcePage = SourcePageType.ThirdCompletion
        binding.brandOtpView.mPage = pager
        binding.brandOtpView.fragment = this

        // The first country in the list becomes the default prefix; a null or empty list leaves
        // the field unchanged.
        phoneCountryList?.let {
            it.firstOrNull()?.let { country ->
                binding.edPhoneAccount.updateCountry(country.countryCode, country.phonePrefix)
            }
        }
        binding.edPhoneAccount.setCountryCodeIconVisible(false)
    }

    /**
     * When focus is lost while the fragment is resumed, the result of the check call on the phone
     * type, the entered text and the country code decides the outcome. True shows the unfocused
     * state. False records typing events carrying the raw text and shows the phone error. Gaining
     * focus always shows the focused state.
     */
    fun onPhoneFocusChanged(v: View, hasFocus: Boolean) {

        if (!hasFocus) {
            // 失去焦点
            if (isResumed) {
                if (androidx.camera.core.impl.utils.executor.i_2.l(
                        TvType.PHONE,
                        binding.edPhoneAccount.getEditContent(),
                        binding.edPhoneAccount.countryCode
                    )
                ) {
                    binding.edPhoneAccount.showUnfocusedState()
                } else {
                    AppUtils.trackTypeInEvent(
                        pager,
                        "mobile",
                        "thirdCompletion",
                        binding.edPhoneAccount.getEditContent(),
                        "app-d55b3601"
                    )

                    EventTracker.trackTypeIn(
                        nbName = "THIRD:COMPLETION",
                        args = "input:mobile:${binding.edPhoneAccount.getEditContent()}"
                    )
                    binding.edPhoneAccount.showPhoneError()
                }
            }
        } else {
            // 获取焦点
            binding.edPhoneAccount.showFocusedState()
        }
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // The fragment is the lifecycle owner for all three observers.
        this.viewModel.loginByThirdAuthResult.observe(this, ViewObservable1(this))
        this.viewModel.thirdLoginResult.observe(this, ViewObservable2(this))
        this.viewModel.preferenceList.observe(this, ViewObservable3(this))
    }

    fun onChannelSwitchClick() {
        (context as FixInformationActivity).switchFragment(isNeedPhone = false)
        val sourcePage = SourcePageType.ThirdCompletion
        val channel = TvType.EMAIL
        AppUtils.trackChannelSwitch(pager, sourcePage, channel.value.toString())
        EventTracker.trackClick(
            nbName = "THIRD:COMPLETION",
            args = "btn:channelSwitch:${channel.value}"
        )
    }

    /**
     * Flips the panel's visibility, then sets the trailing arrow to match: up when the panel is
     * shown, down when it is hidden.
     */
    fun togglePersonInfoView() {
        binding.personInfoView.apply {
            visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        if (binding.personInfoView.visibility == View.VISIBLE) {
            binding.tvCompleteInformation.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                resources.getDrawable(R.drawable.arrow_up_black),
                null
            )
        } else {
            binding.tvCompleteInformation.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                resources.getDrawable(R.drawable.arrow_down_black),
                null
            )
        }
    }

    fun submitThirdAuth(
        utmSource: String?,
        utmType: Int?,
        powerId: String?,
        isImport: Boolean?,
        campaignId: String?
    ) {
        val pendingRequest = ThirdLoginManager.getInstance().pendingRequest
        // A pending type of 10 maps to GOOGLE; any other type, or a null pendingRequest, maps to
        // FACEBOOK. For example, type 10 gives LoginBindType.GOOGLE.value. Id, email, name and
        // token stay null when there is no pending request.
        val authInfo = LoginByThirdAuthRequestBody.ThirdAuthInfo(
            id = pendingRequest?.id,
            type = if (pendingRequest?.type == 10) LoginBindType.GOOGLE.value else LoginBindType.FACEBOOK.value,
            email = pendingRequest?.email,
            name = pendingRequest?.name,
            idToken = pendingRequest?.idToken
        )

        // This local shadows the field and is read from the current views, so edits made after
        // prefilling are what get sent.
        val basicInfo = LoginByThirdAuthRequestBody.BasicInfo(
            birthday = binding.viewBirthday.birthdayStr,
            gender = binding.personInfoView.gender,
            nickName = binding.personInfoView.getName(),
            preference = binding.personInfoView.getPreferenceStr()
        )

        // bizTraceId is null when there is no cached config, and cpf is always null.
        val body = LoginByThirdAuthRequestBody(
            thirdAuthInfo = authInfo,
            pid = app.tracking.EventTracker.pid(),
            userName = utmSource,
            type = utmType,
            code = powerId,
            subscribed = isImport,
            cpf = null,
            basicInfo = basicInfo,
            bizTraceId = LoginCache.loginInitConfig?.bizTraceId,
            phonePrefix = campaignId,
        )
        // Sends the OTP channel currently selected in brandOtpView along with the body.
        this.viewModel.loginByThirdAuth(body, pager, binding.brandOtpView.getSelectChannel(), loginReferCode)
    }

    override fun setOnClickListener() {
        super.setOnClickListener()
        // The email icon (index 0) and the complete-information toggle (index 1) share the
        // listener type and differ only by index.
        binding.ivEmail.setOnClickListener(BrandTabClickListener(this, 0))
        binding.brandOtpView.mOnCdOtpClickListener = PhoneOtpListener(this)

        binding.tvCompleteInformation.setOnClickListener(BrandTabClickListener(this, 1))

        // 确认抽屉 && 暂不提醒抽屉
        binding.bottomFloatView.mOnConfirmClickListener = PhoneConfirmListener(this)
        // The confirm and do-not-remind actions each get their own PhoneConfirmListener instance.
        binding.bottomFloatView.mOnDoNotRemindClickListener = PhoneConfirmListener(this)
    }

    /**
     * When the fragment is hidden, an open personal-info panel is collapsed and its arrow is reset
     * to down, so the panel starts closed when shown again. Showing the fragment changes nothing.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // 关闭个性化偏好面板
            if (binding != null && binding.personInfoView.visibility == View.VISIBLE) {
                binding.personInfoView.visibility = View.GONE
                binding.tvCompleteInformation.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    resources.getDrawable(R.drawable.arrow_down_black),
                    null
                )
            }
        }
    }
}
