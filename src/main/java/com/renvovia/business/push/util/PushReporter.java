/*
 * Uploads push events and reports how each one went. sendEvent builds the API from the shared
 * Retrofit instance, posts the body on the IO scheduler and passes the response to a
 * PushEventObserver. That observer then calls reportEvent with the outcome. reportEvent puts the
 * serialized body, the "1"/"0" flag and the response code into a map and dispatches it as a
 * pushReport callback event for the current page.
 */
package com.renvovia.business.push.util;

import com.renvovia.android.library.bee.NBManager;
import com.renvovia.android.library.bee.page.PageManager;
import com.renvovia.business.push.body.PushRequestBody;
import com.renvovia.common.net.NetInitializer;
import com.renvovia.common.net.RetrofitHelper;
import com.renvovia.common.net.model.HttpResponse;
import com.renvovia.library.bean.NbEventBean;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;

import io.reactivex.rxjava3.core.Observable;

public final class PushReporter {
    public static volatile PushReporter instance;

    public static void reportEvent(PushReporter pushReporter, String requestParams, String requestResult, String ret) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("requestParams", requestParams);
        hashMap.put("requestResult", requestResult);
        hashMap.put("ret", ret);
        NBManager.getInstance().dispatchEvent(PageManager.pager, new NbEventBean("callback", Long.valueOf(System.currentTimeMillis()), null, "pushReport", null, null, null, null, null, null, null, null, hashMap, "app-ab60cf19", null));
    }

    public static PushReporter getInstance() {
        // The volatile field lets this unlocked read skip the lock once the instance exists. The
        // second check inside the lock stops two threads from each creating an instance.
        if (instance == null) {
            synchronized (PushReporter.class) {
                if (instance == null) {
                    instance = new PushReporter();
                }
            }
        }
        return instance;
    }

    public final void sendEvent(PushRequestBody pushRequestBody) {
        RetrofitHelper holder = NetInitializer.netHolder;
        Observable<HttpResponse<Object>> observable = holder.retrofit.create(PushNetManager$ApiService.class)
                .logEvent(pushRequestBody);
        Scheduler scheduler = Schedulers.io();
        observable.subscribeOn(scheduler).observeOn(scheduler).subscribe(new PushEventObserver(this, pushRequestBody));
    }
}
