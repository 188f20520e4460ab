package com.renvovia.business.api

import com.renvovia.business.bean.ShareShortenResult
import com.renvovia.business.body.ShareShortenRequest
import com.renvovia.common.net.model.HttpResponse

import xn.a
import xn.k_2
import xn.o_2

interface ShareApi {
    @o_2("/n/api/node/share/shorten")
    @k_2("DomainName: domain_name_new_api")
    suspend fun shareShorten(
        @a requestBody: ShareShortenRequest
    ): HttpResponse<ShareShortenResult>
}
