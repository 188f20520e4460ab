package com.renvovia.library;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Turns the binder of a connected tracking service into its {@link CaptureListener}.
 */
public final class BeeStub {

    private BeeStub() {
    }

    public static CaptureListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(CaptureListener.DESCRIPTOR);
        if (local instanceof CaptureListener) {
            return (CaptureListener) local;
        }
        throw new IllegalStateException("tracking service binder is not local: " + binder);
    }
}
