/*
 * Keeps three SingleLiveEvent fields for the login screen and sends a phone verification-code
 * request through LoginApi. sendVerifyCode builds the request body and runs the call on the RxJava
 * io scheduler. It maps responses and errors through two MultiCallbackAdapter instances, then
 * attaches VerifyCodeHandler at subscription, LoginActionRunnable at finish and at disposal, and
 * VerifyCodeObserver for results. Each of these helpers is given this view model as its target.
 */
package com.renvovia.user.login.viewmodel;

import android.app.Application;

import androidx.credentials.f_2;

import app.adapter.MultiCallbackAdapter;

import app.context.AppContext;

import app.login3.LoginActionRunnable;
import app.login3.VerifyCodeHandler;
import app.login3.VerifyCodeObserver;

import com.renvovia.business.body.login.GetVerifyCodeRequestBody;
import com.renvovia.business.body.login.GetVerifyCodeResponseBody;
import com.renvovia.common.mvvm.MvvmBaseViewModel;
import com.renvovia.common.mvvm.SingleLiveEvent;
import com.renvovia.common.net.model.HttpResponse;
import com.renvovia.user.login.api.LoginApi;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnLifecycle;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.internal.observers.DisposableLambdaObserver;
import io.reactivex.rxjava3.core.Scheduler;

import com.renvovia.android.domain.user.model.LoginModel;

import apiclient.ApiClientFactory;

import io.reactivex.rxjava3.core.Observable;

import tracking.EventTracker;

public class LoginViewModel extends MvvmBaseViewModel<LoginModel> {

    public final SingleLiveEvent loadingState;
    public final SingleLiveEvent resultState;
    public final SingleLiveEvent toastState;

    public LoginViewModel(Application application) {
        super(application, new LoginModel(new ApiClientFactory()));
        this.loadingState = new SingleLiveEvent();
        this.resultState = new SingleLiveEvent(0);
        this.toastState = new SingleLiveEvent();
    }

    public final void sendVerifyCode(String phoneNumber) {
        GetVerifyCodeRequestBody getVerifyCodeRequestBody = new GetVerifyCodeRequestBody();
        String phoneStr = phoneNumber;
        getVerifyCodeRequestBody.setPhone(phoneStr);
        getVerifyCodeRequestBody.setPlatform(0);
        // The model's apiClient is cast to ApiClientFactory, which matches what the constructor
        // hands to LoginModel; a model built with another client would fail this cast.
        Observable<HttpResponse<GetVerifyCodeResponseBody>> httpservice = ((ApiClientFactory) ((LoginModel) this.holder).apiClient).createService(LoginApi.class).getVerifyCode(getVerifyCodeRequestBody);
        Scheduler scheduler = io.reactivex.rxjava3.schedulers.Schedulers.io();
        // onErrorReturn turns any upstream failure, including one thrown by the map step, into an
        // ordinary item, so results and failures both reach the observer through onNext.
        Observable observable = httpservice.subscribeOn(scheduler).observeOn(scheduler).map(new MultiCallbackAdapter(27)).onErrorReturn(new MultiCallbackAdapter(28));
        VerifyCodeHandler consumerfunction = new VerifyCodeHandler(this, 0);
        Action emptyAction = Functions.EMPTY_ACTION;
        // The lifecycle operator runs VerifyCodeHandler when a subscriber attaches, on the calling
        // thread, because subscribeOn sits upstream of it. doFinally runs
        // LoginActionRunnable(this, 0) once after completion, error or disposal.
        Observable source = new ObservableDoOnLifecycle(observable, consumerfunction, emptyAction).doFinally(new LoginActionRunnable(this, 0));
        LoginActionRunnable completeAction = new LoginActionRunnable(this, 1);
        Consumer errorConsumer = Functions.emptyConsumer();
        VerifyCodeObserver observer = new VerifyCodeObserver(this, AppContext.getErrorHandlerHolder(), 0);
        try {
            // DisposableLambdaObserver takes a subscribe hook and a dispose hook, so the empty
            // consumer runs at subscription and LoginActionRunnable(this, 1) runs only when the
            // subscription is disposed. The call returns right after wiring, and the request
            // itself proceeds on the io scheduler.
            source.subscribe(new DisposableLambdaObserver(observer, errorConsumer, completeAction));
        } catch (NullPointerException e1) {
            // A NullPointerException is rethrown unchanged so it is not wrapped a second time.
            throw e1;
        } catch (Throwable e1) {
            // 订阅失败时先上报异常，再包装为 NullPointerException 抛出
            f_2.z(e1);
            EventTracker.onError(e1);
            NullPointerException e2 = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            e2.initCause(e1);
            throw e2;
        }
    }
}
