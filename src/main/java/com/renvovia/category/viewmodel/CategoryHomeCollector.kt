/*
 * Routes each value emitted by a flow into the state of a BrandCategoryViewModel, with the branch
 * fixed at construction by kind. With kind 0, a PagingRequest sets loadStateFlow to loaded or
 * loadedEmpty and rebuilds categories from categoryList followed by brandPromotionCategoryList,
 * and any other value is read as a LoadResultError and becomes a LoadStateError. With any other
 * kind, each value is cast to SearchShadingWordResponseBody, passed to SearchNavigator together
 * with hotWords, and its defaultWord is published on hotWordFlow.
 */
package com.renvovia.category.viewmodel

import category.CategoryUiModel
import com.renvovia.android.domain.goods.dto.CategoryHomeDto
import com.renvovia.android.libray.paging.LoadResultError
import com.renvovia.android.libray.paging.LoadStateError
import com.renvovia.android.libray.paging.LoadStates
import com.renvovia.android.libray.paging.PagingRequest
import com.renvovia.business.body.home.SearchShadingWordResponseBody
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import ui.SearchNavigator

/**
 * 分类主页的数据收集器：kind 为 0 时处理分类数据的加载结果，否则处理搜索底纹词
 */
class CategoryHomeCollector(
    val viewModel: BrandCategoryViewModel,
    val kind: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                when (value) {
                    is PagingRequest<*> -> {
                        val data = (value as PagingRequest<CategoryHomeDto>).data
                        viewModel.loadStateFlow.update { states ->
                            if (data?.categoryList == null || (data?.categoryList.isNullOrEmpty() && data?.brandPromotionCategoryList.isNullOrEmpty())) {
                                LoadStates.loadedEmpty
                            } else {
                                LoadStates.loaded
                            }
                        }
                        viewModel.categories.update {
                            val items = data?.categoryList
                            val extraItems = data?.brandPromotionCategoryList
                            // 没有分类列表时整体为空
                            if (items == null) {
                                emptyList()
                            } else {
                                items.plus(extraItems ?: emptyList())
                                    .mapIndexed { index1, it ->
                                        val parentId = it.id
                                        // Indexes run across the combined list, so 3 categories
                                        // and 2 promotions give the promotions indexes 3 and 4.
                                        it.index = index1
                                        // Sub-items restart at index 0 under each parent and take
                                        // that parent's id; the items are changed in place before
                                        // being wrapped.
                                        it.subCategoryList?.forEachIndexed { index2, cateItem ->
                                            cateItem.parentId = parentId
                                            cateItem.index = index2
                                        }
                                        it
                                    }
                                    .map(::CategoryUiModel)
                                    .toList()
                            }
                        }
                    }
                    else -> {
                        val throwable = (value as? LoadResultError<*>)?.throwable!!
                        viewModel.loadStateFlow.update {
                            LoadStateError(throwable)
                        }
                    }
                }
            }

            else -> {
                SearchNavigator.handleShadingWords(
                    value as SearchShadingWordResponseBody,
                    viewModel.hotWords
                )
                viewModel.hotWordFlow.value = value.defaultWord
            }
        }
    }

}
