package com.renvovia.library;

import android.os.Binder;
import android.os.IBinder;

/**
 * The service side of {@link CaptureListener}: a binder that hands itself to clients of the
 * same process.
 */
public abstract class TrackService extends Binder implements CaptureListener {

    public TrackService() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
