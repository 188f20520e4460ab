/*
 * Sends one attribute event per call, fire-and-forget. The request body is posted through the
 * service built from the shared Retrofit instance, each response is flat-mapped through
 * MultiCallback(29), failures are re-subscribed under RetryHandler, and the outcome goes to
 * AttributeEventObserver off the main thread.
 */
package com.renvovia.business.attribute.util;

import app.storage.MultiCallback;
import retry.RetryHandler;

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
        boolean enabled = RetrofitHelper.Companion.getMergeEnabled();
        Observable observable = NetInitializer.netHolder.retrofit.create(AttributeNetManager$ApiService.class)
                .logEvent(i_requestData).flatMap(x -> (io.reactivex.rxjava3.core.ObservableSource) new MultiCallback(29).apply(x));
        // A fresh handler per report, so each report's retries are counted from zero.
        RetryHandler retryHandler = new RetryHandler();
        // retryWhen re-subscribes the whole chain, so each retry repeats the HTTP request itself
        // and not just the flatMap step.
        Observable retryObservable = new ObservableRetryWhen(observable, retryHandler);
        Scheduler scheduler = Schedulers.io();
        // Subscription and delivery both use the same scheduler, Schedulers.io().
        retryObservable.subscribeOn(scheduler).observeOn(scheduler).subscribe(new AttributeEventObserver());
    }
}
