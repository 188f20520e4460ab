package com.renvovia.dynamic.image.search.api;

import com.renvovia.business.body.search.SearchImageListRequestBody;
import com.renvovia.business.body.search.SearchImageListResponseBody;
import com.renvovia.business.body.search.UploadSearchImageResponseBody;
import com.renvovia.common.net.model.HttpResponse;
import com.renvovia.dynamic.image.search.bean.SegformerRequestBody;
import com.renvovia.dynamic.image.search.bean.SegformerResponseBody;

import kt.a_2;
import kt.k_2;
import kt.l_2;
import kt.o_2;
import kt.q_2;

import okhttp3.MultipartBody;

import xr.m;

public interface SearchApi {
    /**
     * Only this call carries the WRITE_TIMEOUT:30000 entry, so changing that entry leaves the
     * upload and segmentation calls untouched.
     */
    @k_2({"DomainName: domain_name_new_api", "WRITE_TIMEOUT:30000"})
    @o_2("/n/api/v1/shop/item/image/mainSearch")
    m<HttpResponse<SearchImageListResponseBody>> searchImageListData(@a_2 SearchImageListRequestBody searchImageListRequestBody);

    @k_2({"DomainName: domain_name_new_api"})
    @o_2("/n/api/buyer/sr/js/predictions/object-detection")
    m<HttpResponse<SegformerResponseBody>> segformerImageSegmentation(@a_2 SegformerRequestBody segformerRequestBody);

    /**
     * Sends exactly one multipart part per call. It uses the same domain entry as the other two
     * calls, without a WRITE_TIMEOUT value.
     */
    @k_2({"DomainName: domain_name_new_api"})
    @l_2
    @o_2("/n/api/v1/shop/item/image/upload")
    m<HttpResponse<UploadSearchImageResponseBody>> uploadSearchImage(@q_2 MultipartBody.Part part);
}
