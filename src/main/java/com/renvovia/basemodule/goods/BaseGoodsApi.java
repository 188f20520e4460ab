/*
 * Retrofit wish-list calls: one deletes a goods by its goodsId query parameter and the other
 * fetches the count, and each request runs only when its Observable is subscribed.
 */
package com.renvovia.basemodule.goods;

import com.renvovia.common.net.model.HttpResponse;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.rxjava3.core.Observable;

public interface BaseGoodsApi {
    @DELETE("/api/v2/shop/item/wish")
    Observable<HttpResponse> removeWishList( @Query("goodsId") int i_goodsId );

    @GET("/api/v2/shop/item/wish/count")
    Observable<HttpResponse<Integer>> getWishListCount();
}
