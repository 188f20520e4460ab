package com.renvovia.goods.list.api;

import com.renvovia.basemodule.goods.BaseGoodsApi;
import com.renvovia.business.body.list.AddWishListInfoResponseBody;
import com.renvovia.common.net.model.HttpResponse;

import kt.f_2;
import kt.t_2;

import xr.m;

/**
 * Extends BaseGoodsApi, so callers get its goods endpoints plus the wish-list info request below.
 */
public interface ListApi extends BaseGoodsApi {

    @f_2("/api/v2/shop/item/wish")
    m<HttpResponse<AddWishListInfoResponseBody>> getAddWishListInfo(@t_2("wp") String wp, @t_2("previewTime") String previewTime);
}
