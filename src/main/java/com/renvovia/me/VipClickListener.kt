/*
 * Opens a UserInfo URL chosen by type. Type 0 opens vipInfoUrl and type 1 opens vipJoinUrl, both
 * requiring login. Type 2 and any other value open defaultClickUrl without login. A null or empty
 * URL makes the click do nothing.
 */
package com.renvovia.me

import android.view.View
import com.renvovia.android.domain.me.dto.UserInfo

class VipClickListener(
    @JvmField val userInfo: UserInfo,
    @JvmField val fragment: BrandMeFragment,
    @JvmField val type: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                var value = userInfo.vipInfoUrl
                if (value?.isNotEmpty() == true) {
                    // The first argument is always null here; only path and isNeedLogin vary.
                    fragment.openPageOrLogin(
                        null,
                        path = value,
                        isNeedLogin = true
                    )
                }
            }
            1 -> {
                var value = userInfo.vipJoinUrl
                if (value?.isNotEmpty() == true) {
                    fragment.openPageOrLogin(
                        null,
                        path = value,
                        isNeedLogin = true
                    )
                }
            }
            // Same as the else branch.
            2 -> {
                var value = userInfo.defaultClickUrl
                if (value?.isNotEmpty() == true) {
                    fragment.openPageOrLogin(
                        null,
                        path = value,
                        isNeedLogin = false
                    )
                }
            }
            else -> {
                var value = userInfo.defaultClickUrl
                if (value?.isNotEmpty() == true) {
                    fragment.openPageOrLogin(
                        null,
                        path = value,
                        isNeedLogin = false
                    )
                }
            }
        }
    }
}
