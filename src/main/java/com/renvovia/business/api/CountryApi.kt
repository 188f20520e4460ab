package com.renvovia.business.api

import am.m_2

import com.renvovia.business.body.CountryProperties
import com.renvovia.common.net.model.HttpResponse

import xn.f
import xn.t_2

interface CountryApi {
    /**
     * countryCode may be null; the body arrives as CountryProperties inside HttpResponse.
     */
    @f("/api/v1/shop/country/inform")
    fun getCountryCurrencyInfo(
        @t_2("countryCode") countryCode: String?,
    ): m_2<HttpResponse<CountryProperties>>
}
