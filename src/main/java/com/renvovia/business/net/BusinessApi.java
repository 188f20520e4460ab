package com.renvovia.business.net;

import com.renvovia.business.body.user.UserMainInfoDto;
import com.renvovia.common.net.model.HttpResponse;

import kt.f_2;
import kt.k_2;

import xr.m;

/**
 * Fetches the user's main info, wrapped in an HttpResponse.
 */
public interface BusinessApi {
    @f_2("/n/api/buyer/mk/me/getMeInfo")
    @k_2("DomainName: domain_name_new_api")
    m<HttpResponse<UserMainInfoDto>> getUserInfo();
}
