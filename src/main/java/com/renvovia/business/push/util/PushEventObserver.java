/*
 * Turns the result of one push-event upload into a pushReport event through
 * PushReporter.reportEvent. It sends the request body as JSON, a result flag of "1" or "0", and
 * the response code. The only state is the reporter and body captured at construction.
 * Subscription and completion are ignored, so each upload produces one report, from either onNext
 * or onError.
 */
package com.renvovia.business.push.util;

import com.google.gson.Gson;
import com.renvovia.business.push.body.PushRequestBody;
import com.renvovia.common.net.model.HttpResponse;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.core.Observer;

public final class PushEventObserver implements Observer {

    public final PushReporter reporter;
    public final PushRequestBody body;

    public PushEventObserver(PushReporter reporter, PushRequestBody body) {
        this.reporter = reporter;
        this.body = body;
    }

    @Override
    public final void onError(Throwable e) {
        e.getMessage();
        // A failed call has no response, so the result flag is "0" and the code is empty.
        PushReporter.reportEvent(this.reporter, new Gson().toJson(this.body), "0", "");
    }

    @Override
    public final void onNext(Object obj) {
        HttpResponse httpResponse = (HttpResponse) obj;
        boolean isSuccess = httpResponse.isSuccess();
        PushRequestBody pushRequestBody = this.body;
        final PushReporter pushReporter = this.reporter;
        if (isSuccess) {
            PushReporter.reportEvent(pushReporter, new Gson().toJson(pushRequestBody), "1", httpResponse.getCode().toString());
        } else {
            PushReporter.reportEvent(pushReporter, new Gson().toJson(pushRequestBody), "0", httpResponse.getCode().toString());
        }
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }
}
