/*
 * Collects values from the activity's flows and applies them to the screen, with partToUpdate
 * choosing how each emitted value is cast and used: refresh state, load-more state, filter list, a
 * result pair, page layout, first-page items, or appended items. Each instance serves one flow,
 * since the expected value type depends on that index. Filter results update the view model's
 * selected filters and rebind the filter bar. Layout results set the toolbar and marquee title and
 * color.
 */
package com.renvovia.goods.activity

import android.graphics.Color
import com.renvovia.android.domain.goods.dto.ThemeColor
import com.renvovia.android.libray.paging.LoadStateError
import com.renvovia.android.libray.paging.LoadStateNamed
import com.renvovia.android.libray.paging.LoadStates
import com.renvovia.business.body.list.FilterListBody
import com.renvovia.business.util.CommonUtils
import com.bumptech.glide.d_2
import app.context.ToastUtils
import app.device.EnvManager
import app.goods.MultiItemBean
import com.renvovia.android.library.bee.runner.upload.DispatchRunnable
import kotlinx.coroutines.flow.FlowCollector

class ActivityPageUpdater(
    private val activity: ActivityPageActivity,
    private val partToUpdate: Int
) : FlowCollector<Any?> {

    override suspend fun emit(result: Any?) {
        when (partToUpdate) {
            0 -> {
                (result as LoadStates?)?.let {
                    when (it) {
                        is LoadStateError -> {
                            // An error finishes the refresh as unsuccessful; LoadStates subtypes
                            // other than these two are ignored.
                            activity.binding.refreshLayout.finishRefresh(
                                0,
                                false,
                                null
                            )
                        }

                        is LoadStateNamed -> {
                            activity.binding.refreshLayout.finishRefresh()
                        }
                    }
                }
            }

            1 -> {
                (result as LoadStates?)?.let {
                    when (it) {
                        is LoadStateError -> {
                            activity.adapter?.loadMoreFail()
                        }

                        is LoadStateNamed -> {
                            // loadedPageEnd ends load-more on the adapter; any other named state
                            // only completes the current load so another can be requested.
                            when (it) {
                                LoadStates.loadedPageEnd -> activity.adapter?.loadMoreEnd()
                                else -> activity.adapter?.loadMoreComplete()
                            }
                        }
                    }
                }
            }

            2 -> {
                val filterList = result as List<FilterListBody>?
                val selected = activity.viewModel.selectedFilters
                // When filters are already selected, they are applied onto the new list; otherwise
                // the activity's params map supplies the selection.
                if (selected != null) {
                    CommonUtils.applyFilterParams(filterList, selected)
                } else {
                    @Suppress("UNCHECKED_CAST")
                    CommonUtils.applySelectedFilters(filterList, activity.params as Map<Int?, String>?)
                }
                // A null list leaves the selection, title and filter bar untouched.
                if (filterList != null) {
                    activity.viewModel.selectedFilters = filterList
                    activity.updateToolbarTitle()

                    // Only the copy returned by copyShowableFilters is bound to the bar, with an
                    // empty list used when that copy is null.
                    val showFilterData = CommonUtils.copyShowableFilters(filterList)
                    activity.binding.ubcFilterBar.bindFilterList(
                        activity.pager,
                        showFilterData ?: emptyList()
                    )
                }
            }

            3 -> {
                val data = result as Pair<Boolean, String?>
                // Only a true first value acts: a non-empty message is toasted, and 2000 ms later
                // a DispatchRunnable built with the activity and 20 runs on the main handler.
                if (data.first) {
                    if (data.second?.isNotEmpty() == true) {
                        ToastUtils.show(data.second)
                    }
                    EnvManager.mainHandler.postDelayed(DispatchRunnable(activity, 20), 2000)
                }
            }

            4 -> {
                val layoutUiModel = result as LayoutUiModel
                activity.binding.toolBar.setTitle(layoutUiModel.title)
                // The same test on fontColor runs for the toolbar title, the marquee text color
                // and the marquee paint color; a null theme or null color gives black.
                val themeColor: ThemeColor? = layoutUiModel.themeColor
                // Use the theme's font color only when it is a valid #RRGGBB or #AARRGGBB value
                activity.binding.toolBar.setTitleColor(
                    themeColor?.fontColor.let { color ->
                        if (color != null && d_2.m(color, "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$")) Color.parseColor(color) else Color.BLACK
                    }
                )
                activity.binding.marqueeTextView?.text = layoutUiModel.title
                activity.binding.marqueeTextView?.setTextColor(
                    themeColor?.fontColor.let { color ->
                        if (color != null && d_2.m(color, "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$")) Color.parseColor(color) else Color.BLACK
                    }
                )
                activity.binding.marqueeTextView?.paint?.color = themeColor?.fontColor.let { color ->
                    if (color != null && d_2.m(color, "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$")) Color.parseColor(color) else Color.BLACK
                }
                activity.binding.marqueeTextView?.startMarquee()
            }

            5 -> {
                val list = result as List<MultiItemBean>
                // An empty first page keeps the adapter's current data and does not report the end
                // to the pager.
                if (list.isNotEmpty()) {
                    activity.pager.reportDataEnd()
                    activity.adapter?.setNewData(list)
                }
            }

            else -> {
                // Appends the next page; an empty page adds nothing.
                val list = result as List<MultiItemBean>
                if (list.isNotEmpty()) {
                    activity.adapter?.addData(list)
                }
            }
        }
    }

}
