/*
 * Wraps a caller's observer so it sees a value only while the owning SingleLiveEvent's pending
 * flag is set; the first wrapper to clear that flag takes the emission.
 */
package com.renvovia.common.mvvm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

public final class SingleEventObserver<T> implements Observer<T> {
    public final SingleLiveEvent<T> event;
    public final Observer<? super T> observer;

    public SingleEventObserver(@NonNull SingleLiveEvent<T> event, @NonNull Observer<? super T> observer) {
        this.event = event;
        this.observer = observer;
    }

    @Override
    public final void onChanged(@Nullable T t) {
        if (event.pending.compareAndSet(true, false)) {
            observer.onChanged(t);
        }
    }
}
