/*
 * Runs the splash screen's background work. The constructor gives the base view model a
 * SplashModel wrapping a new ApiClientFactory, and requestDeepLinkPage reads that same client back
 * through holder to build the SplashApi call. That request runs on the io scheduler and is
 * resubscribed under RetryHandler's control. An error that outlasts the retries reaches
 * DeepLinkObserver as the item produced by onErrorReturn. finishSplash marks the end through
 * splashEnd. The static reportGoogleDeepLink fills a google_ddl_link log body with the app
 * version, country, a formatted timestamp and the three given beans.
 */
package com.renvovia.splash.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import apiclient.ApiClientFactory;

import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper;
import com.renvovia.business.body.log.LogRequestBody;
import com.renvovia.business.locale.CountryConfig;
import com.renvovia.common.mvvm.MvvmBaseViewModel;
import com.renvovia.common.mvvm.SingleLiveEvent;
import com.renvovia.splash.api.SplashApi;

import app.context.AppContext;

import app.device.EnvManager;

import func.IndexedFunction;

import io.reactivex.rxjava3.internal.operators.observable.ObservableRetryWhen;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import model.SplashModel;

import observer.DeepLinkObserver;
import observer.ViewModelConsumer;

import retry.RetryHandler;

import io.reactivex.rxjava3.core.Observable;

public class SplashViewModel extends MvvmBaseViewModel<SplashModel> {
    public final int timeoutSeconds = 60;

    @NonNull
    public final SingleLiveEvent splashEnd = new SingleLiveEvent();

    @NonNull
    public final SingleLiveEvent showAd = new SingleLiveEvent();

    @NonNull
    public final SingleLiveEvent deeplinkResult = new SingleLiveEvent();

    /**
     * The SplashModel built here becomes holder, and requestDeepLinkPage casts holder and its
     * apiClient back to these exact types, so both must stay as created.
     */
    public SplashViewModel(@NonNull Application application) {
        super(application, new SplashModel(new ApiClientFactory()));
    }

    public static void reportGoogleDeepLink(int i, LogRequestBody.S2sBean s2sBean, LogRequestBody.GetDeeplinkPageBean getDeeplinkPageBean, LogRequestBody.JumpBean jumpBean) {
        LogRequestBody logRequestBody = new LogRequestBody("google_ddl_link");
        logRequestBody.setAppVersion(EnvManager.getVersionName());
        logRequestBody.setResponseCode(i);
        CountryConfig countryConfig = CountryConfig.INSTANCE;
        logRequestBody.setCountryCode(CountryConfig.getCountryOrDefault());
        long currentTimeMillis = System.currentTimeMillis();
        // Values small enough to be seconds are scaled to milliseconds
        Date date = new Date(currentTimeMillis <= 9999999999L ? currentTimeMillis * 1000 : currentTimeMillis);
        logRequestBody.setTimestamp(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(date));
        logRequestBody.setS2s(s2sBean);
        logRequestBody.setGetDeeplinkPage(getDeeplinkPageBean);
        logRequestBody.setJump(jumpBean);
    }

    public final void finishSplash() {
        // LiveData's postValue, unlike setValue, may be called off the main thread and delivers
        // the value there.
        this.splashEnd.postValue(Boolean.TRUE);
    }

    public final void requestDeepLinkPage() {
        Observable observable = ((ApiClientFactory) ((SplashModel) this.holder).apiClient).create(SplashApi.class)
                .getRenvoviaDeepLinkPage(AppCacheHelper.getDeviceUid())
                .flatMap(r -> (Observable<String>) new IndexedFunction(26).apply(r), false);
        RetryHandler retryHandler = new RetryHandler();
        // attempts starts at 0 so this request's retry count begins fresh.
        retryHandler.attempts = 0;
        Observable retried = new ObservableRetryWhen(observable, retryHandler);
        Scheduler scheduler = Schedulers.io();
        // Both subscribeOn and observeOn use the same io scheduler, so the request and
        // DeepLinkObserver's callbacks run off the main thread.
        retried.subscribeOn(scheduler).observeOn(scheduler).doOnSubscribe(new ViewModelConsumer(this, 2))
                .onErrorReturn(new IndexedFunction(27)).subscribe(new DeepLinkObserver(this, AppContext.getContext(), 0));
    }
}
