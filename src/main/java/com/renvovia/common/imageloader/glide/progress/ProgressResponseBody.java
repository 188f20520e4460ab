/*
 * ResponseBody wrapper that reports the wrapped body's length and media type unchanged and reads
 * its bytes through a DownloadSpeedSource. The static main-looper Handler is created when the
 * class loads.
 */
package com.renvovia.common.imageloader.glide.progress;

import android.os.Handler;
import android.os.Looper;

import callback.ProgressCallback;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

public final class ProgressResponseBody extends ResponseBody {
    public String url;
    public ProgressCallback mListener;
    public ResponseBody body;
    public okio.BufferedSource bufferedSource;
    public Response response;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final long contentLength() {
        return this.body.contentLength();
    }

    @Override
    public final MediaType contentType() {
        return this.body.contentType();
    }

    @Override
    public final BufferedSource source() {
        // Built once and cached, so every later source call returns the same buffered wrapper and
        // bytes already buffered are not lost by wrapping the raw source again.
        if (this.bufferedSource == null) {
            okio.BufferedSource source = this.body.source();
            BufferedSource upstream = Okio.buffer(new DownloadSpeedSource(this, source));
            this.bufferedSource = upstream;
        }

        return this.bufferedSource;
    }
}
