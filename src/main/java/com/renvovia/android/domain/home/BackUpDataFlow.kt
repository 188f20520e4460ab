/*
 * Returns a flow that wraps the given home data when it is present, otherwise the caller's default
 * flow.
 */
package com.renvovia.android.domain.home

import com.renvovia.android.domain.home.dto.HomeDto
import com.renvovia.android.domain.me.impl.MeSwitchFlow
import kotlinx.coroutines.flow.Flow

fun backUpDataFlow(dto: HomeDto?, defaultFlow: Flow<Any?>): Flow<Any?> {
    if (dto != null) {
        return MeSwitchFlow(HomeData(dto, 0), 3)
    }

    return defaultFlow
}
