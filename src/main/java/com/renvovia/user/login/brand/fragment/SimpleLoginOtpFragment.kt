/*
 * Drives the one-time-code login screen: it asks the view model to send a code to the caller's
 * email or phone, shows a resend countdown, and submits the typed code as a register-or-login
 * request. The caller sets channelType, phone and email, which initData reads for the first send.
 * initData then builds the help link, the policy links, the channel-switch row and the code box
 * spacing. The view model's send result starts the countdown or resets the resend button and picks
 * the register or login title. The register status goes to LoginSuccessHandler. channelType and
 * countDownTimer are shared state that several methods rewrite.
 */
package com.renvovia.user.login.brand.fragment

import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import androidx.core.view.isVisible
import app.context.AppContext
import app.context.ToastUtils
import com.renvovia.CountdownTickTimer
import com.renvovia.android.domain.user.api.LoginBrandApi
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.android.library.bee.BindClickListener
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.business.body.login.OtpSendCodeRequestBody
import com.renvovia.business.body.login.OtpSendCodeResponseBody
import com.renvovia.business.body.login.RegisterOrLoginRequestBody
import com.renvovia.business.locale.CountryConfig
import com.renvovia.components.common.SwitchClickListener
import com.renvovia.library.bean.NbEventBean
import com.renvovia.user.databinding.SimpleLoginOtpFragmentBinding
import com.renvovia.user.login.brand.type.LoginBindType
import com.renvovia.user.login.brand.view.LinkClickableSpan
import com.renvovia.user.login.brand.viewmodel.LoginBrandViewModel
import util.DensityUtils
import login.LoginCache
import apiclient.ApiClientFactory as RetrofitApiClient
import app.login2.LoginResponseMapper as LoginMappers
import app.login2.LoginBrandConsumerPredicate
import app.login2.LoginBrandRunner
import com.renvovia.user.login.brand.view.OtpCodeEditText
import app.login2.LoginBrandObserver as ViewModelObserver
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as RxMainScheduler
import com.renvovia.user.R as UserR

class SimpleLoginOtpFragment : LoginMvvmBaseFragment<LoginBrandViewModel, SimpleLoginOtpFragmentBinding>() {
    /**
     * Channel value passed to sendOtp, where null falls back to WhatsApp; once the switch row is
     * shown it holds the channel that row offers next, and resend reads it too.
     */
    var channelType: Int? = null
    var phone: String? = null
    var email: String? = null
    /**
     * At most one timer runs: startCountDown cancels the old one, and a failed send or
     * onDestroyView clears it.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Replaced in initData by the current country's list; it is null when the config or country is
     * missing, and then switchChannel offers a null channel, which sendOtp turns into WhatsApp.
     */
    private var phoneOtpChannelList: List<Int>? = arrayListOf()

    override fun initData(savedInstanceState: Bundle?) {
        // The first send runs before the channel row is set up, so it uses the channelType the
        // caller set.
        sendOtp(channelType, email, phone)
        // 获取当前国家的phoneOtpChannelList

        phoneOtpChannelList = LoginCache.loginInitConfig
            ?.phoneCountryList
            ?.find { it.countryCode == CountryConfig.getCountryOrDefault() }
            ?.phoneOtpChannelList

        // 获取AI点表配置
        val config = DensityUtils.chatConfig
            ?.aichat_entry_list
            ?.find { it.bizName == "login" }
        //显隐AI点表
        if (config == null) {
            // With no "login" entry in the list, the help line stays hidden.
            binding.tvGetHelp.isVisible = false
        } else {
            //根据后端字段来进行展示跟隐藏
            binding.tvGetHelp.isVisible = true
            // LinkMovementMethod is what delivers taps to the ClickableSpan set below; without it
            // the link text would not react.
            binding.tvGetHelp.movementMethod =
                android.text.method.LinkMovementMethod.getInstance()

            binding.tvGetHelp.let { textView ->
                val tip = resources.getString(R.string.simple_login_get_help_tip)
                val content = resources.getString(R.string.simple_login_get_help_content)
                val contentString = "$tip $content"
                val spannableString = SpannableString(contentString)

                val aiChatClickSpan = ClickableLinkSpan(
                    SwitchClickListener(18, this, config)
                )

                // The span runs from the end of tip over the joining space and all of content,
                // ending exactly at the text's end: for a 10-char tip and a 4-char content, the
                // text has 15 chars and the span is 10..15.
                spannableString.setSpan(
                    aiChatClickSpan,
                    tip.length,
                    tip.length + content.length + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                textView.text = spannableString
            }
        }

        // 重新发送按钮：点击埋点与曝光埋点
        val tvCountDown: View = binding.tvCountDown
        // One bean object is shared by the click listener and the call on the next line, so both
        // carry the same scene, element and code.
        val resendEventBean = NbEventBean(
            scene = "OTP",
            extend = mapOf<String, Any?>("element" to "btn:resend"),
            code = "app-ee6abebe"
        )
        // Resend hides the old error and sends again with the current channelType;
        // handleSendCodeResult and resetResendButton control whether this can be clicked.
        val resendListener = View.OnClickListener {
            binding.tvOtpError.visibility = View.GONE
            sendOtp(channelType, email, phone)
        }
        val converter = ExposeConfig.getConverter()
        tvCountDown.setOnClickListener(BindClickListener(0, resendListener, converter, resendEventBean, pager))
        androidx.work.b0_2.b(tvCountDown, pager, resendEventBean, converter, null)

        context?.let {
            binding.tvPolicyConditions.movementMethod =
                android.text.method.LinkMovementMethod.getInstance()

            // The text is link1 + " link2 " + link3 + " link4". Each link span includes its
            // padding spaces, e.g. lengths 10, 7, 3, 8 give span1 10..17 and span2 20..28.
            val link1 =
                it.getString(R.string.login_third_policy_agree_remind_title_agree)
            val link2 = " " + it.getString(R.string.login_third_policy_agree_remind_title_t_c) + " "
            val link3 =
                it.getString(R.string.login_third_policy_agree_remind_title_and)
            val link4 =
                " " + it.getString(R.string.login_third_policy_agree_remind_title_policy_privacy)
            val content = link1.plus(link2).plus(link3).plus(link4)
            val spannableString = SpannableString(content)

            val span1Start = link1.length
            val span1End = span1Start + link2.length

            val span2Start = span1End + link3.length
            val span2End = span2Start + link4.length

            // The second argument is the only difference between the two policy listeners.
            val linkClickableSpan1 = LinkClickableSpan(PolicyLinkListener(it, 0))
            spannableString.setSpan(
                linkClickableSpan1,
                span1Start,
                span1End,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The underline is a separate span over the same range, so the link text stays
            // underlined.
            spannableString.setSpan(
                android.text.style.UnderlineSpan(),
                span1Start,
                span1End,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val linkClickableSpan2 = LinkClickableSpan(PolicyLinkListener(it, 1))
            spannableString.setSpan(
                linkClickableSpan2,
                span2Start,
                span2End,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            spannableString.setSpan(
                android.text.style.UnderlineSpan(),
                span2Start,
                span2End,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            binding.tvPolicyConditions.text = spannableString
        }

        phone.let {
            // A null or empty phone means email only, so the channel row is hidden and the user
            // line names only the email.
            if (it.isNullOrEmpty()) {
                // 只有邮箱绑定情况，默认发邮件，且隐藏channel切换
                binding.llOtpChannelTip.isVisible = false
                binding.tvUserInfo.text = buildUserInfo("")
            } else {
                val country = LoginCache.loginInitConfig?.phoneCountryList
                    ?.find { it.countryCode == CountryConfig.getCountryOrDefault() }
                // Exactly two configured channels show the switch row, set up from the country's
                // default channel.
                if (country != null && country.phoneOtpChannelList?.size == 2) {
                    // 如果国家配置为2，说明有支持whatsapp和sms，显示切换channel
                    binding.llOtpChannelTip.isVisible = true
                    switchChannel(country.phoneOtpChannelDefault)
                } else {
                    // With one channel or no country entry, the label comes from the default
                    // channel. If that default is neither SMS nor WhatsApp, tvUserInfo is left
                    // unset.
                    var channel = ""
                    if (country?.phoneOtpChannelDefault == OtpSendCodeRequestBody.Channel.SMS.value) {
                        channel = getString(UserR.string.otp_channel_text_sms)
                    } else if (country?.phoneOtpChannelDefault == OtpSendCodeRequestBody.Channel.WHATSAPP.value) {
                        channel =
                            getString(UserR.string.common_share_popup_channelText_whatsapp)
                    }
                    if (channel.isNotEmpty()) {
                        // 如果国家配置为1，说明只有一个channel，则显示当前国家默认的channel
                        binding.tvUserInfo.text = buildUserInfo(channel)
                    }
                }
            }

        }

        val screenWidth = com.google.firebase.b_2.l()
        // Takes the root's horizontal padding and four box heights from the first value, then
        // splits what is left over three gaps with integer division: 1080 − 96 − 800 = 184, giving
        // 61.
        var edgeSpace =
            (screenWidth - (binding.root.paddingLeft + binding.root.paddingRight) - binding.edtOtp.layoutParams.height * 4) / 3
        (binding.edtOtp as OtpCodeEditText).setItemMargin(edgeSpace.toFloat())

        // Every text change clears the error; a completed code sends the register-or-login
        // request.
        (binding.edtOtp as OtpCodeEditText).setOnTextChangeListener(FixBrandIndiaEmailCallback(this))
        androidx.credentials.f_2.y(binding.edtOtp)

        // A show event for the code screen is sent on every initData.
        NBManager.getInstance().dispatchEvent(
            pager, NbEventBean(
                eventType = "show",
                scene = "OTP",
                extend = mapOf<String, Any?>("element" to null),
                code = "app-a1113a9c"
            )
        )
    }

    override fun initViewObservable() {
        // The observers use viewLifecycleOwner, so they stop when the view is destroyed.
        super.initViewObservable()
        observeOtpSendCodeResponse()
        observeRegisterOrLoginResponse()
    }

    private fun buildUserInfo(channel: String): String {
        // The address is wrapped in U+202A (left-to-right embedding) and U+202C (pop), so it reads
        // left to right inside right-to-left text. In the phone branch the email is appended right
        // after ")" with no separator.
        return if (phone.isNullOrEmpty()) {
            getString(R.string.simple_login_otp_content)
                .plus(" \u202a")
                .plus(email)
                .plus('\u202c')
        } else {
            getString(R.string.simple_login_phone_otp_content, channel)
                .plus(" \u202a(")
                .plus(phone)
                .plus(')')
                .plus(email ?: "")
                .plus('\u202c')
        }
    }

    fun handleConfirmButtonClick() {
        val code = binding.edtOtp.text.toString()
        // Only a null phone selects EMAIL; an empty phone string still sends PHONE.
        val bindType = (if (phone == null) LoginBindType.EMAIL else LoginBindType.PHONE).value
        val registerOrLoginRequestBody = RegisterOrLoginRequestBody(bindType, phone, email, code)
        // Runs for any response that is not a success. The filter then drops that response, so
        // loginMapper and the observer never see it.
        val fallbackCallback = {
            binding.tvOtpError.visibility = View.VISIBLE
        }
        // 发送注册或登录请求，结果交给viewModel处理
        val response = (viewModel.loginBrandRepository.getModel().apiClient as RetrofitApiClient)
            .create(LoginBrandApi::class.java)
            .registerOrLogin(registerOrLoginRequestBody)
        // The request runs on the io scheduler and its results arrive on the main thread, where
        // binding may be touched.
        val scheduled = response
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(RxMainScheduler.mainThread())
        // doFinally runs LoginBrandRunner(viewModel, 1) once, after the stream completes, errors
        // or is disposed.
        val withTerminate = io.reactivex.rxjava3.internal.operators.observable.k_2(
            scheduled, LoginBrandConsumerPredicate(viewModel, 0), io.reactivex.rxjava3.internal.functions.Functions.EMPTY_ACTION
        ).doFinally(LoginBrandRunner(viewModel, 1))
        // Successful responses are mapped by loginMapper and delivered to ViewModelObserver along
        // with the app's error handler holder.
        io.reactivex.rxjava3.internal.operators.observable.k_2(
            withTerminate, io.reactivex.rxjava3.internal.functions.Functions.emptyConsumer<io.reactivex.rxjava3.disposables.Disposable>(), LoginBrandRunner(viewModel, 2)
        )
            .filter { it.isSuccess.also { success -> if (!success) fallbackCallback() } }
            .map(LoginMappers.loginMapper)
            .subscribe(ViewModelObserver(viewModel, AppContext.getErrorHandlerHolder(), 8))
    }

    private fun observeOtpSendCodeResponse() {
        // Null values are ignored. Each non-null send result updates both the countdown state and
        // the greeting.
        viewModel.otpSendCodeResult.observe(viewLifecycleOwner) { response ->
            if (response != null) {
                // 根据返回结果，更新UI
                handleSendCodeResult(response)
                updateGreeting(response)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the timer with the view; the next startCountDown makes a new one.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    private fun observeRegisterOrLoginResponse() {
        viewModel.registerStatus.observe(viewLifecycleOwner) {
            if (it != null) {
                // A new LoginSuccessHandler is built and invoked for each non-null register
                // status.
                LoginSuccessHandler(this)(it)
            }
        }
    }

    /**
     * Undoes startCountDown: the underline and clickability come back, and the text becomes the
     * resend label.
     */
    fun resetResendButton() {
        binding.tvCountDown.apply {
            text = getString(UserR.string.login_account_btn_otp_resend)
            paintFlags = paintFlags.or(Paint.UNDERLINE_TEXT_FLAG)
            isClickable = true
        }
    }

    private fun sendOtp(channel: Int?, email: String?, phone: String?) {
        // Clears the typed digits before every send, so a code meant for an earlier request is not
        // submitted.
        binding.edtOtp.setText("")
        val request = OtpSendCodeRequestBody(
            OtpSendCodeRequestBody.Type.SIMPLE_LOGIN.value,
            email,
            channel
                ?: OtpSendCodeRequestBody.Channel.WHATSAPP.value,
            LoginCache.loginInitConfig?.bizTraceId,
            phone,
        )
        viewModel.sendOtpCode(request)
    }

    fun handleSendCodeResult(data: OtpSendCodeResponseBody) {
        // sendResult is nullable; null leaves the UI unchanged.
        when (data.sendResult) {
            false -> {
                // Shows sendDesc, or an empty string when it is null or empty, then makes resend
                // available again at once.
                ToastUtils.show(data.sendDesc?.takeIf { it.isNotEmpty() } ?: "")
                resetResendButton()
                countDownTimer?.cancel()
                countDownTimer = null

            }

            true -> {
                startCountDown()
                binding.tvCountDown.isClickable = false
                NBManager.getInstance().dispatchEvent(
                    PageManager.pager, NbEventBean(
                        eventType = "callback",
                        scene = null,
                        extend = mapOf<String, Any?>("element" to null),
                        code = "app-48fe5990"
                    ).apply {
                        // This replaces the constructor's extend and scene, so the event carries
                        // isRegister as "true", "false" or "null", with scene "OTP".
                        extend = mapOf("isRegister" to data.isRegister.toString())
                        scene = "OTP"
                    }
                )
            }

            else -> {
            }
        }
    }

    fun updateGreeting(data: OtpSendCodeResponseBody) {
        // Only an explicit true counts as registration and shows the policy line; false or null
        // shows the login title and hides it.
        if (data.isRegister == true) {
            binding.tvGreeting.text = getString(R.string.simple_login_otp_register_title)
            binding.tvPolicyConditions.visibility = View.VISIBLE
        } else {
            binding.tvGreeting.text = getString(R.string.simple_login_otp_login_title)
            binding.tvPolicyConditions.visibility = View.GONE
        }
    }

    private fun switchChannel(channel: Int?) {
        // In each case the row offers the other channel from phoneOtpChannelList. Channel values
        // other than SMS or WhatsApp only set the underline.
        binding.tvOtpChannelName.apply {
            paintFlags = paintFlags.or(Paint.UNDERLINE_TEXT_FLAG)
        }
        when (channel) {
            OtpSendCodeRequestBody.Channel.SMS.value -> {
                showChannelOption(
                    phoneOtpChannelList?.find { it != OtpSendCodeRequestBody.Channel.SMS.value },
                    getString(UserR.string.common_share_popup_channelText_whatsapp),
                    UserR.drawable.icon_whatsapp, getString(UserR.string.otp_channel_text_sms)
                )
            }

            OtpSendCodeRequestBody.Channel.WHATSAPP.value -> {
                showChannelOption(
                    phoneOtpChannelList?.find { it != OtpSendCodeRequestBody.Channel.WHATSAPP.value },
                    getString(UserR.string.otp_channel_text_sms),
                    UserR.drawable.icon_sms, getString(UserR.string.common_share_popup_channelText_whatsapp)
                )
            }
        }
    }

    private fun showChannelOption(
        channelType: Int?, channelName: String,
        channelIcon: Int, otherChannelName: String
    ) {
        // channelName and channelIcon describe the offered channel, and otherChannelName is the
        // one the code went to. With an SMS default, the row offers WhatsApp and the user line
        // says SMS. Tapping sends by WhatsApp and flips both.
        this.channelType = channelType
        binding.tvOtpChannelName.text = channelName
        binding.ivOtpChannelLogo.setImageResource(channelIcon)
        // Each call replaces the listener, so a tap uses the channelType set here.
        binding.tvOtpChannelName.setOnClickListener {
            sendOtp(this.channelType, email, phone)
            switchChannel(this.channelType)
        }
        binding.tvUserInfo.text = buildUserInfo(otherChannelName)
    }

    private fun startCountDown() {
        binding.tvCountDown.apply {
            paintFlags = paintFlags.and(Paint.UNDERLINE_TEXT_FLAG.inv())
        }
        countDownTimer?.cancel()
        countDownTimer = null
        // Sets a 60,000 ms countdown. The old timer is cancelled first, so two timers never tick
        // on the same view.
        countDownTimer = CountdownTickTimer(2, 60 * 1000L, this).start()
    }



}
