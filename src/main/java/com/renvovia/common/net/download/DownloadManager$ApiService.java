package com.renvovia.common.net.download;

import kt.f_2;
import kt.w_2;
import kt.y_2;

import okhttp3.ResponseBody;

import rx.RxObservable;

/**
 * Retrofit service for DownloadClient.download2; each call passes its own url.
 */
interface DownloadManager$ApiService {
    @f_2
    @w_2
    RxObservable<ResponseBody> download(@y_2 String url);
}
