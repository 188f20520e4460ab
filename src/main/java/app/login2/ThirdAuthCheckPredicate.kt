/*
 * Filters the response of a third-party auth check. It first reports the outcome to EventTracker
 * and to the log. Then it lets only a successful HttpResponse pass and shows the failure message
 * as a toast. The shared attempt counter is only read here, so the caller owns incrementing it.
 * Its current value tags both the event name and the log line.
 */
package app.login2

import app.context.ToastUtils
import com.renvovia.log.utils.LogUtil as Logger2
import app.tracking.EventTracker
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.body.login.LoginThirdAuthCheckResponseBody
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.user.login.brand.viewmodel.LoginBrandViewModel
import kotlin.jvm.internal.Ref
import io.reactivex.rxjava3.functions.Predicate as ResultPredicate

class ThirdAuthCheckPredicate(private val pager: Pager,private val attempt: Ref.IntRef,private val viewModel:LoginBrandViewModel): ResultPredicate<Any?> {
    override fun test(response: Any?) : Boolean {
        response as HttpResponse<*>
        run {
            val isSuccess = response.isSuccess
            val accountStatus =
                if(response.isSuccess)(response.data as LoginThirdAuthCheckResponseBody).accountStatus.toString()else ""
            // On failure the message is asserted non-null, so a failed response without a message
            // throws before anything is tracked.
            val msg = if(response.isSuccess)"" else response.message!!
            val code = if(!response.isSuccess) "${response.code}" else ""
            val count = attempt.element
            val map = mutableMapOf<String, String>()
            // Empty strings mean "not applicable". A success map holds only accountStatus, and a
            // failure map holds failReason and errorCode. For example, code 401 adds errorCode =
            // "401".
            if (accountStatus.isNotEmpty()) {
                map["accountStatus"] = accountStatus
            }
            if (msg.isNotEmpty()) {
                map["failReason"] = msg
            }
            if (code.isNotEmpty()) {
                map["errorCode"] = code
            }
            EventTracker.sendCallbackLite(
                pager,
                "thirdAuthCheck:$count",
                "thirdLogin",
                null,
                if (isSuccess) "app-49948b87" else "app-a34d5f9b",
                isSuccess,
                map,
                504
            )
        }

        if (response.isSuccess) {
            Logger2.e("LOGIN:third", "thirdAuthCheck:${attempt.element}:success:${(response.data as LoginThirdAuthCheckResponseBody).accountStatus}")
        } else {
            Logger2.e("LOGIN:third", "thirdAuthCheck:${attempt.element}:fail:${response.code}:${response.message}")
        }

        return if (response.isSuccess) true else {
            ToastUtils.show(response.message)
            false
        }
    }

}
