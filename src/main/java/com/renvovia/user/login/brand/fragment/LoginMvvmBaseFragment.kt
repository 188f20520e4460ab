/*
 * Base for the brand login fragments, holding four listener fields, each a Java-visible field with
 * its own setter. getOtpChannel returns WhatsApp unless a subclass overrides it. onThirdAuthLogin
 * is the shared success path: a result with a non-empty token resets ThirdLoginManager and reaches
 * loginSuccessListener as a LogInInfoBean.
 */
package com.renvovia.user.login.brand.fragment

import com.renvovia.business.body.login.LogInInfoBean
import com.renvovia.business.body.login.LoginResponseBody
import com.renvovia.common.mvvm.MvvmBaseFragment
import com.renvovia.user.login.brand.type.OtpChannel
import com.renvovia.user.login.brand.viewmodel.LoginBrandViewModel
import androidx.viewbinding.ViewBinding as ViewBindingHolder
import thirdlogin.ThirdLoginManager

abstract class LoginMvvmBaseFragment<VM : LoginBrandViewModel, V : ViewBindingHolder> : MvvmBaseFragment<VM, V>() {

    open fun getOtpChannel(): Int {
        return OtpChannel.WHATSAPP.value
    }

    /**
     *页面切换监听
     */
    @JvmField
    var pageChangeListener: BrandFragmentCallback? = null

    fun setMOnPageChangeListener(onPageChangeListener: BrandFragmentCallback?) {
        this.pageChangeListener = onPageChangeListener
    }

    @JvmField
    var loginPageChangeListener: BrandFragmentObserver? = null

    fun setMOnLoginPageChangeListener(l: BrandFragmentObserver?) {
        this.loginPageChangeListener = l
    }

    @JvmField
    var loginSuccessListener: BrandFragmentListener? = null

    fun setMOnLoginSuccessListener(l: BrandFragmentListener?) {
        this.loginSuccessListener = l
    }

    /**
     * 第三方登录
     */
    @JvmField
    var thirdLoginClickListener: BrandFragmentContract? = null

    fun setMOnThirdLoginClickListener(l: BrandFragmentContract?) {
        this.thirdLoginClickListener = l
    }

    override fun initViewObservable() {
        super.initViewObservable()
    }

    /** A third-party login that brought a token ends the third-party flow and goes to the login screen. */
    fun onThirdAuthLogin(result: LoginResponseBody?) {
        // Null results and results with a null or empty token stop here, so neither the reset nor
        // the listener runs.
        if (result == null || result.token.isNullOrEmpty()) return
        ThirdLoginManager.getInstance().reset()
        // With no success listener set nothing is delivered, though the reset above has already
        // happened.
        loginSuccessListener?.handleLoginResult(LogInInfoBean.fromLoginResponseBody(result))
    }

}
