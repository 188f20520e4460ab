package com.renvovia.android.domain.user.impl

import app.context.AppContext
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.multi.customer.bean.CustomerRespBody
import com.renvovia.multi.customer.helper.RealKustomerManager
import net.gardanex.ErrorHandlerHolder
import net.gardanex.ErrorHandlingObserver

/**
 * Stores what a user-side request returned, chosen by [kind]: 1 keeps the chosen country's
 * properties (read back by CurrencyCode), 5 keeps the chat login token and logs in to the chat
 * with it. Errors go to the shared handler.
 */
class UserActionSubscriber(errorHandler: ErrorHandlerHolder, private val kind: Int) :
    ErrorHandlingObserver<Any>(errorHandler) {

    override fun onNext(result: Any) {
        when (kind) {
            1 -> AppCacheHelper.putObjectPref(AppContext.getApplication(), "country_select_body", result)
            else -> {
                AppCacheHelper.putStringPref(AppContext.getApplication(), "login_token", (result as CustomerRespBody).loginToken)
                RealKustomerManager.loginInInternal()
            }
        }
    }
}
