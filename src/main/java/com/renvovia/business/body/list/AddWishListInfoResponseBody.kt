package com.renvovia.business.body.list

import java.io.Serializable

/**
 * Body of ListApi.getAddWishListInfo; the screens keep the whole response and read no field of it.
 */
class AddWishListInfoResponseBody : Serializable
