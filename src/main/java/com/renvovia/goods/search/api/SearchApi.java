/*
 * Declares two Retrofit calls for image search: one posts a request body and returns matching
 * goods, the other uploads an image as a single multipart part. Both send a DomainName header, and
 * only the search call also sends a WRITE_TIMEOUT header.
 */
package com.renvovia.goods.search.api;

import com.renvovia.business.body.search.SearchImageListRequestBody;
import com.renvovia.business.body.search.SearchImageListResponseBody;
import com.renvovia.business.body.search.UploadSearchImageResponseBody;
import com.renvovia.common.net.model.HttpResponse;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import okhttp3.MultipartBody;

import io.reactivex.rxjava3.core.Observable;

public interface SearchApi {
    @Headers({"DomainName: domain_name_new_api", "WRITE_TIMEOUT:30000"})
    @POST("/n/api/v1/shop/item/image/mainSearch")
    Observable<HttpResponse<SearchImageListResponseBody>> searchImageListData(@Body SearchImageListRequestBody searchImageListRequestBody);

    /**
     * The upload sends only the DomainName header, without the write-timeout value given to the
     * search call.
     */
    @Headers("DomainName: domain_name_new_api")
    @Multipart
    @POST("/n/api/v1/shop/item/image/upload")
    Observable<HttpResponse<UploadSearchImageResponseBody>> uploadSearchImage(@Part MultipartBody.Part part);
}
