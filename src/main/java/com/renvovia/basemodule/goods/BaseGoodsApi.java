package com.renvovia.basemodule.goods;

import com.renvovia.common.net.model.HttpResponse;

import kt.b_2;
import kt.f_2;
import kt.t_2;

import xr.m;

/**
 * Wish-list endpoints. Removal takes the goods id as an int, and the count call unwraps to an
 * Integer body.
 */
public interface BaseGoodsApi {
    @b_2("/api/v2/shop/item/wish")
    m<HttpResponse> removeWishList( @t_2("goodsId") int i_goodsId );

    @f_2("/api/v2/shop/item/wish/count")
    m<HttpResponse<Integer>> getWishListCount();
}
