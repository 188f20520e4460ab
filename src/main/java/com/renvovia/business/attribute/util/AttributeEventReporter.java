package com.renvovia.business.attribute.util;

import app.storage.MultiCallback;
import callback.RetryHandler;

import com.renvovia.business.attribute.body.AttributeRequestBody;
import com.renvovia.common.net.NetInitializer;
import com.renvovia.common.net.RetrofitHelper;

import io.reactivex.rxjava3.internal.operators.observable.ObservableRetryWhen;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.core.Observable;

public final class AttributeEventReporter {
    public static volatile AttributeEventReporter instance;

    public final void reportEvent(AttributeRequestBody i_requestData) {
        // A one-element array lets the retry handler update the count across attempts while the
        // reference stays final.
        final int[] i_retryTimes = {0};
        boolean enabled = RetrofitHelper.enabled;
        Observable observable = ((AttributeNetManager$ApiService) NetInitializer.instance.client.b(AttributeNetManager$ApiService.class))
                .logEvent(i_requestData).f(new MultiCallback(29), false);
        // The handler gets this reporter and the shared counter, so all retries of one report see
        // the same count.
        RetryHandler retryHandler = new RetryHandler(9, this, i_retryTimes);
        Observable retryObservable = new ObservableRetryWhen(observable, retryHandler);
        Scheduler scheduler = Schedulers.io();
        // Subscription and delivery both use the same scheduler, Schedulers.io().
        retryObservable.n(scheduler).k(scheduler).subscribe(new AttributeEventObserver());
    }
}
