package com.renvovia.common.mvvm;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

/**
 * LiveData that may be set from any thread: on the main thread the value is set at once, elsewhere
 * it is posted to the main thread.
 */
public class SafeLiveData<T> extends MutableLiveData<T> {
    @Override
    public void setValue(T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.setValue(value);
        } else {
            super.postValue(value);
        }
    }
}
