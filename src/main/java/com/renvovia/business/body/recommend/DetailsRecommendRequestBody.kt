package com.renvovia.business.body.recommend

import androidx.annotation.Keep

/**
 * Request of the goods detail page's recommendations.
 */
@Keep
class DetailsRecommendRequestBody
