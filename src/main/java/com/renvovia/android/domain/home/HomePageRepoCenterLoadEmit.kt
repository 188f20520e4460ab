/*
 * Wraps HomeData in a PagingRequest, with the last flag true when the dto has no module list.
 */
package com.renvovia.android.domain.home

import com.renvovia.android.libray.paging.PagingRequest
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any>.emitHomePage(it: HomeData) {
    emit(PagingRequest(8, it, false, it.dto.moduleList == null))
}
