/*
 * Suspends while collecting the fragment's view-model eventFlow, handing each emitted event to a
 * GoodsDetailFlowCollector built for this fragment with code 1.
 */
package com.renvovia.details.upgrade.fragment

import kotlinx.coroutines.CoroutineScope

class ViewModelFlowCollector(private val fragment: GoodsDetailFragment) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        GoodsDetailFragment.viewModelOf(fragment).eventFlow.collect(GoodsDetailFlowCollector(fragment, 1))
    }
}
