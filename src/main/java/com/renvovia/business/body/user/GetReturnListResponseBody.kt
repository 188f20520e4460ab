package com.renvovia.business.body.user

/** One entry of the return (refund) list returned by UserMainApi.getReturnList. */
class GetReturnListResponseBody
