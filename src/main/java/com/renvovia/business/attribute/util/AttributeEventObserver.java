/*
 * Terminal observer for each event report. Because onError is implemented, a failed report ends
 * here instead of reaching RxJava's global error handler, and since onNext casts each item,
 * upstream must emit HttpResponse.
 */
package com.renvovia.business.attribute.util;

import androidx.annotation.NonNull;

import com.renvovia.common.net.model.HttpResponse;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.core.Observer;

public final class AttributeEventObserver implements Observer {
    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onNext(@NonNull Object t) {
        HttpResponse<Object> response = (HttpResponse) t;
    }

    @Override
    public final void onError(@NonNull Throwable e) {
        e.getMessage();
    }

    @Override
    public final void onComplete() {

    }
}
