/*
 * Wraps each HomeDto as HomeData with dataSource 1, which SourceDedupCollector handles as default
 * data, and forwards it downstream.
 */
package com.renvovia.android.domain.home

import com.renvovia.android.domain.home.dto.HomeDto
import kotlinx.coroutines.flow.FlowCollector

// 默认数据包装为 HomeData 后发射
class HomeDtoMapper(val downstream: FlowCollector<HomeData>) : FlowCollector<HomeDto> {
    override suspend fun emit(value: HomeDto) {
        downstream.emit(HomeData(value, 1))
    }

}
