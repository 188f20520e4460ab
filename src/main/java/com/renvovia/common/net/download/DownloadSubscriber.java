/*
 * Final observer for download2: a non-null listener gets each item through onData, and errors go
 * to errorConsumer.
 */
package com.renvovia.common.net.download;

import androidx.annotation.NonNull;

import net.gardanex.NetworkErrorHandler;

public final class DownloadSubscriber extends io.reactivex.rxjava3.observers.DisposableObserver<Object> {

    public DownloadListener2 listener;
    public NetworkErrorHandler errorConsumer;

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(@NonNull Throwable e) {
        // errorConsumer is not null-checked, so it must be set before subscribing, as download2
        // does.
        errorConsumer.handleError(e);
    }

    @Override
    public final void onNext(@NonNull Object o) {
        if (listener != null) {
            listener.onData(o);
        }
    }

    @Override
    public final void onStart() {
    }
}
