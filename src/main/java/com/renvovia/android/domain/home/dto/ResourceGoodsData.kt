package com.renvovia.android.domain.home.dto

import com.renvovia.business.body.recommend.RecommendGoodsItemResponseBody

/**
 * A goods entry of a module's display list; it carries the fields of a recommended goods.
 */
typealias ResourceGoodsData = RecommendGoodsItemResponseBody
