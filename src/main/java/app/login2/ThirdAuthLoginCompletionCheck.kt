/*
 * Filters the response of a third-party login request, and mode chooses one of two tracking paths
 * before the decision. A mode of zero or more reports a completion-page login result through
 * AppUtils.trackLoginResult. A negative mode reports a third-party auth login event through
 * EventTracker. Each path also logs the outcome. In both cases only a successful HttpResponse
 * passes, and a failure toasts its message.
 */
package app.login2

import app.context.ToastUtils
import com.renvovia.log.utils.LogUtil as Logger2
import app.tasks.AppUtils
import app.tracking.EventTracker
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.body.login.LoginByThirdAuthRequestBody
import com.renvovia.business.track.enum_.SourcePageType
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.user.login.brand.type.LoginBindType
import com.renvovia.user.login.brand.viewmodel.LoginBrandViewModel
import io.reactivex.rxjava3.functions.Predicate as ResultPredicate

class ThirdAuthLoginCompletionCheck(private val mode: Int,private val pager: Pager,private val requestBody:LoginByThirdAuthRequestBody,private val viewModel:LoginBrandViewModel): ResultPredicate<Any?> {
    override fun test(response: Any?) : Boolean {
        response as HttpResponse<*>
        val requestBody = this.requestBody
        if(mode>-1){
            val sourcePageType = SourcePageType.ThirdCompletion
            val isSuccess = response.isSuccess
            // The user name fills the first slot when the request type equals
            // LoginBindType.EMAIL's value and the second slot otherwise, so the other slot is
            // always an empty string.
            val userName1 = if(requestBody.type ==LoginBindType.EMAIL.value)requestBody.userName else ""
            val userName2 = if(requestBody.type ==LoginBindType.EMAIL.value)"" else requestBody.userName
            // Inside this branch mode is at least 0, so account is its decimal text; for example,
            // mode 2 gives "2".
            val account = if (mode>=0)"$mode" else ""
            val msg = if(response.isSuccess) "" else response.message
            val code = if (!response.isSuccess) response.code.toString() else ""
            AppUtils.trackLoginResult(
                sourcePageType,
                pager,
                isSuccess,
                userName1,
                userName2,
                account,
                msg,
                code
            )
            if (response.isSuccess) {
                Logger2.e("THIRD:COMPLETION", "btn:confirm:" + requestBody.userName + ":success")
            } else {
                Logger2.e("THIRD:COMPLETION", "btn:confirm:" + requestBody.userName + ":fail:" + response.code + ":" + response.message)
            }
        }else{
            val isAuthSuccess = response.isSuccess
            // Unlike the completion path, this path asserts the failure message non-null, so a
            // failed response without a message throws before the event is sent.
            val failureMsg = if(response.isSuccess)"" else response.message!!
            val errorCode = if(!response.isSuccess) "${response.code}" else ""
            val type = requestBody.thirdAuthInfo.type
            // Only non-empty fields go into the map, so a success sends an empty map.
            val map = mutableMapOf<String, String>()
            if (failureMsg.isNotEmpty()) {
                map["failReason"] = failureMsg
            }
            if (errorCode.isNotEmpty()) {
                map["errorCode"] = errorCode
            }
            EventTracker.sendCallback(
                pager,
                "thirdAuthLogin:${type}",
                "thirdLogin",
                null,
                null,
                null,
                null,
                null,
                null,
                if (isAuthSuccess) {
                    "app-7e4605a3"
                } else {
                    "app-3675d98b"
                },
                isAuthSuccess,
                map,
            )

            if (response.isSuccess) {
                Logger2.e("LOGIN:third", "thirdAuthLogin:${requestBody.thirdAuthInfo.type}:success")
            } else {
                Logger2.e("LOGIN:third", "thirdAuthLogin:${requestBody.thirdAuthInfo.type}:fail:${response.code}:${response.message}")
            }
        }

        return if (response.isSuccess) true else {
            ToastUtils.show(response.message)
            false
        }
    }

}
