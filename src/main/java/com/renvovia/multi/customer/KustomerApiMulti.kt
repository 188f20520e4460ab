/*
 * Registered as the singleton implementation of KustomerApi. Every call except logout hands off to
 * RealKustomerManager. Logout first clears the stored login token, so a later login does not reuse
 * it, and then logs out of the Kustomer SDK directly.
 */
package com.renvovia.multi.customer

import android.app.Application
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.kustomer.ui.Kustomer
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.business.customer.KustomerApi
import com.renvovia.multi.customer.helper.RealKustomerManager
import com.xiaojinzi.component.anno.ServiceAnno
import app.context.AppContext

@ServiceAnno(value = [KustomerApi::class], singleTon = true)
class KustomerApiMulti : KustomerApi {
    override fun loginIn() {
        // Login runs asynchronously on a coroutine and returns before the SDK answers.
        RealKustomerManager.loginInInternal()
    }

    override fun loginOut() {
        // clear the stored login token before logging out of Kustomer
        AppCacheHelper.putStringPref(AppContext.getContext(), "login_token", "")
        Kustomer.getInstance().logOut()
    }

    override fun init(application: Application) {
        RealKustomerManager.init(application)
    }

    override fun showCustomerService(
        view: View,
        owner: LifecycleOwner
    ) {
        RealKustomerManager.showCustomerService(view, owner)
    }

    override fun openCustomer() {
        RealKustomerManager.openCustomer()
    }

    override fun getCustomerLoginToken(
        userNo: String?,
        countryCode: String?,
        userId: String?
    ) {
        // The token request is asynchronous; this returns before any response arrives.
        RealKustomerManager.fetchLoginToken(userNo, countryCode, userId)
    }
}
