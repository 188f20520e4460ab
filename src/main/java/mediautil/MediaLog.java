/*
 * Static helper that writes debug messages to logcat under one fixed tag; it cannot be
 * instantiated.
 */
package mediautil;

import android.util.Log;

public final class MediaLog {

    private static final String TAG = "MediaCodecAdapter";

    private MediaLog() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
