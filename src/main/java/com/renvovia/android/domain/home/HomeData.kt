package com.renvovia.android.domain.home

import com.renvovia.android.domain.home.dto.HomeDto

/**
 * Home data tagged with its source: 1 for the default data, 2 for data from the network.
 */
data class HomeData(val dto: HomeDto, val status: Int)
