/*
 * Declares the Retrofit endpoints for image search. The first posts a search request, the second
 * posts an object-detection request, and the third uploads an image as one multipart part. Each
 * call returns an RxJava Observable of a typed HttpResponse.
 */
package com.renvovia.dynamic.image.search.api;

import com.renvovia.business.body.search.SearchImageListRequestBody;
import com.renvovia.business.body.search.SearchImageListResponseBody;
import com.renvovia.business.body.search.UploadSearchImageResponseBody;
import com.renvovia.common.net.model.HttpResponse;
import com.renvovia.dynamic.image.search.bean.SegformerRequestBody;
import com.renvovia.dynamic.image.search.bean.SegformerResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import okhttp3.MultipartBody;

import io.reactivex.rxjava3.core.Observable;

public interface SearchApi {
    /**
     * The header strings are sent as given with each request. Only the search call adds
     * WRITE_TIMEOUT with the value 30000.
     */
    @Headers({"DomainName: domain_name_new_api", "WRITE_TIMEOUT:30000"})
    @POST("/n/api/v1/shop/item/image/mainSearch")
    Observable<HttpResponse<SearchImageListResponseBody>> searchImageListData(@Body SearchImageListRequestBody searchImageListRequestBody);

    @Headers({"DomainName: domain_name_new_api"})
    @POST("/n/api/buyer/sr/js/predictions/object-detection")
    Observable<HttpResponse<SegformerResponseBody>> segformerImageSegmentation(@Body SegformerRequestBody segformerRequestBody);

    @Headers({"DomainName: domain_name_new_api"})
    @Multipart
    @POST("/n/api/v1/shop/item/image/upload")
    Observable<HttpResponse<UploadSearchImageResponseBody>> uploadSearchImage(@Part MultipartBody.Part part);
}
