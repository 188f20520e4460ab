package com.renvovia.business.body.user

/**
 * One entry of the return (refund) list returned by UserMainApi.getReturnList; afterSalesId opens
 * its refund detail page.
 */
class GetReturnListResponseBody(
    val afterSalesId: String? = null,
)
