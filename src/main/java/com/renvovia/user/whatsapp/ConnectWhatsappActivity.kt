/*
 * Shows a popup that collects a phone number before opening support chat, on Verloop or WhatsApp
 * as EntranceHelper.isVerloop decides. initData sets up the phone field from the intent and
 * country config. initListener wires the header and the two buttons, and initView watches
 * connectResult from the view model. When connectResult becomes true, the user's details go into
 * ChatSupport and a chat opens, or a WhatsApp link is fetched and opened, and then the popup
 * finishes. entryCode and itemLink are public so ConnectButtonClickListener can read them.
 */
package com.renvovia.user.whatsapp

import app.device.EnvManager
import android.content.res.Resources
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import app.chat.ChatSupport
import com.google.android.material.search.h_2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.android.site.SiteConfigHolder
import com.renvovia.base.RenvoviaBizActivity
import com.renvovia.business.entrance.EntranceHelper
import com.renvovia.business.locale.CountryConfig
import com.renvovia.library.bean.NbEventBean
import com.renvovia.user.databinding.ActivityConnectWhatappBinding
import com.renvovia.user.whatsapp.viewmodel.ConnectWhatsappViewModel
import com.xiaojinzi.component.anno.RouterAnno
import tracking.EventTracker
import app.annotation.CacheKey
import login.LoginCache

@CacheKey("connect/whatsapp")
@RouterAnno(host = "feature_user", path = "connect_whatsapp")
class ConnectWhatsappActivity : RenvoviaBizActivity<ConnectWhatsappViewModel, ActivityConnectWhatappBinding>() {

    /**
     * -1 until initData runs, then the "code" extra or 10; only the value 2 switches the connect
     * button to reconnect.
     */
    var entryCode: Int = -1
    /**
     * Forwarded both to the OTP bind route and to ChatSupport when Verloop opens.
     */
    var itemLink: String? = null

    override fun initData(savedInstanceState: Bundle?) {
        binding.header.setTitle(getString(R.string.cs_chatbot_otp_title_connect))
        binding.edPhoneNumber.setHint(getString(R.string.cs_chatbot_otp_placeholder_inputNumber))

        // 动态获取最大长度并设置过滤器
        val loginConfig = LoginCache.loginInitConfig
        // Example: with country "UK" and a cached login config listing UK with phoneMaxLength 11,
        // the field accepts 11 characters; a missing config or no matching entry gives 10.
        val countryCode = CountryConfig.getCountryOrDefault()

        // 查找当前国家的配置
        val targetCountry = loginConfig?.phoneCountryList?.find { it.countryCode == countryCode }

        // 获取最大长度，如果服务器没返回，默认给个 10
        val maxLength = targetCountry?.phoneMaxLength ?: 10

        // 设置输入过滤器
        binding.edPhoneNumber.getEditText().setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength)))

        // Phone keypad only; the length filter above still caps the text.
        binding.edPhoneNumber.getEditText().setInputType(InputType.TYPE_CLASS_PHONE)
        // The label is the country code followed by its prefix from site config, so site "UK"
        // shows a label starting with "GB".
        binding.tvPhoneAreaCode.text = buildString {
            // 站点码 UK 显示为国家码 GB
            val code = if (CountryConfig.getCountryOrDefault() == "UK") {
                "GB"
            } else {
                CountryConfig.getCountryOrDefault()
            }
            append(code)
            append(SiteConfigHolder.getConfig().countryPhonePrefixMap.get(CountryConfig.getCountryOrDefault()))
        }

        binding.btnTwo.setLeftButtonText(getString(R.string.common_text_cancel_button2))
        binding.btnTwo.setRightButtonText(getString(R.string.cs_chatbot_otp_button_connect))
        // Read here and never re-read, so the button behaviour is fixed for the life of this
        // activity.
        entryCode = intent.getIntExtra("code", 10)
        val phone = intent.getStringExtra("phone_number")
        // A passed-in number is shown locked; the disabled state is what tells the connect button
        // to skip OTP binding.
        if (!phone.isNullOrEmpty()) {
            binding.edPhoneNumber.setText(phone)
            binding.edPhoneNumber.isEnabled = false
        } else {
            // Cleared and editable, so the connect button validates the typed text and routes to
            // OTP.
            binding.edPhoneNumber.text = ""
            binding.edPhoneNumber.isEnabled = true
        }
        // May be null when the caller supplied no link.
        itemLink = intent.getStringExtra("itemLink")
    }

    /**
     * Starts from the default theme and, when EnvManager.themeResId is set, applies that style
     * with force true so its attributes override the defaults; with null the default theme is
     * returned as is.
     */
    override fun getTheme(): Resources.Theme {
        val cachedVersionName = EnvManager.themeResId
        val theme = this.getDefaultTheme()
        if (cachedVersionName != null) {
            theme.applyStyle(
                cachedVersionName,
                true,
            )
        }
        return theme
    }

    /**
     * Always true; nothing here depends on the value.
     */
    fun isPopupActivity(): Boolean {
        return true
    }

    /**
     * Only a true connectResult acts; false values are ignored and the popup stays open.
     */
    override fun initView() {
        viewModel.connectResult.observe(this) {
            if (it) {
                if (EntranceHelper.isVerloop()) {
                    // A click event with blockId start:verloop is dispatched before the chat
                    // opens.
                    NBManager.getInstance().dispatchEvent(
                        PageManager.getPager(),
                        NbEventBean(
                            eventType = "click",
                            extend = mapOf<String, Any?>("blockId" to "start:verloop", "pageId" to null),
                            code = "app-424a77cc"
                        ),
                    )
                    // User details are copied only when userInfo is present; the chat is opened
                    // either way.
                    val mainInfo = EntranceHelper.userMainInfo
                    val userInfo = mainInfo?.userInfo
                    if (userInfo != null) {
                        val userId = userInfo.userId
                        val userPhone = userInfo.phone
                        val userEmail = userInfo.email
                        // The recipe id is per country. For example, site "UK" reads
                        // com_renvovia_verloop_recipe_id_uk.
                        val verloopRecipeId =
                            FirebaseRemoteConfig.getInstance().getString(
                                "com_renvovia_verloop_recipe_id_${
                                    CountryConfig.getCountryOrDefault().lowercase()
                                }",
                            )
                        val nickName = userInfo.nickName
                        val vipLevel = userInfo.vipLevel
                        // These shared ChatSupport fields are all written before openChat is
                        // called below.
                        ChatSupport.userId = userId
                        ChatSupport.userPhone = userPhone
                        ChatSupport.userEmail = userEmail
                        ChatSupport.userName = verloopRecipeId
                        ChatSupport.userAvatar = nickName
                        // A null vipLevel stays null rather than becoming text.
                        ChatSupport.vipLevel = vipLevel?.toString()
                        ChatSupport.language = CountryConfig.getLanguageTag()
                        ChatSupport.itemLink = itemLink
                    }
                    // finish right after openChat, so the popup does not stay behind the chat.
                    ChatSupport.openChat(this@ConnectWhatsappActivity)
                    finish()
                } else {
                    // On the WhatsApp path the popup closes only inside the callback, after the
                    // fetched URL has been handed to openWhatsApp.
                    EntranceHelper.fetchJumpLink(
                        this@ConnectWhatsappActivity,
                    ) { url: String ->
                        EntranceHelper.openWhatsApp(this@ConnectWhatsappActivity, url)
                        finish()
                    }
                }


            }
        }
    }

    override fun initListener() {
        // One map, with channel set to whatsapp, is shared by the header listeners and both button
        // events.
        val extend = LinkedHashMap<String, String>()
        extend["channel"] = "whatsapp"

        // Both header sides log the cancel event and close the popup.
        binding.header.setLeftClickListener(TrackedCancelListener(extend, this, DEFAULT_MODE))

        binding.header.setRightClickListener(TrackedCancelListener(extend, this, 1))
        // The secondary button pairs the cancel event bean, with the same block id and code that
        // TrackedCancelListener sends, with a mode-0 listener that closes the popup.
        EventTracker.setTrackedClickListener(
            binding.btnTwo.secondaryButton,
            pager,
            NbEventBean(
                extend = mapOf<String, Any?>("blockId" to "btn:cancel", "pageId" to "pop:customService", "nbExt" to extend),
                code = "app-c1a17650"
            ),
            ConnectButtonClickListener(this, DEFAULT_MODE),
        )
        // The primary button uses mode 1, which goes through the phone validation and connect
        // path.
        EventTracker.setTrackedClickListener(
            binding.btnTwo.primaryButton,
            pager,
            NbEventBean(
                extend = mapOf<String, Any?>("blockId" to "btn:connect", "pageId" to "pop:customService", "nbExt" to extend),
                code = "app-e031820e"
            ),
            ConnectButtonClickListener(this, 1),
        )

        binding.edPhoneNumber.getEditText().addTextChangedListener(h_2(this, 8))
    }

    companion object {
        /**
         * Must match the 0 that ConnectButtonClickListener treats as close, since each class keeps
         * its own private copy.
         */
        private const val DEFAULT_MODE = 0
    }
}
