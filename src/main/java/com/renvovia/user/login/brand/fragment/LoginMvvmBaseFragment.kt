package com.renvovia.user.login.brand.fragment

import com.renvovia.common.mvvm.MvvmBaseFragment
import com.renvovia.user.login.brand.type.OtpChannel
import com.renvovia.user.login.brand.viewmodel.LoginBrandViewModel
import androidx.viewbinding.ViewBinding as ViewBindingHolder

abstract class LoginMvvmBaseFragment<VM : LoginBrandViewModel, V : ViewBindingHolder> : MvvmBaseFragment<VM, V>() {

    /**
     * Subclasses return the channel the user chose. WHATSAPP is the default.
     */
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
        // Null data triggers no page change.
        viewModel.registerCheckResult.observe(this) { registrable ->
            registrable.data?.let {
                // Only an empty name leads to the name page. A null or non-empty name goes
                // straight to the password page.
                if (it.name?.isEmpty() == true) {
                    /**
                     * 还需要输入姓名
                     */
                    loginPageChangeListener?.onPageChange(LoginPageType.NAMEBRAND)
                } else {
                    /**
                     * 不需要输入姓名
                     */
                    loginPageChangeListener?.onPageChange(LoginPageType.PWDBRAND)
                }
            }
        }
    }

}
