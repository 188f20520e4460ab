/*
 * Retrofit download service: @Url lets each call supply the full address, and @Streaming keeps the
 * body from being buffered.
 */
package com.renvovia.common.net.download;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import okhttp3.ResponseBody;

import io.reactivex.rxjava3.core.Observable;

interface DownloadManager$ApiService {
    @GET
    @Streaming
    Observable<ResponseBody> download(@Url String url);
}
