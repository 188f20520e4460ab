/*
 * Casts each CacheResultBean's data to HomeDto and forwards it downstream as HomeData with
 * dataSource 2, the individuation branch in SourceDedupCollector.
 */
package com.renvovia.android.domain.home

import cache.result.CacheResultBean
import com.renvovia.android.domain.home.dto.HomeDto
import kotlinx.coroutines.flow.FlowCollector

class HomeNetResultMapper(
    val downstream: FlowCollector<HomeData>,
) :
     FlowCollector<CacheResultBean> {
    override suspend fun emit(value: CacheResultBean) {
        // The cast throws ClassCastException when data is not a HomeDto.
        downstream.emit(HomeData(value.data as HomeDto, 2))
    }


}
