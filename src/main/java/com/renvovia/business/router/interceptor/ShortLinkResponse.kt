/*
 * Response payload whose accessUrl is the resolved short-link target.
 */
package com.renvovia.business.router.interceptor

import androidx.annotation.Keep

@Keep
data class ShortLinkResponse(
    val accessUrl: String,
)
