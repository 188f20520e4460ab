/*
 * Screen that checks a phone number with a one-time code. The phone number and item link come from
 * the launching intent, and initView needs the phone number to be set before it runs. It then
 * observes three view model states: toastState restarts the resend countdown, loadingState shows
 * errors or reminders on the input, and resultState handles a successful check. On success it
 * opens either chat support with the user's profile or a fetched WhatsApp link, then finishes with
 * RESULT_OK. Clicks go to OtpClickListener, chosen by mode number.
 */
package com.renvovia.user.otp

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils

import androidx.core.widget.b_2

import app.annotation.CacheKey
import app.chat.ChatSupport
import app.context.ToastUtils
import app.device.EnvManager
import com.google.android.material.search.h_2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.base.RenvoviaBizActivity
import com.renvovia.business.entrance.EntranceHelper
import com.renvovia.business.locale.CountryConfig
import androidx.lifecycle.Observer
import com.renvovia.goods.search.view.CountryCodeSelectListener
import com.renvovia.library.bean.NbEventBean
import com.renvovia.user.databinding.ActivityCommonOtpBinding
import com.renvovia.user.login.viewmodel.LoginViewModel
import com.xiaojinzi.component.anno.RouterAnno
import tracking.EventTracker

@RouterAnno(host = "feature_user", path = "otp_bind_phone")
@CacheKey("otp/bindPhone")
class OtpBindPhoneActivity : RenvoviaBizActivity<LoginViewModel, ActivityCommonOtpBinding>() {

    /**
     * Set only from the intent in handleIntent and read by OtpClickListener when sending or
     * confirming the code.
     */
    var phoneNumber: String? = null
    var itemLink: String? = null
    /**
     * Seconds left on the resend countdown, reset to 60 each time toastState emits.
     */
    var countdownSeconds = 60

    /**
     * Posted on the main handler one second after each toastState emission, and removed again
     * before each restart and on destroy.
     */
    val countdownRunnable =
        b_2(this, 17)

    override fun isMediaFetcher(): Boolean = true

    override fun onDestroy() {
        // Removes the pending callback so it cannot run after the screen is destroyed.
        EnvManager.mainHandler.removeCallbacks(countdownRunnable)
        super.onDestroy()
    }

    override fun handleIntent(intent: Intent) {
        phoneNumber = intent.getStringExtra("phone_number")
        itemLink = intent.getStringExtra("itemLink")
    }

    override fun initView() {
        // Without a phone number there is nothing to verify, so the screen closes before any
        // observer is attached or any code is requested.
        if (phoneNumber == null) {
            finish()
            return
        }

        viewModel.toastState.observe(
            this,
            Observer<Any> {
                // The old callback is removed before posting a new one, so a repeated emission
                // never leaves two countdowns running.
                EnvManager.mainHandler.removeCallbacks(countdownRunnable)
                countdownSeconds = 60
                EnvManager.mainHandler.postDelayed(countdownRunnable, 1000)
            }
        )

        viewModel.loadingState.observe(
            this,
            Observer<Any> {
                // The value is used as a string resource id; a non-Int value makes this cast
                // throw. 0 clears the input, one id shows a reminder, and any other id shows an
                // error.
                when (it as Int) {
                    0 -> binding.edInputOtp.clearError()
                    R.string.ubc_reminder_otp_phone_binded -> {
                        binding.edInputOtp.showReminder(getString(it))
                    }

                    else -> {
                        binding.edInputOtp.showError(getString(it))
                    }
                }
            }
        )

        // Only a value equal to true acts; false or any other value leaves the screen open.
        viewModel.resultState.observe(this, Observer<Any> { result ->
            if (result == true) {
                ToastUtils.show(getString(R.string.ubc_reminder_verify_successful))
                val isVerloopUser = EntranceHelper.isVerloop()
                if (isVerloopUser) {
                    NBManager.getInstance().dispatchEvent(
                        PageManager.pager,
                        NbEventBean(
                            eventType = "click",
                            extend = mapOf<String, Any?>("eid" to "start:verloop", "page" to null),
                            code = "app-424a77cc"
                        )
                    )
                    // If there is no main info or no userInfo, nothing further runs: the result is
                    // not set and the screen stays open.
                    val userMainResponse = EntranceHelper.userMainInfo
                    if (userMainResponse != null) {
                        userMainResponse.userInfo?.let {
                            // The verified number is written onto the cached user info before it
                            // is handed to chat support.
                            it.phone = this.phoneNumber
                            val userId = it.userId
                            val phone = it.phone
                            val email = it.email
                            val rc = FirebaseRemoteConfig.getInstance()
                            // The config key ends with the lowercased country, so country "IN"
                            // reads "com_renvovia_verloop_recipe_id_in".
                            val country = CountryConfig.getCountryOrDefault().lowercase()
                            val verloopRecipeId = rc.getString("com_renvovia_verloop_recipe_id_$country")
                            val userName = it.nickName
                            val vipLevel = it.vipLevel?.toString()
                            val userLanguage = CountryConfig.getLanguageTag()
                            ChatSupport.userId = userId
                            ChatSupport.userPhone = phone
                            ChatSupport.userEmail = email
                            ChatSupport.userName = verloopRecipeId
                            ChatSupport.userAvatar = userName
                            ChatSupport.vipLevel = vipLevel
                            ChatSupport.language = userLanguage
                            ChatSupport.itemLink = this.itemLink
                            ChatSupport.openChat(this)
                            this.setResult(Activity.RESULT_OK)
                            this.finish()
                        }
                    }
                } else {
                    // The result is set and the screen finishes only inside this callback, after
                    // the link has been fetched and opened.
                    EntranceHelper.fetchJumpLink(this) { url ->
                        EntranceHelper.openWhatsApp(this, url)
                        this.setResult(Activity.RESULT_OK)
                        // The jump link's loading ends with the screen.
                        handleLoadingState(7)
                        this.finish()
                    }
                }
            }
        })

        // The first code is requested as soon as the observers are in place, so its responses
        // reach them.
        viewModel.sendVerifyCode(phoneNumber)
    }

    override fun initData(savedInstanceState: Bundle?) {
        binding.tvSendPhone.text =
            getString(R.string.cs_chatbot_otp_subtitle_phone) + " " + phoneNumber
        binding.header.setTitle(getString(R.string.cs_chatbot_otp_title_enterOtp))
        binding.btnSend.text = getString(R.string.cs_chatbot_otp_button_send)
        binding.btnSend.setTextSize(14f)
        binding.edInputOtp.setHint(getString(R.string.cs_chatbot_otp_placeholder_enterOTP))
        binding.edInputOtp.setInputType(InputType.TYPE_CLASS_NUMBER)
        // Input is limited to numbers of at most 4 characters.
        binding.edInputOtp.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(4)))
        // Sets only the initial state; the field is normally empty here, so Confirm starts
        // disabled.
        binding.btnConfirm.setEnabled(!TextUtils.isEmpty(binding.edInputOtp.editText.text))
    }

    /**
     * Mode numbers passed to OtpClickListener: 0 is back, 1 is the header's right action, 2
     * resends the code, 3 confirms it.
     */
    override fun initListener() {
        EventTracker.setTrackedClickListener(
            binding.header.leftView,
            pager,
            NbEventBean(
                extend = mapOf<String, Any?>("page" to "pop:customService", "eid" to "btn:back"),
                code = "app-4a71ca4c"
            ),
            OtpClickListener(this, 0)
        )

        binding.header.setRightClickListener(OtpClickListener(this, 1))

        EventTracker.setTrackedClickListener(
            binding.btnSend,
            pager,
            NbEventBean(
                extend = mapOf<String, Any?>("page" to "pop:customService", "eid" to "btn:send"),
                code = "app-99d5afc9"
            ),
            OtpClickListener(this, 2)
        )

        EventTracker.setTrackedClickListener(
            binding.btnConfirm,
            pager,
            NbEventBean(
                extend = mapOf<String, Any?>("page" to "pop:customService", "eid" to "btn:confirm"),
                code = "app-a60b1dd0"
            ),
            OtpClickListener(this, 3)
        )
        // OTP Input
        binding.edInputOtp.getEditText().addTextChangedListener(h_2(this, 7))
    }

    override fun getTheme(): Resources.Theme {
        val version = EnvManager.themeResId
        if (version != null) {
            // Passing true to applyStyle lets the styles of themeResId override the default
            // theme's values; with no themeResId the default is returned unchanged.
            val theme = getDefaultTheme()
            theme.applyStyle(version, true)
            return theme
        }
        return getDefaultTheme()
    }
}
