/*
 * Base class for the brand login fragments. Arguments are read into fields first. initData then
 * marks the default phone country, runs the setup hooks in a fixed order, passes the cached init
 * config to onConfigLoaded, and starts loading recent-login data by a route that depends on
 * fragmentType. initViewObservable connects the view model's LiveData to the callbacks. Subclasses
 * fill in the hooks; every hook except setupContent does nothing by default.
 */
package com.renvovia.user.login.brand.fragment

import com.renvovia.business.body.login.PreferenceBean
import android.os.Bundle
import androidx.lifecycle.Observer
import apiclient.ApiClientFactory
import app.context.AppContext
import app.login2.LoginBrandActionHandler
import app.login2.LoginBrandObserver
import app.login2.LoginResponseMapper
import com.renvovia.android.domain.user.api.LoginBrandApi
import com.renvovia.android.domain.user.impl.SaveLanguageHelper
import com.renvovia.business.body.login.GetRecentLoginListResponseBody
import com.renvovia.business.body.login.LoginInitConfigResponseBody
import com.renvovia.business.body.login.PhoneCountry
import com.renvovia.business.locale.CountryConfig
import com.renvovia.user.login.brand.viewmodel.LoginBrandViewModel
import io.reactivex.rxjava3.schedulers.Schedulers
import login.LoginCache
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as RxMainScheduler
import androidx.viewbinding.ViewBinding as ViewBindingHolder

abstract class LoginBrandBaseFragment<VM : LoginBrandViewModel, V : ViewBindingHolder> : LoginMvvmBaseFragment<VM, V>() {

    /**
     * Built once, when the fragment instance is created, from the cached init config as it is at
     * that moment; it is null when the config or its country list is null.
     */
    val phoneCountries: ArrayList<PhoneCountry>? =
        LoginCache.loginInitConfig?.phoneCountryList?.mapTo(ArrayList()) { it.copy() }

    //fragment类型（专区入口/默认）
    var fragmentType = 1

    //tab过来的账号
    var accountName: String? = null

    //tab过来的phonePrefix
    var phonePrefix: String? = null

    //推荐码
    var referCode: String? = null
    /**
     * Called last of the four setup steps, after views, listeners and login types exist.
     */
    abstract fun setupContent()

    open fun onConfigLoaded(config: LoginInitConfigResponseBody?) {}
    open fun onInputChanged(phone: String?, email: String?) {}
    open fun setupListeners() {}
    open fun setupViews() {}
    open fun onRecentLoginsLoaded(list: List<PreferenceBean>?) {}

    /**
     * Keys missing from the bundle fall back to fragmentType 1 and to null for the three strings.
     */
    override fun handleArguments(argumentsBundle: Bundle) {
        //fragment类型
        fragmentType = argumentsBundle.getInt("login_brand_fragment_type", 1)
        //展示账户
        accountName = argumentsBundle.getString("login_brand_account_name")
        //展示手机号码
        phonePrefix = argumentsBundle.getString("login_brand_phone_prefix")
        //推荐码
        referCode = argumentsBundle.getString("login_refer_code")
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        //国家码选中
        phoneCountries?.forEach {
            // This sets the flag on every entry, so only the countries whose code equals the
            // current-or-default country end up checked, and all the others are cleared.
            it.isChecked = (it.countryCode == CountryConfig.getCountryOrDefault())
        }

        // Views are set up before the listeners that attach to them, and both come before login
        // types and content.
        setupViews()
        setupListeners()
        setupLoginTypes()
        setupContent()

        // The cached config can be null here, so overrides of onConfigLoaded must handle a null
        // argument.
        onConfigLoaded(LoginCache.loginInitConfig)

        // Type 1 loads through the view model, and type 0 calls LoginBrandApi directly, on the io
        // scheduler, with results delivered on the main thread. Any other value loads no
        // recent-login data at all.
        if (fragmentType == 1) {
            //默认逻辑 默认透出
            viewModel.loadPreferences()
        } else if (fragmentType == 0) {
            //专区入口
            (SaveLanguageHelper.getLoginBrandModel().apiClient as ApiClientFactory)
                .create(LoginBrandApi::class.java)
                .getRecentLoginList().subscribeOn(Schedulers.io())
                .observeOn(RxMainScheduler.mainThread())
                .doOnSubscribe(LoginBrandActionHandler(viewModel, 0))
                .map(LoginResponseMapper.recentLoginListMapper)
                .subscribe(LoginBrandObserver(viewModel, AppContext.errorHandler(), 2))
        }

    }

    /**
     * Hook that runs between setupListeners and setupContent; it is empty by default.
     */
    open fun setupLoginTypes() {
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // The fragment is passed as the lifecycle owner, so these callbacks stop receiving updates
        // when the fragment's lifecycle ends.
        viewModel.thirdLoginResult.observe(this, Observer(ThirdLoginCallback(this)))
        viewModel.otpSendCodeResult.observe(this, Observer(OtpSendCodeCallback(this)))
        // Logins of this screen's requests (OTP login, registration, partner-app authorization) go to the login screen.
        viewModel.loginResult.observe(this) { onThirdAuthLogin(it) }
    }

    companion object {
        /**
         * Forwards only a phone value to onInputChanged and always passes a null email.
         */
        internal fun dispatchInputChanged(
            fragment: LoginBrandBaseFragment<*, *>,
            phone: String?,
        ) {
            fragment.onInputChanged(phone, null)
        }
    }
}
