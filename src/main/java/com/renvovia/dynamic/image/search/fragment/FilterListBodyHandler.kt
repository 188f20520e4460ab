/*
 * Merges one changed filter group into the view model's stored filter options by type. It then
 * moves the result list back to position 0 and starts a reload.
 */
package com.renvovia.dynamic.image.search.fragment

import com.renvovia.business.body.list.FilterListBody
import com.renvovia.business.util.CommonUtils
import com.renvovia.dynamic.image.search.viewmodel.SearchFilterViewModel
import kotlin.jvm.functions.Function1

internal class FilterListBodyHandler(private val fragment: ImageSearchFragment) : Function1<FilterListBody, Unit> {
    override fun invoke(filterListBody: FilterListBody) {
        // 用新的筛选结果替换已选筛选参数
        CommonUtils.replaceOptionsByType((fragment.viewModel as SearchFilterViewModel).filterOptions as List<FilterListBody>?, filterListBody)
        // 列表回到顶部并触发刷新
        fragment.binding.recyclerView.scrollToPosition(0)
        // onLoadRetry is reached only after the stored options were replaced and the list was
        // scrolled to the top.
        fragment.onLoadRetry()
    }

}
