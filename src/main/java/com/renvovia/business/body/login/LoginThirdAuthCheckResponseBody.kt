/*
 * Carries the result of a third-party sign-in check: account status, identifier, password data,
 * optional profile basics and linked accounts. Every field is nullable, so any part may be
 * missing.
 */
package com.renvovia.business.body.login

import java.io.Serializable

data class LoginThirdAuthCheckResponseBody(
    val accountStatus: Int?,
    val cpf: String?,
    val password: String?,
    val hasPassword: Boolean?,
    var basicInfo: BasicInfo?,
    val relationAccountList: List<RelationAccount>?,
) {
    data class BasicInfo(
        val birthday: String? = null,
        val gender: String? = null,
        var nickName: String? = null,
        val preference: String? = null,
    ) : Serializable

    data class RelationAccount(
        val userName: String?,
        val type: Int?,
        val nickName: String?,
        val phonePrefix: String?,
    ) : Serializable
}
