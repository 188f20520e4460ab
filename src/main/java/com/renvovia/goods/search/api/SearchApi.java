package com.renvovia.goods.search.api;

import com.renvovia.business.body.search.SearchImageListRequestBody;
import com.renvovia.business.body.search.SearchImageListResponseBody;
import com.renvovia.business.body.search.UploadSearchImageResponseBody;
import com.renvovia.common.net.model.HttpResponse;

import kt.a_2;
import kt.k_2;
import kt.l_2;
import kt.o_2;
import kt.q_2;

import okhttp3.MultipartBody;

import xr.m;

public interface SearchApi {
    /**
     * Both calls carry the domain_name_new_api header. Only this one also sets WRITE_TIMEOUT to
     * 30000.
     */
    @k_2({"DomainName: domain_name_new_api", "WRITE_TIMEOUT:30000"})
    @o_2("/n/api/v1/shop/item/image/mainSearch")
    m<HttpResponse<SearchImageListResponseBody>> searchImageListData(@a_2 SearchImageListRequestBody searchImageListRequestBody);

    /**
     * The image is sent as a single multipart part, using the default write timeout rather than
     * the mainSearch override.
     */
    @k_2("DomainName: domain_name_new_api")
    @l_2
    @o_2("/n/api/v1/shop/item/image/upload")
    m<HttpResponse<UploadSearchImageResponseBody>> uploadSearchImage(@q_2 MultipartBody.Part part);
}
