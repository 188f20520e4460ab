/*
 * Declares two Retrofit GET endpoints for an order's packages and the tracking of one of them.
 * Each returns an RxJava Observable of the response wrapped in HttpResponse.
 */
package com.renvovia.order.api;

import com.renvovia.business.bean.order.details.OrderDetailsPackagesListResponseBean;
import com.renvovia.business.bean.order.details.OrderDetailsTrackingInfoResponseBean;
import com.renvovia.common.net.model.HttpResponse;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Package and shipment tracking of an order.
 */
public interface OrderDetailsAPI {
    /**
     * Retrofit sends orderId as a query parameter, and leaves it out of the URL when it is null.
     */
    @GET("/n/api/trade/v1/order/packages")
    Observable<HttpResponse<OrderDetailsPackagesListResponseBean>> getOrderTrackingInfoList(@Query("orderId") String orderId);

    /**
     * Sends both values as query parameters, with queryType written as a decimal int.
     */
    @GET("/n/api/trade/v1/order/tracking")
    Observable<HttpResponse<OrderDetailsTrackingInfoResponseBean>> getOrderTrackingDetails(@Query("queryType") int queryType, @Query("id") String id);
}
