/*
 * Prepares newly observed filter data and then builds the top sort and filter tabs from it. When
 * the view model already holds filter options, they are applied to the new list; otherwise
 * selections are applied from an empty map.
 */
package com.renvovia.dynamic.image.search.fragment

import com.renvovia.business.body.list.FilterListBody
import com.renvovia.business.util.CommonUtils
import com.renvovia.dynamic.image.search.viewmodel.SearchFilterViewModel
import kotlin.jvm.functions.Function1

/**
 * 观察筛选列表数据。
 * 应用已选筛选项后初始化顶部筛选 tab。
 */
internal class FilterListObserver(private val fragment: ImageSearchFragment) : Function1<List<FilterListBody>?, Unit> {
    override fun invoke(filterListBody: List<FilterListBody>?) {
        // 注入选中筛选项与参数
        if ((fragment.viewModel as SearchFilterViewModel).filterOptions != null) {
            // A null list throws at the !! in either branch, so initTopTabFilter is never reached
            // with null.
            CommonUtils.applyFilterParams(
                filterListBody!!,
                (fragment.viewModel as SearchFilterViewModel).filterOptions!! as List<FilterListBody>
            )
        } else {
            CommonUtils.applySelectedFilters(
                filterListBody!!, emptyMap()
            )
        }
        // 根据数据初始化 sort/filter tab
        fragment.initTopTabFilter(filterListBody)
    }

}
