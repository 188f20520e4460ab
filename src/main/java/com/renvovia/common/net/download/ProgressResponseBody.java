/*
 * Wraps delegate, passing through its length and type, and reads its bytes through a
 * ProgressSource so that each read emits progress.
 */
package com.renvovia.common.net.download;

import androidx.annotation.NonNull;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

public final class ProgressResponseBody extends ResponseBody {

    public BufferedSource bufferedSource;

    public ResponseBody delegate;

    @Override
    public final long contentLength() {
        return delegate.contentLength();
    }

    @Override
    public final MediaType contentType() {
        return delegate.contentType();
    }

    @NonNull
    @Override
    public final BufferedSource source() {
        // Wrapped once and cached, so repeated source() calls share one ProgressSource and its
        // running byte count; delegate must be set first.
        if (bufferedSource == null) {
            final BufferedSource source = delegate.source();
            bufferedSource = Okio.buffer(new ProgressSource(this, source));
        }
        return bufferedSource;
    }


}
