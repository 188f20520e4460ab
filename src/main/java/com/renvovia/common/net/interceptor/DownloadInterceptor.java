/*
 * Swaps the body of each response passing through for a ProgressResponseBody that holds the
 * network body as its delegate.
 */
package com.renvovia.common.net.interceptor;

import androidx.annotation.NonNull;

import com.renvovia.common.net.download.ProgressResponseBody;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Wraps every download response body so that reading it reports the progress (ProgressSource).
 */
public final class DownloadInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ProgressResponseBody body = new ProgressResponseBody();
        body.delegate = response.body();
        // newBuilder keeps the code, headers and request; only the body is replaced.
        return response.newBuilder().body(body).build();
    }
}
