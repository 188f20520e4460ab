package com.renvovia.user.login.brand.dialog

import android.content.Context
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.core.BottomPopupView
import com.renvovia.android.infrastructure.component.ui.button.RenvoviaTransPrimaryButton
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.library.bean.NbEventBean
import com.renvovia.user.R
import dialogaction.ActionClickListener
import textutil.LoginTextFormatter
import tracking.EventTracker

class RequestOpenRenvoviaBottomDialog(context: Context) : BottomPopupView(context) {

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }

    var onConfirmListener: (() -> Unit)? = null
    var onCancelListener: (() -> Unit)? = null

    /**
     * This is sent as the origin extra with the exposure and close events. It is read when
     * onCreate binds the exposure, so set it before the dialog is created.
     */
    var origin: String? = null

    private var titleView: TextView? = null
    private var phoneInfoView: View? = null
    private var phoneNumberView: TextView? = null
    private var emailInfoView: View? = null
    private var emailNumberView: TextView? = null

    /**
     * 国家码
     */
    private var countryCode: String? = null

    /**
     * 手机号码
     */
    private var phoneNumber: String? = null

    /**
     * 标题
     */
    @set:JvmName("setTitleTextValue")
    var titleText: String? = null

    /**
     * 邮箱
     */
    @set:JvmName("setEmailNumberValue")
    var emailNumber: String? = null

    public override fun getImplLayoutId(): Int {
        return R.layout.dialog_bottom_open_renvovia
    }

    public override fun onCreate() {
        val closeButton = findViewById<ImageButton>(R.id.ib_close)
        val confirmButton = findViewById<RenvoviaTransPrimaryButton>(R.id.btn_confirm)
        val tvCancel = findViewById<TextView>(R.id.tv_cancel)
        val rootView = findViewById<LinearLayout>(R.id.root_view)
        titleView = findViewById(R.id.tv_info_title)
        phoneInfoView = findViewById(R.id.ll_phone_info)
        phoneNumberView = findViewById(R.id.tv_phone_number)

        emailInfoView = findViewById(R.id.ll_email_info)
        emailNumberView = findViewById(R.id.tv_email_number)

        // The setters can run before onCreate, while the views are still null, so they only store
        // their values. These calls apply the stored values now that the views exist. A null title
        // leaves the layout's own text.
        if (titleText != null) {
            setTitleText(titleText!!)
        }
        setPhone(countryCode, phoneNumber)

        setEmailNumber(emailNumber)

        // Codes 0, 1 and 2 tell ActionClickListener which of close, cancel and confirm was tapped.
        closeButton.setOnClickListener(ActionClickListener(this, 0))
        tvCancel.setOnClickListener(ActionClickListener(this, 1))
        confirmButton.setOnClickListener(ActionClickListener(this, 2))

        ExposeHelper.bindExpose(
            rootView,
            PageManager.pager,
            NbEventBean(
                eventType = "pop:authLogin",
                extend = mapOf<String, Any?>("objectId" to "authLogin", "extends" to mapOf("origin" to origin)),
                code = "app-0aa49690"
            ),
            ExposeConfig.defaultConfig()
        )
    }

    /**
     * 设置标题
     *
     * @param titleStr 输入的string
     */
    fun setTitleText(titleStr: String) {
        titleText = titleStr
        titleView?.text = titleStr
    }

    fun setPhone(countryCode: String?, phoneNumber: String?) {
        this.countryCode = countryCode
        this.phoneNumber = phoneNumber
        // Before onCreate, only the values are kept.
        if (phoneInfoView == null) return
        // A null or empty number hides the whole phone row, whatever the country code.
        if (phoneNumber.isNullOrEmpty()) {
            phoneInfoView?.visibility = View.GONE
        } else {
            phoneInfoView?.visibility = View.VISIBLE
            val phone = LoginTextFormatter.format(countryCode, phoneNumber, false)
            phoneNumberView?.text = phone
        }
    }

    fun setEmailNumber(emailNumber: String?) {
        this.emailNumber = emailNumber
        if (emailInfoView == null) return
        // A null or empty email hides the whole email row.
        if (emailNumber.isNullOrEmpty()) {
            emailInfoView?.visibility = View.GONE
        } else {
            emailInfoView?.visibility = View.VISIBLE
            emailNumberView?.text = emailNumber
        }
    }

    /**
     * This reports a close tap on the authLogin pop-up with the same origin extra as its exposure.
     */
    fun trackCloseClick() {
        EventTracker.sendClick(
            PageManager.pager,
            "btn:close",
            "authLogin",
            eventCode = "app-d35bcf5a",
            extends = mapOf("origin" to origin)
        )
    }
}
