/*
 * Carries a login-relation bind request; all fields are nullable, and phonePrefix alone defaults
 * to null when omitted.
 */
package com.renvovia.business.body.login

import java.io.Serializable

data class LoginRelationBindRequestBody(
    val userName: String?,
    val code: String?,
    val openId: String?,
    val type: Int?,
    val bizTraceId: String?,
    val pid: String?,
    val bindAccountInfo: BindAccountInfo?,
    val phonePrefix: String? = null

) {
    /**
     * Only this nested record implements Serializable; its userName, code, subscribed and cpf stay
     * mutable after construction.
     */
    data class BindAccountInfo(
        val type: Int?,
        var userName: String?,
        var code: String?,
        var subscribed: Boolean?,
        var cpf: String?,
        val openId: String?,
        val email: String?,
        val phonePrefix: String? = null

    ) : Serializable




}
