/*
 * Combines a success filter with a loaded signal for login-brand streams. test passes successful
 * HttpResponses; on failure it sets registerByOtpResult to null before dropping the item. accept
 * posts loaded to registerCheckResult whatever it receives.
 */
package app.login2

import io.reactivex.rxjava3.functions.Consumer as ResultCallback
import io.reactivex.rxjava3.functions.Predicate as ResultPredicate
import com.renvovia.android.libray.paging.LoadStates
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.user.login.brand.viewmodel.LoginBrandViewModel

class LoginBrandErrorHandler(
    val viewModel: LoginBrandViewModel,
    val msg: Int
) : ResultPredicate<Any>, ResultCallback<Any> {

    override fun accept(t: Any) {
        viewModel.registerCheckResult.postValue(LoadStates.loaded)
    }

    override fun test(t: Any): Boolean {
        val response = t as HttpResponse<*>
        return if (response.isSuccess) {
            true
        } else {
            viewModel.registerByOtpResult.value = null
            false
        }
    }
}
