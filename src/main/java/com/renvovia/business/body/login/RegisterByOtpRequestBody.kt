package com.renvovia.business.body.login

/**
 * Only phonePrefix may be omitted; pass the others, even as null.
 */
data class RegisterByOtpRequestBody(
    val type: Int?,
    val userName: String?,
    val contactEmail: String?,
    val subscribed: Boolean?,//非必传	是否订阅
    val cpf: String?,
    val bizTraceId: String?,
    val basicInfo: BasicInfo?,//非必传	用户基本信息
    val code: String?, //验证码
    val phonePrefix: String? = null,//默认为null
) {
    data class BasicInfo(
        val birthday: String?,//生日
        val nickName: String?,//昵称
        val gender: Int?,//性别
        val preference: String?//偏好
    )

    /**
     * BasicInfo.gender takes value as a plain, unchecked Int.
     */
    enum class Gender(val value: Int) {
        MALE(1),//男
        FEMALE(2),//女
        OTHER(3)
    }
}
