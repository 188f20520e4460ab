package com.renvovia.business.bean.filter

import com.renvovia.business.body.filter.FilterMenuBody
import com.renvovia.business.body.list.FilterListBody

/**
 * The top tab filter of a goods list: the filters of a response's screenList and one tab menu for
 * each. The bar is hidden while there is no filter.
 */
class FilterListBaseBean(val screenList: List<FilterListBody>?) {

    val topTabFilterMenuDataList: MutableList<Any> = screenList.orEmpty().mapTo(mutableListOf()) { filter ->
        FilterMenuBody(filter.name, filter.uniqueType).apply {
            setHasChildItemSelected(filter.optionList?.any { it.isChecked } == true)
        }
    }

    val isHideFilter: Boolean
        get() = topTabFilterMenuDataList.isEmpty()
}
