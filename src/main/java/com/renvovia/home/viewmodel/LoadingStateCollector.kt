/*
 * Routes each home data emission by its dataSource. Status 2 ends the refresh and sets the
 * first-load flag, while other statuses feed the module list only until that flag is set. The flag
 * lives in a one-element array so the caller that passed it in sees the change.
 */
package com.renvovia.home.viewmodel

import com.renvovia.android.domain.home.HomeData
import com.renvovia.android.libray.paging.LoadStates
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Updates the refresh indicator and the module list as home data arrives;
 * firstLoaded[0] is set once status 2 has been received.
 */
class LoadingStateCollector(private val firstLoaded: BooleanArray, private val viewModel: NewBrandHomeViewModel) :
    FlowCollector<HomeData> {
    override suspend fun emit(value: HomeData) {
        // A fresh HomeDtoCollector is made for every emission; it keeps no state of its own.
        val homeDtoCollector = HomeDtoCollector(viewModel)
        when (value.dataSource) {
            0 -> {
                // Source 0 with a null DTO is skipped entirely, so the paging load state is left
                // as it was.
                if (!firstLoaded[0] && value.dto != null) {
                    viewModel.isRefreshing.update { true }
                    homeDtoCollector.addHomeDto(value)
                    viewModel.homeRepository.pagingState.update {
                        it.copy(loadStates = LoadStates.loaded)
                    }
                }
            }
            2 -> {
                viewModel.isRefreshing.update { false }
                homeDtoCollector.addHomeDto(value)
                firstLoaded[0] = true
            }
            else -> {
                if (!firstLoaded[0]) {
                    viewModel.isRefreshing.update { true }
                    homeDtoCollector.addHomeDto(value)
                }
            }
        }
    }
}
