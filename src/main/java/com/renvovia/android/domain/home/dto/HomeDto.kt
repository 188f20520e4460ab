package com.renvovia.android.domain.home.dto

import androidx.annotation.Keep

/**
 * The home page as the backend sends it: the module list, and the notice module that is shown
 * above it.
 */
@Keep
data class HomeDto(
    val moduleList: List<HomeModule>?,
    val notification: HomeModule?
)
