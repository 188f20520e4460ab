/*
 * Delivers login-brand network results to the matching fields of the view model, with count
 * selecting both the cast applied to each item and the field it lands in. Because it extends
 * ErrorHandlingObserver, every error first goes to the shared handler through super.onError before
 * any count-specific handling. Each subscription is handed to the view model through
 * addDisposable.
 */
package app.login2

import app.context.ToastUtils
import com.renvovia.android.domain.user.body.AuthInfoResponseBody
import com.renvovia.business.body.login.GetRecentLoginListResponseBody
import com.renvovia.business.body.login.LoginResponseBody
import com.renvovia.business.body.login.LoginThirdAuthClickResponse
import com.renvovia.business.body.login.PreferenceBean
import com.renvovia.business.body.login.LoginThirdAuthCheckResponseBody
import com.renvovia.business.body.login.OtpSendCodeResponseBody
import com.renvovia.business.body.login.RegisterCheckResponseBody
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.user.login.brand.viewmodel.LoginBrandViewModel
import io.reactivex.rxjava3.disposables.Disposable
import net.gardanex.ErrorHandlerHolder
import net.gardanex.ErrorHandlingObserver

class LoginBrandObserver(
    val viewModel: LoginBrandViewModel,
    errorHandler: ErrorHandlerHolder,
    val count: Int
) : ErrorHandlingObserver<Any>(errorHandler) {

    /**
     * Each count casts t to a fixed type, and an item of another type throws ClassCastException.
     * List casts check only that the item is a list, not its element type.
     */
    override fun onNext(t: Any) {
        when (count) {
            // Count 0 receives the whole HttpResponse of the auth-info query. A failed response posts null, as onError
            // does.
            0 -> {
                val httpResponse = t as HttpResponse<AuthInfoResponseBody>
                if (httpResponse.isSuccess) {
                    viewModel.loginStatus.postValue(httpResponse.data)
                } else {
                    viewModel.loginStatus.postValue(null)
                }
            }

            1 -> viewModel.preferenceList.value = t as List<PreferenceBean>

            2 -> viewModel.registerByOtpResult.value = t as MutableList<GetRecentLoginListResponseBody?>

            // Login and registration by OTP both answer with the logged-in account.
            3, 6 -> viewModel.loginResult.value = t as LoginResponseBody

            4 -> viewModel.thirdAuthClickResult.value = t as LoginThirdAuthClickResponse

            5 -> viewModel.otpSendCodeResult.value = t as OtpSendCodeResponseBody

            7 -> viewModel.thirdAuthCheckResult.value = t as RegisterCheckResponseBody

            8 -> viewModel.registerStatus.value = t as LoginResponseBody

            else -> {
                // Count 9, and any count without its own branch, posts a
                // LoginThirdAuthCheckResponseBody.
                viewModel.registerResult.postValue(t as LoginThirdAuthCheckResponseBody)
            }
        }
    }

    override fun onSubscribe(disposable: Disposable) {
        super.onSubscribe(disposable)
        viewModel.addDisposable(disposable)
    }

    /**
     * Counts 0, 1 and 2 reset their field to null, and count 5 sets a failed
     * OtpSendCodeResponseBody carrying the error text, so observers of those fields still get an
     * answer after a failure.
     */
    override fun onError(throwable: Throwable) {
        when (count) {
            5 -> {
                super.onError(throwable)
                viewModel.otpSendCodeResult.value =
                    OtpSendCodeResponseBody(false, throwable.localizedMessage)
            }

            0 -> {
                super.onError(throwable)
                viewModel.loginStatus.postValue(null)
            }

            1 -> {
                super.onError(throwable)
                viewModel.preferenceList.value = null
            }

            2 -> {
                super.onError(throwable)
                viewModel.registerByOtpResult.value = null
            }

            // Count 4 relies on the error handler alone and shows no toast.
            4 -> super.onError(throwable)
            else -> {
                // Counts 3, 6, 7, 8 and any count above them show the error's localized message as
                // a toast.
                super.onError(throwable)
                ToastUtils.show(throwable.localizedMessage)
            }
        }
    }
}
