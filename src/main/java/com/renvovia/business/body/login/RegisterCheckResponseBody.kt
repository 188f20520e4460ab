/*
 * Holds a registration-check result: a nullable account status and an optional list of related
 * accounts, each entry Serializable.
 */
package com.renvovia.business.body.login

import java.io.Serializable

data class RegisterCheckResponseBody(
    val accountStatus: Int?,
    val relationAccountList: ArrayList<RelationAccount>?
) {

    data class RelationAccount(
        val userName: String?,
        val type: Int?,
        val nickName: String?,
        val phonePrefix: String?
    ) : Serializable
}
