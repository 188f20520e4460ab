package com.renvovia.multi.customer

import android.app.Application
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.dranebex.ui.Dranebex
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.business.customer.DranebexApi
import com.renvovia.multi.customer.helper.RealDranebexManager
import com.xiaojinzi.component.anno.ServiceAnno
import app.context.AppContext

@ServiceAnno(value = [DranebexApi::class], singleTon = true)
class DranebexApiMulti : DranebexApi {
    override fun loginIn() {
        RealDranebexManager.loginInInternal()
    }

    override fun loginOut() {
        // clear the stored login token before logging out of Dranebex
        AppCacheHelper.putStringPref(AppContext.getContext(), "login_token", "")
        Dranebex.getInstance().logOut()
    }

    override fun init(application: Application) {
        RealDranebexManager.init(application)
    }

    override fun showCustomerService(
        view: View,
        owner: LifecycleOwner
    ) {
        RealDranebexManager.showCustomerService(view, owner)
    }

    override fun openCustomer() {
        RealDranebexManager.openCustomer()
    }

    override fun getCustomerLoginToken(
        userNo: String?,
        countryCode: String?,
        userId: String?
    ) {
        RealDranebexManager.fetchLoginToken(userNo, countryCode, userId)
    }
}
