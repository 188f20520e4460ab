/*
 * A startup task, ordered after MainStartup, that sets up the customer-service API in the main
 * process and restores its login. It looks up KustomerApi through ServiceManager, keeps it in
 * KustomerHolder, then initializes it with the application. For a logged-in user it logs in with a
 * saved login_token, or requests a new token when none is saved.
 */
package com.renvovia.startup

import android.content.Context
import app.context.AppContext
import com.rousetime.android_startup.AndroidStartup
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.base.MainApplication
import com.renvovia.business.body.login.LogInInfoBean
import com.renvovia.business.customer.KustomerApi
import com.renvovia.business.locale.CountryConfig
import com.xiaojinzi.component.impl.service.ServiceManager
import customer.KustomerHolder
import login.LoginCache

class KustomerStartup : AndroidStartup<Boolean>() {

    private val isMainProcess = MainApplication.isMainProcess

    /**
     * The startup framework orders tasks by these names; the string literal stands in when
     * canonicalName is null.
     */
    override fun dependenciesByName(): List<String> {
        return listOf(
            MainStartup::class.java.canonicalName ?: "com.renvovia.startup.MainStartup"
        )
    }

    override fun create(context: Context): Boolean {
        // Other processes skip all setup but still report true.
        if (isMainProcess) {
            val appContext = AppContext.getApplication()
            val api = ServiceManager.get(KustomerApi::class.java)
            KustomerHolder.api = api
            api?.init(appContext)

            if (LoginCache.isLoggedIn()) {
                val customerToken: String? = AppCacheHelper.getStringPref(
                    AppContext.getApplication(),
                    "login_token",
                    ""
                )
                // A missing saved token reads as the empty default, so this branch handles it too.
                if (customerToken.isNullOrEmpty()) {
                    val country: String = CountryConfig.getCountryOrDefault()
                    val userInfo: LogInInfoBean? = LoginCache.getUserInfo()
                    val encryption: String? = userInfo?.userIdMd5
                    // Both calls do nothing when the service lookup returned null.
                    KustomerHolder.api?.getCustomerLoginToken("", country, encryption)
                } else {
                    KustomerHolder.api?.loginIn()
                }
            }
        }
        return true
    }

    /**
     * Runs off the main thread, and the main thread does not wait for it.
     */
    override fun callCreateOnMainThread(): Boolean = false

    override fun waitOnMainThread(): Boolean = false
}
