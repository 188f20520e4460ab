package com.renvovia.user.login.brand.view

import android.view.View
import com.renvovia.user.login.brand.type.LoginBindType

//第三方授权
class LoginBottomClickListener(private val loginBottomView: BrandLoginBottomView, private val option:Int): View.OnClickListener {
    override fun onClick(v: View) {
        // Option 0 reports Facebook and 1 Google; any other value goes to renvoviaLoginListener. A
        // null listener makes the click do nothing.
        when (option) {
            0 -> {
                loginBottomView.mOnThirdLoginClickListener?.onThirdLoginClick(LoginBindType.FACEBOOK.value)
            }
            1 -> {
                loginBottomView.mOnThirdLoginClickListener?.onThirdLoginClick(LoginBindType.GOOGLE.value)
            }
            else -> {
                loginBottomView.onLoginWithRenvoviaListener?.onLoginWithRenvovia()
            }
        }
    }
}
