package com.renvovia.business.api

import am.m_2

import com.renvovia.business.body.login.LoginInitConfigResponseBody
import com.renvovia.common.net.model.HttpResponse

import xn.f
import xn.k_2
import xn.t_2

interface LoginApi {
    /**
     * Uses the same domain_name_new_api annotation as ShareApi, so both calls resolve against one
     * domain key.
     */
    @f("/n/api/buyer/basic/login/initConfig")
    @k_2("DomainName: domain_name_new_api")
    fun loginInitConfig(
        @t_2("type") type: Int,
    ): m_2<HttpResponse<LoginInitConfigResponseBody>>
}
