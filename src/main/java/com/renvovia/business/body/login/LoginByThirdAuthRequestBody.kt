/*
 * Request body for logging in with a third-party account. thirdAuthInfo carries that account's
 * identity and token, and the other fields are details sent with it, such as subscription and
 * basicInfo.
 */
package com.renvovia.business.body.login

data class LoginByThirdAuthRequestBody(
    val thirdAuthInfo: ThirdAuthInfo,
    val pid: String?,
    val userName: String?,
    val type: Int?,
    val code: String?,
    val subscribed: Boolean?,//非必传	是否订阅
    val cpf: String?,
    val basicInfo: BasicInfo?,//非必传	用户基本信息
    val bizTraceId: String?,
    val phonePrefix: String? = null,
) {
    data class ThirdAuthInfo(
        val id: String?,
        val type: Int?,
        val email: String?,
        val name: String?,
        val idToken: String?,
    )

    /**
     * Optional profile details. No field has a default, so each must be passed, as null when
     * unknown.
     */
    data class BasicInfo(
        val birthday: String?,//生日
        val gender: Int?,//性别
        val nickName: String?,//昵称
        val preference: String?//偏好
    )
}
