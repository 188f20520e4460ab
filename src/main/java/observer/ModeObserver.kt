/*
 * Routes the replies of one Rx request to a target chosen by mode. Mode 0 handles a login reply
 * for the user main view model. Mode 1 passes a jump-link reply to an entrance callback. Mode 2
 * gives a user info reply to a function. Any other mode caches the login init config for the login
 * brand activity. The target is cast inside each callback, so it must match the mode given to the
 * constructor. onSubscribe and onError always call the super method first.
 */
package observer

import app.adapter.MultiCallbackAdapter
import android.text.TextUtils
import com.renvovia.business.body.login.LoginInitConfigResponseBody
import com.renvovia.business.body.user.GetUserInfoResponseBody
import com.renvovia.business.body.user.VLoginResponseBody
import com.renvovia.business.body.user.whatsapp.WhatsappJumpLinkResponseBody
import com.renvovia.business.entrance.EntranceCallback
import com.renvovia.user.login.brand.activity.LoginBrandActivity
import com.renvovia.user.main.viewmodel.UserMainViewModel
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnEach
import io.reactivex.rxjava3.schedulers.Schedulers
import login.LoginCache
import net.gardanex.ErrorHandlerHolder
import net.gardanex.ErrorHandlingObserver
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as RxMainScheduler
import app.net.interceptor2.TokenManager

class ModeObserver : ErrorHandlingObserver<Any> {

    val mode: Int
    val target: Any

    constructor(target: Any, handler: ErrorHandlerHolder, mode: Int) : super(handler) {
        this.mode = mode
        this.target = target
    }

    /**
     * This constructor fixes mode 2, so failures reach the function as null and successes arrive
     * as the user info body.
     */
    constructor(consumer: Function1<Any?, Unit>, handler: ErrorHandlerHolder) : super(handler) {
        mode = 2
        target = consumer
    }

    override fun onSubscribe(d: Disposable) {
        // In mode 0 the subscription is also registered with the view model through addDisposable.
        if (mode== 0){
            super.onSubscribe(d)
            val viewModel: UserMainViewModel = target as UserMainViewModel
            viewModel.addDisposable(d)
        }else{
            super.onSubscribe(d)
        }
    }

    override fun onError(e: Throwable) {
        if (mode == 0) {
            super.onError(e)
            val viewModel: UserMainViewModel = target as UserMainViewModel
            // errorState gets false after a failed login and true after a successful one.
            viewModel.errorState.postValue(false)
        } else if (mode== 2){
            super.onError(e)
            val callback : Function1<Any?, Unit> = target as Function1<Any?, Unit>
            callback.invoke(null)
        }else{
            super.onError(e)
        }
    }

    override fun onNext(respBody: Any) {
        when(mode){
            0 -> {
                val loginResponseBody = respBody as VLoginResponseBody

                // 登录后的后续处理：后台执行，主线程回调
                val source = io.reactivex.rxjava3.internal.operators.observable.e_2(MultiCallbackAdapter(15), 0)
                    .flatMap(TokenManager.loadUserInfo, false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(RxMainScheduler.mainThread())
                ObservableDoOnEach(source, TokenManager.onLoginSuccess, Functions.emptyConsumer<Any?>(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                    .doOnError(TokenManager.onError)
                    .subscribe(TokenManager.onLogoutResult, TokenManager.onLogoutResult)
                val viewModel: UserMainViewModel = target as UserMainViewModel
                viewModel.errorState.postValue(true)
            }
            1 -> {
                val response = respBody as WhatsappJumpLinkResponseBody
                // TextUtils.isEmpty treats null and "" alike, so the callback runs only for a
                // non-empty redirect URL.
                if (!TextUtils.isEmpty(response.redirectUrl)) {
                    val nextStep: String = response.redirectUrl!!
                    val viewModel: EntranceCallback = target as EntranceCallback
                    viewModel.onResult(nextStep)
                }
            }
            2 -> {
                val response = respBody as GetUserInfoResponseBody
                val callback : Function1<Any?, Unit> = target as Function1<Any?, Unit>
                callback.invoke(response)
            }
            else -> {
                // The config is stored in LoginCache before setupLoginTypes is called.
                val response = respBody as LoginInitConfigResponseBody
                LoginCache.loginInitConfig = response
                val viewModel: LoginBrandActivity = target as LoginBrandActivity
                viewModel.setupLoginTypes()
            }
        }
    }
}
