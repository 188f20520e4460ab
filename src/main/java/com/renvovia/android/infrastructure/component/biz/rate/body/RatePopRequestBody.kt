package com.renvovia.android.infrastructure.component.biz.rate.body

import androidx.annotation.Keep

/**
 * Asks whether the rating pop-up should show on the page of [pageType].
 */
@Keep
data class RatePopRequestBody(
    val pageType: String?
)
