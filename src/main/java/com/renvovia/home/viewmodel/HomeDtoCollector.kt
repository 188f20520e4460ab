/*
 * Keeps each non-null home DTO in the view model's list and rebuilds the module state from it;
 * data whose DTO is null changes nothing.
 */
package com.renvovia.home.viewmodel

import com.renvovia.android.domain.home.HomeData
import kotlinx.coroutines.flow.update

/**
 * Records incoming home data and rebuilds the module list from it.
 */
class HomeDtoCollector(private val viewModel: NewBrandHomeViewModel) : (HomeData) -> Unit {
    fun addHomeDto(it: HomeData) {
        val it_dto = it.dto
        if (it_dto != null) {
            viewModel.homeDtoList.add(it_dto)
            // The current list is ignored, so the built list replaces it rather than extending it.
            viewModel.moduleState.update { currentList ->
                NewBrandHomeViewModel.buildModuleList(viewModel, it.dto!!)
            }
        }
    }

    override fun invoke(p1: HomeData) = addHomeDto(p1)

}
