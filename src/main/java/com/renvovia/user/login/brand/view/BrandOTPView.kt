/*
 * A login form widget that groups an OTP input, a resend countdown, an error tip and a row of OTP
 * channel choices (SMS or WhatsApp) built from the checked phone country. The owner must set
 * fragment, sourcePage and mPage, because the focus-loss check reads them. setOtpData rebuilds the
 * channel rows, the select methods and getSelectChannel read them back by their displayed names,
 * and the companion functions carry the focus and click handling that init wires to the child
 * views. When focus-loss validation fails, the widget shows the tip, colours the input as an error
 * and sends two tracking events.
 */
package com.renvovia.user.login.brand.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import app.callback3.ExpandAreaRunnable
import app.callback3.ExpandedTouchDelegate
import app.tasks.AppUtils
import com.renvovia.android.infrastructure.i18n.R as I18nR
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.body.login.PhoneCountry
import com.renvovia.business.track.enum_.SourcePageType
import com.renvovia.user.R
import com.renvovia.user.login.brand.type.OtpChannel
import com.renvovia.user.login.brand.type.TvType
import albedor.EventTracker

class BrandOTPView : FrameLayout {
    companion object {

        /**
         * Runs on every focus change of the OTP input. Gaining focus clears the tip and sets the
         * FOCUS background. Losing focus validates the text and either sets UN_FOCUS or shows the
         * error state and tracks the failed input.
         */
        private fun onEdFocusChanged(view: BrandOTPView, v: View, hasFocus: Boolean) {

            if (!hasFocus) {
                // Stops when no fragment is set or it is not resumed, so focus lost while the page
                // pauses or closes neither marks an error nor tracks.
                view.fragment?.run {
                    if (!isResumed) return
                } ?: return
                val currentType = TvType.OTP
                // The check gets the OTP type, the current input text and an empty string, and its
                // boolean result picks the branch.
                val isValid = androidx.camera.core.impl.utils.executor.i_2.l(
                    currentType,
                    view.otpEditView.text.toString(),
                    ""
                )

                if (isValid) {
                    view.otpEditView.setBgState(BrandEditView.State.UN_FOCUS)
                    view.tipView.visibility = View.GONE
                } else {
                    val strValue = view.resources.getString(I18nR.string.login_account_input_otp_tip)

                    val otpText = strValue

                    view.otpEditView.setBgState(BrandEditView.State.ERROR)
                    view.tipView.visibility = View.VISIBLE
                    view.tipView.text = otpText

                    // Each source page maps to three labels used by the two trackers below. A null
                    // or unlisted page gives empty strings in all three.
                    val pageB = when (view.sourcePage) {
                        SourcePageType.LOGIN -> "LOGIN"
                        SourcePageType.REGISTER -> "REGISTER"
                        SourcePageType.RELATED_ACCOUNTS_LOGIN -> "RELATEDACCOUNTS:LOGIN"
                        SourcePageType.THIRD_COMPLETION -> "THIRD:COMPLETION"
                        else -> ""
                    }
                    val eventValue = when (view.sourcePage) {
                        SourcePageType.LOGIN -> "login"
                        SourcePageType.REGISTER -> "register"
                        SourcePageType.RELATED_ACCOUNTS_LOGIN -> "relatedAccountsLogin"
                        SourcePageType.THIRD_COMPLETION -> "thirdCompletion"
                        else -> ""
                    }
                    val bId = when (view.sourcePage) {
                        SourcePageType.LOGIN -> "app-1bed50a9"
                        SourcePageType.REGISTER -> "app-a0fc4079"
                        SourcePageType.RELATED_ACCOUNTS_LOGIN -> "app-e956eb9f"
                        SourcePageType.THIRD_COMPLETION -> "app-9bd1a482"
                        else -> ""
                    }

                    // The page-scoped event is sent only when mPage is set, while the EventTracker
                    // call below runs either way.
                    view.mPage?.let {
                        AppUtils.trackTypeInEvent(
                            it,
                            "otp",
                            eventValue,
                            view.otpEditView.text.toString(),
                            bId
                        )
                    }
                    EventTracker.trackTypeIn(pageB, "input:otp:" + view.otpEditView.text)
                }
            } else {
                view.otpEditView.setBgState(BrandEditView.State.FOCUS)
                view.tipView.visibility = View.GONE
            }
        }

        /**
         * Reports true when the countdown label currently equals the resend string, and false for
         * any other label, for example while the timer runs.
         */
        fun handleCdOtpClick(otpView: BrandOTPView) {
            otpView.mOnCdOtpClickListener?.onCdOtpClick(otpView.countDownView.text == otpView.resources.getString(I18nR.string.login_account_btn_otp_resend))
        }

        /**
         * Shows the same tip text that the focus-loss check uses.
         */
        fun showOtpError(otpView: BrandOTPView) {
            val strValue = otpView.resources.getString(I18nR.string.login_account_input_otp_tip)
            otpView.setEdOptError(strValue)
        }
    }


    private val channelContainer: LinearLayout
    private val otpEditView: BrandEditView
    private val countDownView: OTPCountDownView
    private val tipView: TextView
    /**
     * These defaults are replaced in init with localized strings, which later serve as the keys
     * for matching rows.
     */
    private var smsChannelName: String = "SMS"
    private var whatsappChannelName: String = "WhatsApp"
    var mOnCdOtpClickListener: OtpSendListener? = null
    var mPage: Pager? = null
    var sourcePage: SourcePageType? = null
    var fragment: Fragment? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        smsChannelName = context.getString(R.string.otp_channel_text_sms)
        whatsappChannelName = context.getString(R.string.common_share_popup_channelText_whatsapp)

        // Inflation has to come before the lookups, and the listeners below need those views.
        LayoutInflater.from(context).inflate(R.layout.view_otp_layout, this, true)
        channelContainer = findViewById(R.id.ll_otp_channel)
        otpEditView = findViewById(R.id.ed_otp)
        countDownView = findViewById(R.id.cd_otp)
        tipView = findViewById(R.id.tv_tip)

        countDownView.setOnClickListener { handleCdOtpClick(this) }
        otpEditView.setOnEdFocusChangeListener { v, hasFocus -> onEdFocusChanged(this, v, hasFocus) }
    }

    fun setCdOtpEnable(enable: Boolean) {
        countDownView.isEnabled = enable
    }

    fun startCountDown() {
        countDownView.startCountDown()
    }

    fun showOtpError() = showOtpError(this)

    fun getOtpContent(): String? {
        return otpEditView.text.toString()
    }

    fun setEdOptError(errorTip: String) {
        otpEditView.setBgState(BrandEditView.State.ERROR)
        tipView.visibility = View.VISIBLE
        tipView.text = errorTip
    }

    /**
     * Returns the channel of the first row whose status icon is selected, matched by its displayed
     * name. If no row is selected, or the name matches neither channel, the WhatsApp value is
     * returned.
     */
    fun getSelectChannel(): Int {
        val channelView = channelContainer.children.firstOrNull { childView ->
            val ivOtpChannelStatus = childView.findViewById<ImageView>(R.id.iv_otp_channel_status)
            ivOtpChannelStatus.isSelected
        }
        return if (channelView != null && channelView.findViewById<TextView>(R.id.tv_otp_channel_name).text == smsChannelName) {
            OtpChannel.SMS.value
        } else if (channelView != null && channelView.findViewById<TextView>(R.id.tv_otp_channel_name).text == whatsappChannelName) {
            OtpChannel.WHATSAPP.value
        } else {
            OtpChannel.WHATSAPP.value
        }
    }

    /**
     * 根据选中的国家设置 OTP 渠道
     *
     */
    fun setOtpData(phoneCountryList: List<PhoneCountry>?) {
        // A null or empty list returns early and leaves the existing rows in place.
        if (phoneCountryList.isNullOrEmpty()) {
            return
        }
        // Both values come from the first checked country. With no checked country the list is
        // empty, so the container is cleared and left with no rows.
        val phoneOtpChannelList =
            phoneCountryList.find { phoneCountry -> phoneCountry.checked }?.phoneOtpChannelList
                ?: listOf()
        val phoneOtpChannelDefault =
            phoneCountryList.find { phoneCountry -> phoneCountry.checked }?.phoneOtpChannelDefault
                ?: OtpChannel.SMS.value

        // Clearing first keeps repeated calls from stacking duplicate rows.
        channelContainer.removeAllViews()

        phoneOtpChannelList.forEach { item ->
            if (item == OtpChannel.SMS.value) {
                LayoutInflater.from(context)
                    .inflate(R.layout.view_otp_item_layout, channelContainer, false).run {
                        val ivOtpChannelStatus =
                            findViewById<ImageView>(R.id.iv_otp_channel_status)
                        // Only the row equal to the default starts selected. The default is SMS
                        // when the country gives none.
                        ivOtpChannelStatus.isSelected = item == phoneOtpChannelDefault

                        // 只有一个渠道时隐藏选择状态
                        if (phoneOtpChannelList.size <= 1) {
                            ivOtpChannelStatus.visibility = View.GONE
                        }

                        findViewById<ImageView>(R.id.iv_otp_channel_logo).setImageResource(R.drawable.icon_sms)
                        findViewById<TextView>(R.id.tv_otp_channel_name).text = smsChannelName

                        // Only the first row added installs the container's delegate, because
                        // later rows find it non-null. Every row still posts its own area
                        // runnable, which View.post runs once the row is attached.
                        channelContainer.let { group ->
                            if (group.touchDelegate == null) {
                                group.touchDelegate = ExpandedTouchDelegate(this)
                            }
                            post(ExpandAreaRunnable(group, this, 0, 12))
                        }
                        // Rows select by name through the methods below, so selection depends on
                        // the two localized names being different.
                        setOnClickListener { selectSmsChannel() }

                        channelContainer.addView(this)
                    }
            } else if (item == OtpChannel.WHATSAPP.value) {
                LayoutInflater.from(context)
                    .inflate(R.layout.view_otp_item_layout, channelContainer, false).run {
                        val ivOtpChannelStatus =
                            findViewById<ImageView>(R.id.iv_otp_channel_status)
                        ivOtpChannelStatus.isSelected = item == phoneOtpChannelDefault

                        // 只有一个渠道时隐藏选择状态
                        if (phoneOtpChannelList.size <= 1) {
                            ivOtpChannelStatus.visibility = View.GONE
                        }

                        findViewById<ImageView>(R.id.iv_otp_channel_logo).setImageResource(R.drawable.icon_whatsapp)
                        findViewById<TextView>(R.id.tv_otp_channel_name).text =
                            whatsappChannelName

                        channelContainer.let { group ->
                            if (group.touchDelegate == null) {
                                group.touchDelegate = ExpandedTouchDelegate(this)
                            }
                            post(ExpandAreaRunnable(group, this, 0, 12))
                        }

                        setOnClickListener { selectWhatsappChannel() }
                        channelContainer.addView(this)
                    }
            }
        }
    }

    /**
     * Selects every row whose name equals the SMS name and deselects all others. The WhatsApp
     * variant below works the same way.
     */
    fun selectSmsChannel() {
        channelContainer.children.forEach { childView ->
            val ivOtpChannelStatus = childView.findViewById<ImageView>(R.id.iv_otp_channel_status)
            ivOtpChannelStatus.isSelected =
                childView.findViewById<TextView>(R.id.tv_otp_channel_name).text == smsChannelName
        }
    }

    fun selectWhatsappChannel() {
        channelContainer.children.forEach { childView ->
            val ivOtpChannelStatus = childView.findViewById<ImageView>(R.id.iv_otp_channel_status)
            ivOtpChannelStatus.isSelected =
                childView.findViewById<TextView>(R.id.tv_otp_channel_name).text == whatsappChannelName
        }
    }

    /**
     * Hides the whole channel row without touching the selection state that getSelectChannel
     * reads.
     */
    fun setOtpChannelShow(isShowOptChannel: Boolean) {
        channelContainer.visibility = if (isShowOptChannel) VISIBLE else GONE
    }


}
