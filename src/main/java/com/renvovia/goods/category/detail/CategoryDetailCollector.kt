/*
 * Takes values from several flows of the category detail screen and applies each one to the
 * activity's views; the kind number chosen at construction decides how a value is cast and used.
 * Kinds 0 and 1 turn load states into refresh-layout and load-more footer updates, and 2 merges
 * and shows filters. Kind 3 styles the toolbar and marquee title, 4 starts a goods request for a
 * category id, and 5 shows quick options. Kind 6 replaces the list items, and any other kind
 * appends to them. A value that does not fit its kind's cast throws ClassCastException.
 */
package com.renvovia.goods.category.detail

import com.drake.statelayout.StateLayout
import com.renvovia.android.domain.goods.dto.QuickOption
import com.renvovia.android.libray.paging.LoadStateError
import com.renvovia.android.libray.paging.LoadStateNamed
import com.renvovia.android.libray.paging.LoadStates
import com.renvovia.business.body.list.FilterListBody
import com.renvovia.business.util.CommonUtils
import com.renvovia.goods.activity.LayoutUiModel
import com.renvovia.goods.category.detail.viewmodel.CategoryDetailViewModel
import com.renvovia.goods.databinding.ActivityCategoryDetailBinding
import app.goods.MultiItemBean
import kotlinx.coroutines.flow.FlowCollector

class CategoryDetailCollector(
    val activity: CategoryDetailActivity,
    val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val loadState = value as LoadStates
                // An error ends the refresh animation with a failed result and a named state ends
                // it normally; any other state makes no call.
                if (loadState is LoadStateError) {
                    (activity.binding as ActivityCategoryDetailBinding).refreshLayout.finishRefresh(0, false, null)
                } else if (loadState is LoadStateNamed) {
                    (activity.binding as ActivityCategoryDetailBinding).refreshLayout.finishRefresh()
                }
            }
            1 -> {
                val loadState = value as LoadStates
                if (loadState is LoadStateError) {
                    activity.adapter?.loadMoreFail()
                } else if (loadState is LoadStateNamed) {
                    // Only loadedPageEnd marks the list as exhausted; every other named state just
                    // completes the current load-more.
                    if (loadState == LoadStates.loadedPageEnd) {
                        activity.adapter?.loadMoreEnd()
                    } else {
                        activity.adapter?.loadMoreComplete()
                    }
                }
            }
            2 -> {
                val filters = value as List<FilterListBody>?
                val viewModel = activity.viewModel as CategoryDetailViewModel
                // When the view model already holds filters, their chosen values are applied to
                // the incoming list; on the first load the activity's filterParams are used
                // instead.
                if (viewModel.filterList != null) {
                    CommonUtils.applyFilterParams(filters, viewModel.filterList!!)
                } else {
                    @Suppress("UNCHECKED_CAST")
                    CommonUtils.applySelectedFilters(filters, activity.filterParams as Map<Int?, String>?)
                }
                // A null list is not stored, so the previous filters and filter bar stay as they
                // were.
                if (filters != null) {
                    (activity.viewModel as CategoryDetailViewModel).filterList = filters
                    activity.updateToolbarTitle()
                    // The filter bar gets only the copy returned by copyShowableFilters, or an
                    // empty list when that is null, while the view model keeps the full list.
                    val visibleFilters = CommonUtils.copyShowableFilters(filters)
                    (activity.binding as ActivityCategoryDetailBinding).ubcFilterBar.bindFilterList(activity.pager, visibleFilters ?: emptyList())
                }
            }
            3 -> {
                val uiModel = value as LayoutUiModel
                val binding = activity.binding as ActivityCategoryDetailBinding
                binding.toolBar.setTitle(uiModel.title)
                // A font color is parsed only when the d_2.m check against the hex pattern returns
                // true; otherwise, or when no font color is given, black is used. The same rule is
                // repeated for the marquee text and its paint.
                uiModel.themeColor?.fontColor?.let { color ->
                    if (com.bumptech.glide.d_2.m(color, "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$")) {
                        binding.toolBar.setTitleColor(android.graphics.Color.parseColor(color))
                    } else {
                        binding.toolBar.setTitleColor(android.graphics.Color.BLACK)
                    }
                } ?: binding.toolBar.setTitleColor(android.graphics.Color.BLACK)
                activity.binding.marqueeTextView?.text = uiModel.title
                activity.binding.marqueeTextView?.setTextColor(uiModel.themeColor?.fontColor?.let { color ->
                    if (com.bumptech.glide.d_2.m(color, "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$")) {
                        android.graphics.Color.parseColor(color)
                    } else {
                        android.graphics.Color.BLACK
                    }
                } ?: android.graphics.Color.BLACK)
                activity.binding.marqueeTextView?.paint?.setColor(uiModel.themeColor?.fontColor?.let { color ->
                    if (com.bumptech.glide.d_2.m(color, "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$")) {
                        android.graphics.Color.parseColor(color)
                    } else {
                        android.graphics.Color.BLACK
                    }
                } ?: android.graphics.Color.BLACK)
                activity.binding.marqueeTextView?.startMarquee()
                activity.quickOptionAdapter?.themeColor = uiModel.themeColor
            }
            4 -> {
                val cid = value as String?
                if (cid != null) {
                    // A null id is ignored, and an empty one is passed to StateLayout.h without
                    // loading goods.
                    if (cid.isEmpty()) {
                        StateLayout.h((activity.binding as ActivityCategoryDetailBinding).stateLayout)
                    } else {
                        // The id kept is the run of digits at the end of the string, for example
                        // "cat_1024" gives "1024"; a string that does not end in a digit sets
                        // categoryId to null before the request.
                        activity.categoryId = Regex(".*?(\\d+)$").matchEntire(cid)?.groupValues?.get(1)
                        activity.requestGoods(false)
                    }
                }
            }
            5 -> {
                val options = value as List<QuickOption>?
                activity.binding.quickOptionRv?.visibility = if (options.isNullOrEmpty()) android.view.View.GONE else android.view.View.VISIBLE
                // Visibility always follows the new list, but its items are replaced only while no
                // option is selected, so the list behind the current selection stays intact.
                if (activity.selectedOption == null) {
                    activity.quickOptionAdapter?.setNewData(options)
                }
            }
            6 -> {
                val list = value as List<MultiItemBean>
                // An empty first page leaves the current items on screen. Otherwise data end is
                // reported before the list is replaced.
                if (list.isNotEmpty()) {
                    activity.pager.reportDataEnd()
                    activity.adapter?.setNewData(list)
                }
            }
            else -> {
                // Later pages are appended, and an empty page adds nothing.
                val list = value as List<MultiItemBean>
                if (list.isNotEmpty()) {
                    activity.adapter?.addData(list)
                }
            }
        }
    }
}
