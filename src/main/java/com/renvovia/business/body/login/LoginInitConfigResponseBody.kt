/*
 * Carries the login setup config: OTP channel flags, login type lists, phone country and email
 * domain lists, input length limit and default checkbox states. Every field is nullable, so
 * readers must treat null as unset.
 */
package com.renvovia.business.body.login

import java.io.Serializable

data class LoginInitConfigResponseBody(
    val showSmsChannel: Boolean?,           //是否显示sms渠道
    val showWhatsappChannel: Boolean?,      //是否显示whatsapp渠道
    val defaultOtpChannel: Int?,            //默认的otp渠道
    val bizTraceId: String?,
    val thirdAuthInfo: ThirdAuthInfo?,
    val androidDiscountsGuide: String?,
    val checkedSubscribe: Boolean?, //复选框默认勾选
    val checkedVaultPolicy: Boolean?,
    val emailDomainList: List<String>?,
    val phoneCountryList: List<PhoneCountry>?, //手机号国家列表
    val emailOrPhoneMaxLength: Int?, //登录输入手机号数字,邮箱字符最大限制
    val enablePersonalInfoCollection: Boolean?, //开关是否收集个人信息
    val defaultShowLoginOrRegisterPage: Int?,
    val thirdLoginTypeList: List<Int>?, //三方登录展示数据
    val basicLoginTypeList: List<Int>?,  //基本登录展示数据
    val showReferCode: Boolean?,
    val showVaultPolicy: Boolean?
) : Serializable {
    companion object {
        /**
         * A fixed version ID keeps serialized instances compatible across later changes to the
         * class.
         */
        private const val serialVersionUID = -1L
    }
}
