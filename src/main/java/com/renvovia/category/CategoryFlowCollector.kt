/*
 * Routes each value sent to one collector into a brand category fragment, with the integer branch
 * choosing how the value is read. Branch 0 reads it as a load state that drives the fragment's
 * state layout, branch 1 as the category list handed to the adapter, and any other branch as
 * hot-word suppliers for the search entrance. Every branch casts without checking, so the
 * collected flow must emit only the type that matches its branch.
 */
package com.renvovia.category

import category.CategoryUiModel
import com.drake.statelayout.StateLayout
import com.renvovia.android.libray.paging.LoadStateError
import com.renvovia.android.libray.paging.LoadStates
import com.renvovia.category.databinding.FragmentBrandCategoryBinding
import kotlinx.coroutines.flow.FlowCollector
import app.home.recommend.WordTextSupplier

class CategoryFlowCollector(
    private val fragment: BrandCategoryFragment,
    private val branch: Int,
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        when (branch) {
            0 -> {
                value as LoadStates
                when (value) {
                    is LoadStateError -> {
                        // The error reaches the state layout only while the adapter shows no
                        // items; a null adapter or item list gives null rather than true, so
                        // nothing happens then.
                        if (fragment.adapter?.items?.isEmpty() == true) {
                            (fragment.binding as FragmentBrandCategoryBinding).stateLayout.i(value.error)
                        }
                    }

                    LoadStates.loaded -> {
                        val stateLayout: StateLayout = (fragment.binding as FragmentBrandCategoryBinding).stateLayout
                        stateLayout.g()
                    }

                    LoadStates.loadedEmpty -> {
                        val stateLayout: StateLayout = (fragment.binding as FragmentBrandCategoryBinding).stateLayout
                        stateLayout.h()
                    }
                }
            }

            1 -> {
                value as List<*>
                if (value.isNotEmpty()) {
                    // A non-empty list calls reportDataEnd on the pager first, while an empty list
                    // still goes on to initAdapter.
                    fragment.pager.reportDataEnd()
                }
                fragment.initAdapter(value as List<CategoryUiModel>)
            }

            else -> {
                val items = (value as List<WordTextSupplier>)
                if (items.isNotEmpty()) {
                    // The default word is the first one whose bean is flagged default, or null if
                    // none is; an empty list leaves both the default word and the entrance's hot
                    // words unchanged.
                    fragment.defaultHotWord = items.map { it.wordBean }.firstOrNull { it.isDefault }?.word
                    (fragment.binding as FragmentBrandCategoryBinding).searchEntrance.setHotWords(items)
                }
            }
        }
    }
}
