/*
 * LiveData that hands each set or posted value to one observer. Every observer is wrapped in a
 * SingleEventObserver, and each write raises a shared pending flag that the first wrapper clears.
 */
package com.renvovia.common.mvvm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SingleLiveEvent<T> extends MutableLiveData<T> {

    public final AtomicBoolean pending = new AtomicBoolean(false);

    // Starts with FALSE as its value; the argument is not used.
    @SuppressWarnings("unchecked")
    public SingleLiveEvent(int flags) {
        // The super constructor stores this value without calling setValue, so pending stays false
        // and the wrappers drop it.
        super((T) Boolean.FALSE);
    }

    public SingleLiveEvent() {
    }

    @Override
    public final void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, new SingleEventObserver<>(this, observer));
    }

    @Override
    public final void postValue(T o) {
        pending.set(true);
        super.postValue(o);
    }


    @Override
    public final void setValue(@Nullable T t) {
        pending.set(true);
        super.setValue(t);
    }
}
