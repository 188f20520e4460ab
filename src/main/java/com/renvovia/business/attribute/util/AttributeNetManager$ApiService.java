package com.renvovia.business.attribute.util;

import com.renvovia.business.attribute.body.AttributeRequestBody;
import com.renvovia.common.net.model.HttpResponse;

import kt.a_2;
import kt.o_2;

import xr.m;

interface AttributeNetManager$ApiService {
    /**
     * Response data is typed Object, so callers get no structured result.
     */
    @o_2("/api/buyer/ug/app/eventreport")
    m<HttpResponse<Object>> logEvent(@a_2 AttributeRequestBody httpRequestData);
}
