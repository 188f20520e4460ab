package com.renvovia.android.domain.user.impl

import app.context.AppContext
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.multi.customer.bean.CustomerRespBody
import com.renvovia.multi.customer.helper.RealDranebexManager
import net.gardanex.ErrorHandlingObserver
import net.gardanex.ErrorHandlerHolder

/**
 * Keeps what a user-side request answered. Kind 1 stores the selected country's properties under
 * "country_select_body" (where the currency lookup reads them); kind 5 stores the chat login token
 * under "login_token" and logs in to the chat with it.
 */
class UserActionSubscriber(errorHandler: ErrorHandlerHolder, private val kind: Int) :
    ErrorHandlingObserver<Any>(errorHandler) {

    override fun onNext(value: Any) {
        when (kind) {
            1 -> AppCacheHelper.putObjectPref(AppContext.getApplication(), "country_select_body", value)
            5 -> {
                val body = value as CustomerRespBody
                AppCacheHelper.putStringPref(AppContext.getApplication(), "login_token", body.loginToken)
                RealDranebexManager.loginInInternal()
            }
        }
    }
}
