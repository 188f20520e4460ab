package com.renvovia.business.body.recommend

import androidx.annotation.Keep

/**
 * Request of the order detail page's recommendations.
 */
@Keep
class OrderDetailRecommendRequestBody
