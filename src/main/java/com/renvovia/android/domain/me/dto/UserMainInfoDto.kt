/*
 * Bundles asset, menu and rights lists with user and order info into one nullable-field,
 * Java-serializable value that also implements GetUserInfoResponseBody.
 */
package com.renvovia.android.domain.me.dto

import java.io.Serializable

data class UserMainInfoDto(
    val assetInfoList: List<AssetInfo>?,
    val menuInfoList: List<MenuInfo>?,
    val userInfo: UserInfo?,
    val rightsInfoList: List<RightsInfo>?,
    val orderInfo: OrderInfo?
): Serializable, com.renvovia.business.body.user.GetUserInfoResponseBody {
    companion object {
        private const val serialVersionUID = -1L
    }
}
