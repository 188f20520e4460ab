/*
 * A single-field login or register screen. initData builds one social login button for each type
 * in the cached config and marks the button matching login_page_type, or fills the account field
 * for phone and email. The confirm button runs handleConfirm, which checks the input and, when it
 * passes, hides this screen and stacks a SimpleLoginOtpFragment that carries the email, phone
 * prefix and OTP channel. When the chat config has an entry for "login", setupListeners also shows
 * a help link. Tracking events are sent on show, on confirm and when input is rejected.
 */
package com.renvovia.user.login.brand.fragment

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.i18n.R as I18nR
import com.renvovia.android.library.bee.BindClickListener
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.business.body.login.OtpSendCodeRequestBody
import com.renvovia.components.common.SwitchClickListener
import com.renvovia.library.bean.NbEventBean
import com.renvovia.user.R
import com.renvovia.user.databinding.LoginRegisterFragmentBinding
import com.renvovia.user.login.brand.type.LoginBindType
import com.renvovia.user.login.brand.type.TvType
import com.renvovia.user.login.brand.view.SocialLoginButton
import com.renvovia.user.login.brand.viewmodel.LoginBrandViewModel
import androidx.camera.core.impl.utils.executor.i_2
import androidx.work.b0_2
import util.DensityUtils as CsConfigHolder
import login.LoginCache
import app.tasks.AppUtils

class SimpleLoginFragment : LoginBrandIndiaBaseFragment<LoginBrandViewModel, LoginRegisterFragmentBinding>() {
    /**
     * This reads the cache once, when the fragment is constructed, and the same object is used for
     * the buttons and the OTP channel below.
     */
    val loginConfig = LoginCache.loginInitConfig

    var loginPageType = LoginBindType.NO.value

    override fun handleArguments(argumentsBundle: Bundle) {
        super.handleArguments(argumentsBundle)
        loginPageType = argumentsBundle.getInt("login_page_type", LoginBindType.NO.value)
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)

        //第三方登录按钮
        val searchIndia = loginConfig?.thirdLoginTypeList
        // A null or empty type list adds no social buttons.
        if (!searchIndia.isNullOrEmpty()) {
            searchIndia.forEach {
                createSocialLoginButton(it)
            }
        }

        // The lookup below depends on the buttons already having been added, with their tags set,
        // by the loop above.
        when (loginPageType) {
            LoginBindType.RENVOVIA.value, LoginBindType.GOOGLE.value, LoginBindType.FACEBOOK.value -> {
                var targetBtn: SocialLoginButton? = null
                val thirdLoginButtons = binding.llThirdLoginButtons
                for (i in 0 until thirdLoginButtons.childCount) {
                    val btnChild = thirdLoginButtons.getChildAt(i)
                    // Each tag holds the Int button type set in createSocialLoginButton, so this
                    // compares the type values.
                    if (btnChild.tag == loginPageType) {
                        targetBtn = (btnChild as SocialLoginButton)
                        break
                    }
                }
                // If the config had no button of that type, no button is marked.
                targetBtn?.setLastLoginVisible(true)
            }

            LoginBindType.PHONE.value -> {
                val edAccount = binding.edAccount
                // The prefix container is made visible before it is filled with the prefix that
                // came in through the arguments.
                edAccount.phonePrefixContainer.visibility = View.VISIBLE
                edAccount.phonePrefixView.setText(phonePrefix)
                val editView = edAccount.editView
                editView.setText(accountName)
                // Focus is cleared before the edit state is refreshed, so the prefilled field does
                // not stay focused.
                editView.clearFocus()
                editView.refreshEditState()
            }

            LoginBindType.EMAIL.value -> {
                binding.edAccount.setEmailContent(accountName)
            }
        }

        // Sent on every initData call, including when the fragment's view is created again.
        NBManager.getInstance().dispatchEvent(
            pager, NbEventBean(
                "show",
                extend = mapOf<String, Any?>("eventString" to null, "mainBtnString" to "registerOrLogin"),
                code = "app-fbb1a096"
            )
        )

        binding.confirmButton.setTextSize(16f)
    }

    override fun setupListeners() {
        val confirmBtn = binding.confirmButton
        val nbBean = NbEventBean(
            extend = mapOf<String, Any?>("eventString" to "btn:continue", "mainBtnString" to "registerOrLogin"),
            code = "app-f91007dc"
        )
        val converter = ExposeConfig.converter()
        // The tap goes to handleConfirm through BindClickListener, which also receives the
        // tracking bean, converter and pager; the same bean and converter are passed to the call
        // below.
        confirmBtn.setOnClickListener(
            BindClickListener(
                0,
                View.OnClickListener { handleConfirm() },
                converter,
                nbBean,
                pager
            )
        )
        b0_2.b(confirmBtn, pager, nbBean, converter, null)

        //客服入口
        val aichatEntry = CsConfigHolder.chatConfig?.aichat_entry_list?.firstOrNull { it.bizName == "login" }
        if (aichatEntry != null) {
            binding.tvGetHelp.visibility = View.VISIBLE
            // Without a LinkMovementMethod the TextView would not pass taps to the
            // ClickableLinkSpan.
            binding.tvGetHelp.movementMethod = LinkMovementMethod.getInstance()
            val plainMsg = resources.getString(I18nR.string.simple_login_get_help_tip)
            val linkText = resources.getString(I18nR.string.simple_login_get_help_content)
            val fullText = "$plainMsg $linkText"
            val spannableString = SpannableString(fullText)
            val clickableLinkSpan = ClickableLinkSpan(SwitchClickListener(17, this, aichatEntry))
            // The span covers the separating space plus the link text. With plainMsg "Need help?"
            // (10) and linkText "Chat" (4) it spans 10..15, to the end of the text.
            spannableString.setSpan(
                clickableLinkSpan,
                plainMsg.length,
                plainMsg.length + 1 + linkText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.tvGetHelp.text = spannableString
        } else {
            binding.tvGetHelp.visibility = View.GONE
        }
    }

    /**
     * Checks the account input and, if it passes, opens the OTP step. Every rejection sends the
     * same tracking event and returns. Only an empty field or a failed email or phone check shows
     * a tip, while an edit type that is neither email nor phone is rejected with no tip.
     */
    private fun handleConfirm() {
        val edAccount = binding.edAccount
        val content = edAccount.getEditContent()
        if (content.isNullOrEmpty()) {
            val error = resources.getString(I18nR.string.simple_login_enter_phone_or_email)
            binding.edAccount.tipView.visibility = View.VISIBLE
            binding.edAccount.tipView.text = error
            AppUtils.trackTypeInEvent(
                pager,
                "mobileOrEmail",
                "registerOrLogin",
                binding.edAccount.getEditContent(),
                "app-bd61af6e"
            )
            return
        }
        when (binding.edAccount.getCurrentEditType()) {
            TvType.EMAIL -> {
                // When this check returns false for the email input, the generic phone-or-email
                // message is shown.
                if (!i_2.l(TvType.EMAIL, binding.edAccount.getEditContent(), "")) {
                    val error = resources.getString(I18nR.string.simple_login_enter_phone_or_email)
                    binding.edAccount.tipView.visibility = View.VISIBLE
                    binding.edAccount.tipView.text = error
                    AppUtils.trackTypeInEvent(
                        pager,
                        "mobileOrEmail",
                        "registerOrLogin",
                        binding.edAccount.getEditContent(),
                        "app-bd61af6e"
                    )
                    return
                }
                binding.edAccount.tipView.visibility = View.GONE
            }

            TvType.PHONE -> {
                if (!i_2.l(TvType.PHONE, binding.edAccount.getEditContent(), binding.edAccount.countryCode)) {
                    // The phone error text comes from the config country whose code matches the
                    // field's code. If there is no match, the tip is still made visible but its
                    // text is empty.
                    val conuntryList = LoginCache.loginInitConfig?.phoneCountryList?.firstOrNull { it.countryCode == binding.edAccount.countryCode }
                    val error = conuntryList?.phoneCheckError ?: ""
                    binding.edAccount.tipView.visibility = View.VISIBLE
                    binding.edAccount.tipView.text = error
                    AppUtils.trackTypeInEvent(
                        pager,
                        "mobileOrEmail",
                        "registerOrLogin",
                        binding.edAccount.getEditContent(),
                        "app-bd61af6e"
                    )
                    return
                }
                binding.edAccount.tipView.visibility = View.GONE
            }

            else -> {
                // No tip is shown in this case, so the user gets no visible message.
                AppUtils.trackTypeInEvent(
                    pager,
                    "mobileOrEmail",
                    "registerOrLogin",
                    binding.edAccount.getEditContent(),
                    "app-bd61af6e"
                )
                return
            }
        }

        val otpLoginFragment = SimpleLoginOtpFragment()
        // The OTP screen gets this fragment's success listener, so a completed login reports to
        // the same listener.
        otpLoginFragment.loginSuccessListener = loginSuccessListener
        val emailEdit = binding.edAccount.getEditContent() ?: ""

        val phoneEdit = binding.edAccount.getPhonePrefix()
        otpLoginFragment.email = emailEdit
        // Phone input uses the config's defaultOtpChannel, which is null when the config is null;
        // every other type uses the email channel.
        val loginType = if (binding.edAccount.getCurrentEditType() == TvType.PHONE) loginConfig?.defaultOtpChannel else OtpSendCodeRequestBody.Channel.EMAIL.value
        otpLoginFragment.channelType = loginType
        otpLoginFragment.phone = phoneEdit
        val fragmentManager = getParentFragmentManager()
        // Hiding this fragment rather than replacing it keeps its views and the typed input.
        // Pressing back pops the OTP fragment and shows this screen again.
        fragmentManager.beginTransaction().hide(this).add(R.id.fragment_container, otpLoginFragment).addToBackStack(null).commit()
    }

    /**
     * Types other than Facebook, Google and RENVOVIA return early, and so does a fragment that has
     * no activity; in both cases no button is added.
     */
    private fun createSocialLoginButton(buttonType: Int) {
        val (drawableId, textId, clickListener) = when (buttonType) {
            LoginBindType.FACEBOOK.value -> Triple(
                R.drawable.thm_facebook_icon,
                I18nR.string.simple_login_facebook_login_btn,
                FacebookLoginAction(this),
            )

            LoginBindType.GOOGLE.value -> Triple(
                R.drawable.simple_login_google_icon,
                I18nR.string.simple_login_google_login_btn,
                GoogleLoginAction(this),
            )

            LoginBindType.RENVOVIA.value -> Triple(
                R.drawable.simple_login_renvovia_icon,
                I18nR.string.simple_login_renvovia_login_btn,
                RenvoviaLoginAction(this),
            )

            else -> return
        }

        this.activity?.let { activity ->
            val thirdLoginButton = SocialLoginButton(activity).apply {
                val layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply {
                    // Only a top margin is set, which spaces each button from the one above it.
                    setMargins(0, b_2.g(context, 10f), 0, 0)
                }
                this.layoutParams = layoutParams
                setLogo(drawableId)
                setText(getString(textId))
                // The chosen action object is called directly when the button is tapped.
                setOnClickListener { clickListener() }
            }
            binding.llThirdLoginButtons.addView(thirdLoginButton)
            // The tag is what initData and onLoginButtonsUpdated use to find this button by its
            // type.
            thirdLoginButton.tag = buttonType
        }
    }

    /**
     * Goes through every child of the button container.
     */
    override fun onLoginButtonsUpdated(isVisible: Boolean) {
        val thirdLoginButtons = binding.llThirdLoginButtons
        repeat(thirdLoginButtons.childCount) { i ->
            val childAt = thirdLoginButtons.getChildAt(i)
            // Only the RENVOVIA button follows isVisible; the others keep their visibility.
            if (childAt.tag == LoginBindType.RENVOVIA.value) {
                childAt.visibility = if (isVisible) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * This screen builds its content in initData and setupListeners, so the setupContent hook does
     * nothing here.
     */
    override fun setupContent() = Unit
}
