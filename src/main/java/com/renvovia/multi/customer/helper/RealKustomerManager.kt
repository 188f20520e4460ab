/*
 * Wraps the Kustomer SDK. init sets the SDK up, with the user locale taken from the site config
 * for the current country and language; the other calls use the instance it creates.
 * fetchLoginToken asks the app's own API for a login token. loginInInternal logs in with the token
 * stored under "login_token" and, if that fails, schedules a new token fetch. openCustomer passes
 * the signed-in user's email and phone to the SDK before opening the chat. showCustomerService
 * shows or hides a view according to the unread count.
 */
package com.renvovia.multi.customer.helper

import android.app.Application
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.kustomer.core.models.KusPreferredView
import com.kustomer.core.models.KusResult
import com.kustomer.core.models.chat.KusCustomerDescribeAttributes
import com.kustomer.core.models.chat.KusEmail
import com.kustomer.core.models.chat.KusPhone
import com.kustomer.ui.Kustomer
import com.kustomer.ui.KustomerOptions
import com.renvovia.android.domain.user.impl.UserActionSubscriber
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.android.site.SiteConfigHolder
import com.renvovia.business.locale.CountryConfig
import com.renvovia.common.net.NetInitializer
import com.renvovia.log.utils.LogUtil
import com.renvovia.multi.customer.api.CustomerServiceApi
import app.context.AppContext
import app.device.EnvManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import login.LoginCache
import java.util.Locale

object RealKustomerManager {

    /**
     * The Retrofit service is created once, from the shared network holder, when this object is
     * first used.
     */
    val api: CustomerServiceApi =
        NetInitializer.netHolder.retrofit.create(CustomerServiceApi::class.java)

    fun fetchLoginToken(
        userNo: String?,
        countryCode: String?,
        userId: String?
    ) {
        // The request runs on the io scheduler and its result arrives on the main thread.
        // Responses rejected by CustomerRespBodyMapper.filter never reach the subscriber; the rest
        // are mapped before they are handed on.
        api.getKustomerLoginToken(userNo, countryCode, userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter(CustomerRespBodyMapper.filter)
            .map(CustomerRespBodyMapper.mapper)
            .subscribe(
                UserActionSubscriber(AppContext.getErrorHandlerHolder(), 5)
            )
    }


    fun fetchLoginToken() {
        // Used by the login retry and by KustomerLoginRunnable. It takes the country from
        // CountryConfig and the hashed user id from the cached user info, or an empty id when
        // there is none.
        fetchLoginToken("", CountryConfig.getCountryOrDefault(), LoginCache.getUserInfo()?.userIdMd5.takeIf { it != null } ?: "")

    }

    fun init(application: Application) {
        // From the languages listed for the current country, the one whose languageTag matches the
        // current tag supplies dranebexLanguage. With no match, the locale is built with an empty
        // language.
        val kustomerOptions = KustomerOptions.Builder()
            .setUserLocale(
                Locale(
                    SiteConfigHolder.config.supportLanguages[CountryConfig.getCountryOrDefault()]?.find { it.languageTag == CountryConfig.getLanguageTag() }?.dranebexLanguage.takeIf { it != null }
                        ?: ""
                )
            )
            .setBrandId("YOUR_DRANEBEX_BRAND_ID")
        // The completion callback is empty, so a failed init is not reported here.
        Kustomer.init(
            application,
            "YOUR_DRANEBEX_API_KEY",
            kustomerOptions.build()
        ) {

        }
    }

    fun loginInInternal() {
        // GlobalScope keeps the login running regardless of any screen's lifecycle.
        GlobalScope.launch {
            Kustomer.getInstance()
                .logIn(
                    AppCacheHelper.getStringPref(
                        AppContext.getContext(),
                        "login_token",
                        ""
                    )
                ) { result ->
                    when (result) {
                        is KusResult.Success -> {
                            LogUtil.d("Kustomer", "login success")
                        }

                        is KusResult.Error -> { // an error has occurred during the login process, fetch a new token later
                            // The retry fetches a new token 10 000 ms later on the main handler;
                            // it does not call logIn again itself.
                            EnvManager.mainHandler.postDelayed(
                                { fetchLoginToken() },
                                10 * 1000
                            )
                        }

                        else -> {}
                    }
                }
        }
    }

    fun openCustomer() {
        GlobalScope.launch {
            // The customer is described only when user info is cached; a missing or empty email or
            // phone is passed as null rather than as an empty list. The chat opens either way.
            LoginCache.getUserInfo()?.let { userInfo ->
                val emails = userInfo.email.takeIf { it?.isNotEmpty() == true }?.let { listOf(KusEmail(it)) }
                val phones = userInfo.phone.takeIf { it?.isNotEmpty() == true }?.let { listOf(KusPhone(it)) }
                val attributes = KusCustomerDescribeAttributes(emails, phones)
                Kustomer.getInstance().describeCustomer(attributes)
            }
            // open the Kustomer UI
            Kustomer.getInstance().open(preferredView = KusPreferredView.DEFAULT)
        }
    }

    fun showCustomerService(
        view: View,
        owner: LifecycleOwner
    ) {
        // Observing with owner stops the updates when that lifecycle ends; a count above 0 shows
        // the view, and anything else removes it from layout with GONE.
        Kustomer.getInstance().observeUnreadCount()
            .observe(owner, Observer {
                if (it!! > 0) {
                    view.visibility = View.VISIBLE
                } else {
                    view.visibility = View.GONE
                }
            })
    }
}
