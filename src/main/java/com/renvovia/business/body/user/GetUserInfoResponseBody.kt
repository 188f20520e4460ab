package com.renvovia.business.body.user

/**
 * Body of the user info request (BusinessApi.getUserInfo), as the user-info callbacks receive it.
 */
interface GetUserInfoResponseBody
