package com.renvovia.home.viewmodel;

import io.reactivex.rxjava3.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import net.gardanex.ErrorHandlerHolder;
import net.gardanex.ErrorHandlingObserver;

/**
 * Ends the home page's user info request: onSuccess after a response, onFailed after the base
 * error handling.
 */
public final class UserInfoObserver extends ErrorHandlingObserver {
    public final HomeViewModel model;
    public final Function0<Unit> onSuccess;
    public final Function0<Unit> onFailed;

    public UserInfoObserver(HomeViewModel homeViewModel, ErrorHandlerHolder errorHandlerHolder, Function0<Unit> onSuccess, Function0<Unit> onFailed) {
        super(errorHandlerHolder);
        this.model = homeViewModel;
        this.onSuccess = onSuccess;
        this.onFailed = onFailed;
    }

    @Override
    public final void onError(Throwable th) {
        super.onError(th);
        this.onFailed.invoke();
    }

    @Override
    public final void onNext(Object obj) {
        this.onSuccess.invoke();
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        super.onSubscribe(disposable);
        // The model disposes of the request together with its other ones.
        this.model.addDisposable(disposable);
    }
}
