package com.renvovia.android.domain.me.dto

import java.io.Serializable

/**
 * vipDesc lists every vip level in order; the last one is the top level.
 */
data class UserInfo(
    val userId: String?,
    val userNo: String?,
    val userIdMd5: String?,
    val nickName: String?,
    var phone: String?,
    val email: String?,
    val accountDeleted: Boolean?,
    val vipLevel: Int?,
    val vipName: String?,
    val vipCardIcon: String?,
    val vipLevelColor: String?,
    val vipTotalPercent: Double?,
    val vipDesc: List<VipLevelInfo>?,
    val vipInfoUrl: String?,
    val vipJoinUrl: String?,
    val defaultClickUrl: String?,
    val isNewUser: Boolean? = null
): Serializable {
    companion object {
        private const val serialVersionUID = -1L
    }
}
