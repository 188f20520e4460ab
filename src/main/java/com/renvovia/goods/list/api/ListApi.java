/*
 * Declares a Retrofit endpoint that fetches wish-list add info as an RxJava stream, alongside the
 * shared goods API it extends.
 */
package com.renvovia.goods.list.api;

import com.renvovia.basemodule.goods.BaseGoodsApi;
import com.renvovia.business.body.list.AddWishListInfoResponseBody;
import com.renvovia.common.net.model.HttpResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.rxjava3.core.Observable;

public interface ListApi extends BaseGoodsApi {

    /**
     * Both arguments go out as the wp and previewTime query parameters on the GET request.
     */
    @GET("/api/v2/shop/item/wish")
    Observable<HttpResponse<AddWishListInfoResponseBody>> getAddWishListInfo(@Query("wp") String wp, @Query("previewTime") String previewTime);
}
