/*
 * Serves as both an RxJava Consumer and an RxJava Predicate for login-brand streams, with count
 * choosing what each callback does to the view model. accept reports loading progress. test lets
 * successful HttpResponses through and reports failed ones before dropping them.
 */
package app.login2

import app.context.ToastUtils
import io.reactivex.rxjava3.functions.Consumer as ResultCallback
import io.reactivex.rxjava3.functions.Predicate as ResultPredicate
import com.renvovia.android.libray.paging.LoadStates
import com.renvovia.business.body.login.OtpSendCodeResponseBody
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.user.login.brand.viewmodel.LoginBrandViewModel

class LoginBrandConsumerPredicate(
    val viewModel: LoginBrandViewModel,
    val count: Int
) : ResultCallback<Any>, ResultPredicate<Any> {

    /**
     * Count 0 posts loading status 6; every other count posts loaded to registerCheckResult.
     */
    override fun accept(t: Any) {
        when (count) {
            0 -> {
                viewModel.postLoadingStatus(6)
            }

            else -> {
                viewModel.registerCheckResult.postValue(LoadStates.loaded)
            }
        }
    }

    /**
     * Returning false drops a failed response from the stream, so later operators see only
     * successful ones.
     */
    override fun test(response: Any): Boolean {
        when (count) {
            // Count 2 reports failure through otpSendCodeResult with the server message
            // instead of a toast.
            2 -> {
                val response = response as HttpResponse<OtpSendCodeResponseBody>
                return if (response.isSuccess) {
                    true
                } else {
                    viewModel.otpSendCodeResult.value =
                        OtpSendCodeResponseBody(false, response.message)
                    false
                }
            }

            else -> {
                // The other counts accept any HttpResponse payload and show its message in a toast
                // on failure.
                val httpResponse = response as HttpResponse<*>
                return if (httpResponse.isSuccess) {
                    true
                } else {
                    ToastUtils.show(httpResponse.message)
                    false
                }
            }
        }
    }
}
