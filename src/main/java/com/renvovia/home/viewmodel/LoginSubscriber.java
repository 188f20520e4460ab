/*
 * RxJava observer for a login request. onSubscribe registers the subscription with the
 * HomeViewModel. onNext passes the returned token and user number to TokenManager and then runs
 * the success action. onError lets the base error handling run first and then runs the error
 * action.
 */
package com.renvovia.home.viewmodel;

import com.renvovia.business.body.user.VLoginResponseBody;
import com.renvovia.home.view.CheckTokenApplyAction;

import io.reactivex.rxjava3.disposables.Disposable;

import app.net.interceptor2.TokenManager;
import net.gardanex.ErrorHandlingObserver;
import net.gardanex.ErrorHandlerHolder;

public final class LoginSubscriber extends ErrorHandlingObserver {
    public final CheckTokenApplyAction successCallback;
    public final CheckTokenApplyAction errorCallback;
    public final HomeViewModel model;

    public LoginSubscriber(HomeViewModel homeViewModel, ErrorHandlerHolder errorHandlerHolder, CheckTokenApplyAction checkTokenApplyAction, CheckTokenApplyAction checkTokenApplyAction2) {
        super(errorHandlerHolder);
        this.model = homeViewModel;
        this.successCallback = checkTokenApplyAction;
        this.errorCallback = checkTokenApplyAction2;
    }

    @Override
    public final void onError(Throwable th) {
        // The base handler runs before the error action, so its handling is done by the time the
        // action continues the flow.
        super.onError(th);
        this.errorCallback.apply();
    }

    @Override
    public final void onNext(Object obj) {
        VLoginResponseBody vLoginResponseBody = (VLoginResponseBody) obj;
        // This order is kept: the response's vtoken and userNo go to clearUserInfo, then
        // onTokenInvalid is called, and only then does the success action run.
        TokenManager.Companion.clearUserInfo(vLoginResponseBody.getVtoken(), vLoginResponseBody.getUserNo());
        TokenManager.Companion.onTokenInvalid();
        this.successCallback.apply();
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        super.onSubscribe(disposable);
        // Adding the disposable to the model ties this request to the model's list of disposables.
        this.model.addDisposable(disposable);
    }
}
