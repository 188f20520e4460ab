package com.renvovia.user.main.viewmodel;

import com.renvovia.common.net.model.HttpResponse;

import android.app.Application;

import apiclient.ApiClientFactory;

import app.context.AppContext;

import com.renvovia.android.domain.user.impl.SaveLanguageHelper;
import com.renvovia.android.domain.user.model.TokenModel;
import com.renvovia.common.mvvm.MvvmBaseViewModel;
import com.renvovia.common.mvvm.SingleLiveEvent;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import viewmodel.CategoryListViewModel;

import observer.ModeObserver;

import io.reactivex.rxjava3.core.Observable;

public class UserMainViewModel extends MvvmBaseViewModel<CategoryListViewModel> {
    public final SingleLiveEvent loadState = new SingleLiveEvent();
    public final SingleLiveEvent<Boolean> errorState = new SingleLiveEvent<>(0);

    public UserMainViewModel(Application application) {
        super(application, new CategoryListViewModel(new ApiClientFactory()));
    }

    public final void fetchUser() {
        SaveLanguageHelper helper = SaveLanguageHelper.INSTANCE;
        // getValue() is used unchecked, so the token model must hold a value before fetchUser
        // runs.
        Observable subscribe = SaveLanguageHelper.getTokenModel().requestVLogin();
        Scheduler scheduler = Schedulers.io();
        // Subscription and delivery share one scheduler; a failure reaches the observer's onError.
        subscribe.subscribeOn(scheduler).observeOn(scheduler).map(response -> ((HttpResponse) response).getData()).subscribe(new ModeObserver(this, AppContext.getErrorHandlerHolder(), 0));
    }
}
