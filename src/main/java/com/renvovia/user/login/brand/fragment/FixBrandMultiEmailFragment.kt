/*
 * Lets a user finish a third-party sign-in by email on the fix-information screen. handleArguments
 * copies the launch bundle into fields, and initData reads those fields to decide which sections
 * show: the OTP block, a fixed default name or the email input, the CPF box, and the prefilled
 * personal details. Both third-party login results from the view model go to onThirdAuthLogin.
 * submitThirdAuth builds the request from ThirdLoginManager's pending request and the form's
 * current values, and passes it to the view model.
 */
package com.renvovia.user.login.brand.fragment

import com.renvovia.user.login.brand.view.BrandEditCallback
import com.renvovia.user.login.brand.view.BrandValidationCallback
import com.renvovia.user.login.brand.view.OtpSendListener
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.tasks.AppUtils
import com.renvovia.android.infrastructure.i18n.R as I18nR
import com.renvovia.business.body.login.LoginByThirdAuthRequestBody
import com.renvovia.business.body.login.LoginThirdAuthCheckResponseBody
import com.renvovia.business.body.login.ThirdLoginRequestBody
import com.renvovia.business.body.login.checkBoxStatus
import com.renvovia.business.locale.CountryConfig
import com.renvovia.business.track.enum_.SourcePageType
import com.renvovia.user.R
import com.renvovia.user.databinding.FixInformationBrandMultiEmailFragmentBinding
import com.renvovia.user.login.brand.activity.FixInformationActivity
import com.renvovia.user.login.brand.type.LoginBindType
import com.renvovia.user.login.brand.type.OtpChannel
import com.renvovia.user.login.brand.type.TvType
import com.renvovia.user.login.brand.viewmodel.LoginBrandViewModel
import login.LoginCache
import albedor.EventTracker
import thirdlogin.ThirdLoginManager

class FixBrandMultiEmailFragment :
    LoginMvvmBaseFragment<LoginBrandViewModel, FixInformationBrandMultiEmailFragmentBinding>() {

    /**
     * Passed to the bottom view to control whether the do-not-remind option shows.
     */
    var doNotRemind = false
    /**
     * Prefills birthday, gender, nickname and preference when present.
     */
    var basicInfo: LoginThirdAuthCheckResponseBody.BasicInfo? = null
    /**
     * When non-empty, the CPF box stays hidden and submitThirdAuth sends null as cpf.
     */
    var cpf: String? = null
    var loginReferCode: String? = null

    /**
     * Together with nameContent, decides whether the OTP block is hidden.
     */
    var canChangeName = true

    /**
     * Starts as "" but handleArguments replaces it with the bundle value, which may be null.
     */
    var nameContent: String? = ""

    override fun getOtpChannel(): Int = OtpChannel.EMAIL.value

    override fun handleArguments(argumentsBundle: Bundle) {
        // Defaults to true when the key is absent, so the OTP block shows unless the caller says
        // otherwise.
        canChangeName = argumentsBundle.getBoolean("can_change_name", true)
        nameContent = argumentsBundle.getString("name_content")
        doNotRemind = argumentsBundle.getBoolean("do_not_remind", false)
        // The safe cast yields null when the key is missing or holds another type, which skips all
        // prefilling.
        basicInfo =
            argumentsBundle.getSerializable("basic_info") as? LoginThirdAuthCheckResponseBody.BasicInfo?
        cpf = argumentsBundle.getString("cpf")
        loginReferCode = argumentsBundle.getString("login_refer_code")
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // The OTP block is hidden only when both conditions hold. For example, canChangeName=false
        // with nameContent="Ana" hides it, while canChangeName=false with nameContent null shows
        // it.
        run {
            //auth名字不可修改  或者  未展示邮箱
            if (!canChangeName && nameContent.isNullOrEmpty().not()) {
                binding.apply {
                    llOtpChannel.visibility = View.GONE  // 隐藏otp验证
                    brandOtpView.visibility = View.GONE
                }
            } else {
                binding.apply {
                    llOtpChannel.visibility = View.VISIBLE
                    brandOtpView.visibility = View.VISIBLE
                    brandOtpView.setOtpChannelShow(false)
                    // Marks the email icon as the selected channel; ivPhone switches to phone
                    // through onChannelSwitchClick.
                    ivEmail.isSelected = true
                }
            }
        }
        // A non-empty name is shown as a fixed default name in place of the email address input.
        run {
            if (nameContent.isNullOrEmpty().not()) {
                binding.apply {
                    llDefaultName.visibility = View.VISIBLE
                    tvDefaultName.text = nameContent ?: ""
                    llEmailAddress.visibility = View.GONE
                }
            } else {
                binding.apply {
                    llDefaultName.visibility = View.GONE
                    llEmailAddress.visibility = View.VISIBLE
                }
            }
        }


        // The loaded list arrives later through the preferenceList observer.
        viewModel.loadPreferences()
        //巴西才展示CPF编辑框
        if (CountryConfig.isBrazil()) {
            binding.brandCpfView.visibility = View.VISIBLE
        } else {
            binding.brandCpfView.visibility = View.GONE
        }

        // A passed-in CPF overrides the country check, so the box is hidden even in Brazil.
        if (!cpf.isNullOrEmpty()) {
            binding.brandCpfView.visibility = View.GONE
        }

        // fill基础信息
        basicInfo?.let {
            // A supplied birthday is shown and locked with the unchangeable background.
            if (it.birthday != null) {
                binding.viewBirthday.birthdayStr = it.birthday
                binding.viewBirthday.setBirthdayClickable(false)
                binding.viewBirthday.tvBirthdayView.setBackgroundResource(R.drawable.et_brand_un_change_bg)
            }

            // Gender is set even when null, but nickname only when present.
            binding.personInfoView.setGender(it.gender)
            if (it.nickName != null) {
                binding.personInfoView.setNickName(it.nickName)
            }
            binding.personInfoView.setPreferenceStrInfo(it.preference)
        }
        binding.bottomFloatView.setDoRemindVisible(doNotRemind)
        binding.bottomFloatView.setCheckTip(getString(I18nR.string.login_user_subscrible_option_email))
        // checkBoxStatus is the shared value imported from the login body package.
        binding.bottomFloatView.setCheckBoxState(checkBoxStatus)


        // The list comes from the cached init config and is null when that config is absent.
        binding.edEmailAccount.emailDomainList = LoginCache.loginInitConfig?.emailDomainList

        // Only an explicit false hides the personal-info section; a missing config leaves it
        // visible.
        if (LoginCache.loginInitConfig?.enablePersonalInfoCollection == false){
            binding?.personInfoView?.visibility = View.GONE
            binding?.tvCompleteInformation?.visibility = View.GONE
        }


        binding.edEmailAccount.addOnEdFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // Validation runs only while the fragment is resumed, so losing focus while the
                // page is not resumed shows neither an error nor tracking.
                if (isResumed) {
                    // When this check on the EMAIL type and the current text returns true, the
                    // plain unfocused state is shown; otherwise the input is tracked and an error
                    // is shown.
                    if (androidx.camera.core.impl.utils.executor.i_2.l(
                            com.renvovia.user.login.brand.type.TvType.EMAIL,
                            binding.edEmailAccount.getEditContent(),
                            ""
                        )
                    ) {
                        binding.edEmailAccount.showUnfocusState()
                    } else {
                        // Both trackers record the rejected text before the error message appears.
                        AppUtils.trackTypeInEvent(
                            pager,
                            "email",
                            "thirdCompletion",
                            binding.edEmailAccount.getEditContent(),
                            "app-806cd692"
                        )
                        EventTracker.trackTypeIn(
                            "THIRD:COMPLETION",
                            "input:email:${binding.edEmailAccount.getEditContent()}"
                        )
                        binding.edEmailAccount.showError(resources.getString(I18nR.string.ubc_email_error))
                    }
                }
            } else {
                binding.edEmailAccount.showFocusState()
            }
        }
        // The OTP and CPF views get the same source page, pager and fragment.
        binding.brandOtpView.apply {
            sourcePage = SourcePageType.ThirdCompletion
            binding.brandCpfView.sourcePage = SourcePageType.ThirdCompletion
            this.mPage = pager
            binding.brandCpfView.mPage = pager
            fragment = this@FixBrandMultiEmailFragment
            binding.brandCpfView.fragment = this@FixBrandMultiEmailFragment
        }
    }


    override fun initViewObservable() {
        super.initViewObservable()
        // Both login paths share one result handler.
        viewModel.loginByThirdAuthResult.observe(this) {
            onThirdAuthLogin(it)
        }
        viewModel.thirdLoginResult.observe(this) {
            onThirdAuthLogin(it)
        }
        viewModel.preferenceList.observe(this) {
            binding.personInfoView.setCategoryData(it)
        }
    }


    // The OTP code is only sent along when no CPF was passed in
    fun submitThirdAuth(
        openId: String?,
        loginType: Int?,
        nickName: String?,
        isAgreed: Boolean?,
        phone: String?
    ) {
        // Pending type 10 maps to GOOGLE; any other value, including a missing pending request,
        // maps to FACEBOOK. openId is sent as userName and the nickName parameter as code.
        val loginByThirdAuthRequestBody = LoginByThirdAuthRequestBody(
            LoginByThirdAuthRequestBody.ThirdAuthInfo(
                id = ThirdLoginManager.getInstance().pendingRequest?.id,
                type = if (ThirdLoginManager.getInstance().pendingRequest?.type == 10) {
                    LoginBindType.GOOGLE.value
                } else {
                    LoginBindType.FACEBOOK.value
                },
                email = ThirdLoginManager.getInstance().pendingRequest?.email,
                name = ThirdLoginManager.getInstance().pendingRequest?.name,
                idToken = ThirdLoginManager.getInstance().pendingRequest?.idToken
            ),
            pid = app.tracking.EventTracker.pid(),
            userName = openId,
            type = loginType,
            code = nickName,
            subscribed = isAgreed,
            cpf = if (cpf.isNullOrEmpty()) phone else null,
            basicInfo = LoginByThirdAuthRequestBody.BasicInfo(
                birthday = binding.viewBirthday.birthdayStr,
                gender = binding.personInfoView.gender,
                nickName = binding.personInfoView.getName(),
                preference = binding.personInfoView.getPreferenceStr()
            ),
            bizTraceId = LoginCache.loginInitConfig?.bizTraceId,
        )
        // The request is tagged with the EMAIL channel and the refer code from the arguments.
        viewModel.loginByThirdAuth(
            loginByThirdAuthRequestBody,
            pager,
            OtpChannel.EMAIL.value,
            loginReferCode
        )
    }


    private fun onChannelSwitchClick() {
        (context as FixInformationActivity).switchFragment(true)
        AppUtils.trackChannelSwitch(pager, SourcePageType.ThirdCompletion, TvType.PHONE.value.toString())
        EventTracker.trackClick(
            "THIRD:COMPLETION",
            "btn:channelSwitch:${TvType.PHONE.value}"
        )
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding collapses an open personal-info panel and resets the arrow, so the panel shows
        // collapsed when the fragment is shown again.
        if (hidden && binding != null && binding.personInfoView.visibility == View.VISIBLE) {
            binding.personInfoView.visibility = View.GONE
            binding.tvCompleteInformation.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                resources.getDrawable(R.drawable.arrow_down_black),
                null
            )
        }
    }


    override fun setOnClickListener() {
        super.setOnClickListener()
        binding.ivPhone.setOnClickListener {
            onChannelSwitchClick()
        }
        binding.tvCompleteInformation.setOnClickListener {
            // Toggles the panel, and then the arrow is set from the new state: up when expanded,
            // down when collapsed.
            binding.personInfoView.visibility =
                if (binding.personInfoView.visibility == View.VISIBLE) View.GONE else View.VISIBLE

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
        // Confirm and do-not-remind each get their own FixInformationConfirmHandler instance bound
        // to this fragment.
        binding.bottomFloatView.mOnConfirmClickListener = FixInformationConfirmHandler(this)
        binding.brandOtpView.mOnCdOtpClickListener = EmailOtpRequestHandler(this)
        binding.bottomFloatView.mOnDoNotRemindClickListener = FixInformationConfirmHandler(this)
    }

}
