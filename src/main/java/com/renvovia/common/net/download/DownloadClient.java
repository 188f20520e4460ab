/*
 * Holds a lazily built Retrofit for streaming downloads and a static download2 that fetches a URL
 * on the IO scheduler. getInstance must run before download2, because only getInstance assigns the
 * static retrofit that download2 reads. Each emitted ResponseBody first goes through an
 * ActionCallback built from the listener. It then reaches a DownloadSubscriber, which passes it to
 * the listener's onData or sends errors to the app's network error handler.
 */
package com.renvovia.common.net.download;

import com.alibabacloud.rum.android.sdk.track.TrackInstrument;
import com.renvovia.ActionCallback;
import com.renvovia.common.net.interceptor.DownloadInterceptor;

import app.common.support.EndIconClickListener;
import app.context.AppContext;

import java.util.concurrent.TimeUnit;

import net.gardanex.ErrorHandlerHolder;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;

import io.reactivex.rxjava3.core.Observable;

import tracking.EventTracker;

import io.reactivex.rxjava3.core.Observable;

public final class DownloadClient {
    public static DownloadClient instance;
    public static Retrofit retrofit;

    // 单例
    public static DownloadClient getInstance() {
        if (instance == null) {
            DownloadClient downloadClient = new DownloadClient();
            // Requests go through DownloadInterceptor with a 20-second connect timeout;
            // TrackInstrument takes this builder and returns the client actually used.
            OkHttpClient.Builder client = new OkHttpClient.Builder()
                    .addInterceptor(new DownloadInterceptor())
                    .connectTimeout(20, TimeUnit.SECONDS);
            OkHttpClient okHttpClient = TrackInstrument.trackOkHttpBuilder(client);
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.client(okHttpClient);
            EndIconClickListener factory = new EndIconClickListener();
            // No converter factory is added; Retrofit's built-in converters handle the
            // ResponseBody return type of the download service.
            builder.addCallAdapterFactory(factory);
            builder.baseUrl(AppContext.baseUrl);
            retrofit = builder.build();
            instance = downloadClient;
        }
        return instance;
    }

    // 下载
    public static void download2(String url, final DownloadListener2 listener) {
        DownloadManager$ApiService service = retrofit.create(DownloadManager$ApiService.class);
        Observable<ResponseBody> observable = service.download(url);
        io.reactivex.rxjava3.core.Scheduler scheduler = io.reactivex.rxjava3.schedulers.Schedulers.io();
        // Subscription and delivery both use the IO scheduler, so onData runs off the main thread.
        Observable scheduled = observable.subscribeOn(scheduler).observeOn(scheduler);
        ActionCallback callback = new ActionCallback(listener, 10);
        io.reactivex.rxjava3.functions.Consumer consumer = io.reactivex.rxjava3.internal.functions.Functions.emptyConsumer();
        io.reactivex.rxjava3.functions.Action action = io.reactivex.rxjava3.internal.functions.Functions.EMPTY_ACTION;
        ErrorHandlerHolder errorHandlers = AppContext.getErrorHandlerHolder();
        DownloadSubscriber subscriber = new DownloadSubscriber();
        subscriber.errorConsumer = errorHandlers.errorHandler;
        subscriber.listener = listener;
        // Observable.subscribe may only throw NullPointerException. Other non-fatal failures are
        // tracked and then rethrown as the cause of one, while throwIfFatal rethrows fatal errors
        // directly.
        try {
            scheduled.doOnNext(callback).subscribe(subscriber);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(e);
            EventTracker.trackError(e);
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(e);
            throw npe;
        }
    }

}
