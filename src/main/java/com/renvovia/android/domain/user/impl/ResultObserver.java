package com.renvovia.android.domain.user.impl;

import net.gardanex.ErrorHandlerHolder;
import net.gardanex.ErrorHandlingObserver;

/**
 * Ends a request whose result was already taken on the way down; only errors are handled here,
 * by the shared error handler.
 */
public final class ResultObserver extends ErrorHandlingObserver {
    public final int requestCode;

    public ResultObserver(ErrorHandlerHolder errorHandlerHolder, int requestCode) {
        super(errorHandlerHolder);
        this.requestCode = requestCode;
    }

    @Override
    public void onNext(Object obj) {
    }
}
