/*
 * Wraps a blocking image-file fetch for one key as an RxJava source. As a Single it emits the
 * fetched File. As an Observable it emits a (key, File) Pair and then completes. This lets several
 * sources be merged and their results told apart by key, as InstagramStoriesObserver does.
 */
package com.renvovia.business.util;

import android.content.Context;
import android.util.Pair;

import app.image2.MultiDelegate;

import java.io.File;
import java.util.concurrent.ExecutionException;

import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;

public final class CachedFileSource implements ObservableOnSubscribe, SingleOnSubscribe {
    public final int mode;
    public final Context context;
    public final String key;

    public CachedFileSource(Context context, String key, int mode) {
        this.mode = mode;
        this.key = key;
        this.context = context;
    }

    @Override
    public void subscribe(SingleEmitter singleSink) throws InterruptedException, ExecutionException {
        // get() blocks the subscribing thread until the file request finishes. Its exceptions are
        // thrown out of subscribe, and Single.create turns them into an error signal.
        File file = MultiDelegate.getInstance().buildSizedRequest(this.context, this.key).get();
        singleSink.onSuccess(file);
    }

    @Override
    public void subscribe(ObservableEmitter emitterSink) {
        // Mode 0 and every other mode take the same steps.
        switch (this.mode) {
            case 0:
                String key = this.key;
                Context context = this.context;
                try {
                    emitterSink.onNext(new Pair(key, MultiDelegate.getInstance().buildSizedRequest(context, key).get()));
                } catch (Exception ignored) {
                }
                emitterSink.onComplete();
                break;
            default:
                String otherKey = this.key;
                Context otherContext = this.context;
                try {
                    emitterSink.onNext(new Pair(otherKey, MultiDelegate.getInstance().buildSizedRequest(otherContext, otherKey).get()));
                } catch (Exception ignored) {
                }
                emitterSink.onComplete();
                break;
        }
    }

    public CachedFileSource(Context context, String key) {
        this.mode = 2;
        this.context = context;
        this.key = key;
    }
}
