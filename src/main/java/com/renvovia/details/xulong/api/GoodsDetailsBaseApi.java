/*
 * Retrofit declaration of the detail-page endpoints: stock-arrival notice, stored notify phone,
 * wish-list count and TordeRa collocation data. Each call returns an RxJava Observable of
 * HttpResponse, so no request is sent until something subscribes.
 */
package com.renvovia.details.xulong.api;

import com.renvovia.business.body.details.GoodsInfoReq;
import com.renvovia.business.body.details.TordeRaResponse;
import com.renvovia.common.net.model.HttpResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.rxjava3.core.Observable;

public interface GoodsDetailsBaseApi {
    @GET("/api/v1/shop/notice/arrivalReminder")
    Observable<HttpResponse<Object>> addGoodsStockNotify(@Query("goodsId") int goodsId, @Query("skuId") String skuId, @Query("phone") String phone);

    @GET("/api/v1/shop/notice/getPhone")
    Observable<HttpResponse<String>> getNotifyPhoneNum();

    @GET("/api/v2/shop/item/wish/count")
    Observable<HttpResponse<Integer>> getWishListCount();

    @Headers({"DomainName: domain_name_new_api"})
    @POST("/n/api/intention/v2/item/queryAllSkcCollocations")
    Observable<HttpResponse<TordeRaResponse>> getTordeRaData(@Body GoodsInfoReq goodsInfoReq);
}
