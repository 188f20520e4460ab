package com.renvovia.business.customer

import android.app.Application
import android.view.View
import androidx.lifecycle.LifecycleOwner

/**
 * The customer-service module as the router's service manager hands it out.
 */
interface KustomerApi {
    fun loginIn()

    fun loginOut()

    fun init(application: Application)

    fun showCustomerService(view: View, owner: LifecycleOwner)

    fun openCustomer()

    fun getCustomerLoginToken(userNo: String?, countryCode: String?, userId: String?)
}
