/*
 * Acts as an RxJava Action for the end of a login-brand stream. Counts 1 and 2 post loading status
 * 7, and any other count posts loadedPageEnd to registerCheckResult.
 */
package app.login2

import io.reactivex.rxjava3.functions.Action
import com.renvovia.android.libray.paging.LoadStates
import com.renvovia.user.login.brand.viewmodel.LoginBrandViewModel

class LoginBrandRunner(
    val viewModel: LoginBrandViewModel,
    val count: Int
) : Action {

    override fun run() {
        when (count) {
            1, 2 -> {
                viewModel.postLoadingStatus(7)
            }

            else -> {
                viewModel.registerCheckResult.postValue(LoadStates.loadedPageEnd)
            }
        }
    }
}
