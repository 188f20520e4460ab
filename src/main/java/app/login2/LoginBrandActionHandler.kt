/*
 * Filters and consumes the result of a registration request for RxJava. test lets only a
 * successful HttpResponse pass and clears registerByOtpResult when it fails. accept then posts the
 * loaded state to registerCheckResult.
 */
package app.login2

import com.renvovia.android.libray.paging.LoadStates
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.user.login.brand.viewmodel.LoginBrandViewModel
import io.reactivex.rxjava3.functions.Consumer as ResultCallback
import io.reactivex.rxjava3.functions.Predicate as ResultPredicate

class LoginBrandActionHandler(private val viewModel: LoginBrandViewModel,private val kind:Int): ResultPredicate<Any?>, ResultCallback<Any?> {
    override fun test(t:Any?) : Boolean {
        // Any input that is not an HttpResponse throws ClassCastException here instead of
        // returning false.
        val resp = t as HttpResponse<*>
        return if(resp.isSuccess){
            true
        }else{
            viewModel.registerByOtpResult.value = null
            false
        }
    }

    override fun accept(t: Any?) {
        when(kind){
            1-> viewModel.registerCheckResult. postValue(LoadStates.loaded)
            else->{
                viewModel.registerCheckResult. postValue(LoadStates.loaded)
            }
        }

    }

}
