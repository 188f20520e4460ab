package com.renvovia.android.domain.home

import com.renvovia.android.domain.home.dto.HomeDto

/**
 * Home data tagged with where it came from: 0 the cache, 1 the default data, 2 the personalised
 * data from the network.
 */
data class HomeData(val dto: HomeDto, val dataSource: Int)
