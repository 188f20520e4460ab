package com.renvovia.android.domain.home.dto

import androidx.annotation.Keep

/** One banner of a home module; a tap opens its jump URL. */
@Keep
data class Banner(val jumpUrl: String?)
