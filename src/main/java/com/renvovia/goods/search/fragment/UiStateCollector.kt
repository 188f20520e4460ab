/*
 * Applies values from several fragment flows to the search result screen. The constructor's `type`
 * decides how every emitted value is cast and used, so an instance must collect only a flow of the
 * matching kind, or the cast throws. Types 0 and 1 turn LoadStates into endings for the refresh
 * layout and the adapter's load-more. Type 2 opens a route string, and 3 rebuilds both
 * style-filter rows and the app bar's scroll behaviour from a list of ExtendWordBean. Type 4
 * filters a goods list and updates the filter state, 5 replaces the adapter data, and any other
 * type appends to it.
 */
package com.renvovia.goods.search.fragment

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.media3.common.a_2
import androidx.work.b0_2
import app.login.popup.ActionClickListener
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.b_2
import com.renvovia.android.libray.paging.LoadStateError
import com.renvovia.android.libray.paging.LoadStateNamed
import com.renvovia.android.libray.paging.LoadStates
import com.renvovia.android.library.bee.BindClickListener
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.business.body.goods.ExtendWordBean
import com.renvovia.business.util.CommonUtils
import com.renvovia.goods.databinding.ItemHorizontalStyleFilterBinding
import com.renvovia.goods.databinding.ItemVerticalStyleFilterBinding
import com.renvovia.goods.search.widget.StyleFilterHorizontalView
import com.renvovia.goods.search.widget.StyleFilterVerticalView
import com.renvovia.library.bean.NbEventBean
import jp.RouterHelper
import kotlinx.coroutines.flow.FlowCollector

class UiStateCollector(
    private val fragment: TextSearchResultFragment,
    private val type: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> {
                val states = value as LoadStates
                // Only the error and named subtypes end the refresh; any other LoadStates value
                // leaves the refresh layout untouched. An error uses the three-argument overload
                // with 0 and false, and a named state uses the no-argument call.
                if (states is LoadStateError) {
                    requireBinding(fragment).refreshLayout.finishRefresh(0, false, null)
                } else if (states is LoadStateNamed) {
                    requireBinding(fragment).refreshLayout.finishRefresh()
                }
            }
            1 -> {
                val states2 = value as LoadStates
                // As in the refresh branch, only the error and named subtypes act; a null adapter
                // silently skips the call.
                if (states2 is LoadStateError) {
                    fragment.resultAdapter?.loadMoreFail()
                } else if (states2 is LoadStateNamed) {
                    // loadedPageEnd is compared by equality, so only that named state ends
                    // loading. Every other named state completes the current page, and the adapter
                    // can ask for more.
                    if (states2 == LoadStates.loadedPageEnd) {
                        fragment.resultAdapter?.loadMoreEnd()
                    } else {
                        fragment.resultAdapter?.loadMoreComplete()
                    }
                }
            }
            2 -> {
                // A null or empty route string opens nothing.
                val stringBuilder = value as String?
                if (stringBuilder != null && stringBuilder.isNotEmpty()) {
                    val requireContext = fragment.requireContext()
                    stringBuilder?.let {
                        // The ResultListListener given as action2 finishes the activity when its
                        // run() is called.
                        RouterHelper.navigate(
                            requireContext,
                            it,
                            null,
                            null,
                            action2 = ResultListListener(fragment)
                        )
                    }
                }
            }
            3 -> {
                val extendWordBeans = value as List<ExtendWordBean>?
                val view1 = requireBinding(fragment).llContentAppBar.layoutParams
                // The cast runs before the list check, so llContentAppBar must carry AppBarLayout
                // params in both branches.
                val layoutParam = view1 as AppBarLayout.LayoutParams
                // A null list and an empty one both take the hiding branch below.
                if (extendWordBeans != null && extendWordBeans.size > 0) {
                    requireBinding(fragment).styleFilterContainer.visibility = View.VISIBLE
                    // The combined flags (5 or 8 = 13) replace the SCROLL_FLAG_NO_SCROLL that the
                    // empty branch sets.
                    layoutParam.scrollFlags = 5 or 8
                    // The params are assigned back so the view is laid out again with the changed
                    // flags.
                    requireBinding(fragment).llContentAppBar.layoutParams = layoutParam
                    // The counter is zeroed before either layout listener below can be attached.
                    fragment.layoutReadyCount = 0
                    val view3 = requireBinding(fragment).searchFilterBar
                    // A view that is not laid out yet, or that waits for a layout, gets a
                    // listener: tag 1 for the filter bar, 2 for the horizontal row. Otherwise
                    // updateAppBarMinHeight runs at once, so it can run up to twice in this
                    // branch.
                    if (!view3.isLaidOut || view3.isLayoutRequested) {
                        view3.addOnLayoutChangeListener(SearchLayoutChangeListener(fragment, 1))
                    } else {
                        fragment.updateAppBarMinHeight()
                    }
                    val view4 = requireBinding(fragment).styleFilterHorizontalView
                    if (!view4.isLaidOut || view4.isLayoutRequested) {
                        view4.addOnLayoutChangeListener(SearchLayoutChangeListener(fragment, 2))
                    } else {
                        fragment.updateAppBarMinHeight()
                    }

                    val view5 = requireBinding(fragment).styleFilterVerticalView
                    val pager = PageManager.pager
                    val verticalBinding = view5.binding
                    // Clearing first makes a repeated emission replace the items instead of adding
                    // to them.
                    verticalBinding.root.removeAllViews()
                    val verticalCount = extendWordBeans.size
                    val verticalScreenWidth = b_2.l()
                    val verticalItemsWidth = view5.itemWidth * verticalCount
                    val verticalGapCount = verticalCount - 1
                    // Centre the items with a wide gap, then a narrow one; start-align when neither fits.
                    var verticalAlignment = StyleFilterVerticalView.AlignmentType.CENTER_42DP
                    // Example: with b_2.l() = 1080, itemWidth 200, 4 items and
                    // viewPaddingHorizontal 20, the free width is 1080 - 800 - 3·gapDp. The test
                    // below is then 280 - 3·gapDp - 40 ≤ 0, so a gapDp of 80 or more makes the
                    // code try the narrower gap.
                    val verticalFreeWidth =
                        verticalScreenWidth - verticalItemsWidth - verticalAlignment.gapDp * verticalGapCount
                    val verticalSidePadding = view5.viewPaddingHorizontal * 2
                    if (verticalFreeWidth - verticalSidePadding <= 0) {
                        // widthLeft repeats the calculation without the wide gap, so the narrower
                        // gap can be subtracted in its place.
                        val widthLeft = b_2.l() - verticalItemsWidth
                        verticalAlignment = StyleFilterVerticalView.AlignmentType.CENTER_16DP
                        if (widthLeft - verticalAlignment.gapDp * verticalGapCount - verticalSidePadding <= 0) {
                            verticalAlignment = StyleFilterVerticalView.AlignmentType.START
                        }
                    }
                    // Any alignment whose gravity is CENTER counts as centred; START leaves this
                    // false.
                    val verticalCentered = verticalAlignment.gravity == Gravity.CENTER
                    if (verticalCentered) {
                        verticalBinding.root.setGravity(Gravity.CENTER)
                        // Fill-viewport is switched on only for centred content, so the row can
                        // stretch to the container's width and centre its items.
                        view5.isFillViewport = true
                    } else {
                        verticalBinding.root.setGravity(Gravity.START)
                    }
                    for (bean in extendWordBeans) {
                        val itemBinding = ItemVerticalStyleFilterBinding.inflate(
                            LayoutInflater.from(view5.context),
                            verticalBinding.root,
                            false
                        )
                        val paddingBottom = view5.viewPaddingBottom
                        val paddingTop = view5.viewPaddingTop
                        if (verticalCentered) {
                            // Half the gap on each side gives neighbours a full gapDp between them
                            // and half a gap at the outer edges; a gapDp of 42 gives 21 on each
                            // side.
                            itemBinding.root.setPaddingRelative(
                                verticalAlignment.gapDp / 2,
                                paddingTop,
                                verticalAlignment.gapDp / 2,
                                paddingBottom
                            )
                        } else {
                            // Start alignment puts no space before an item and a full gap after
                            // it, the last item included.
                            itemBinding.root.setPaddingRelative(0, paddingTop, verticalAlignment.gapDp, paddingBottom)
                        }
                        // Each row item is inflated without attaching, filled, and only then added
                        // as the last child.
                        itemBinding.tvStyleName.text = bean.title
                        itemBinding.ivStyleImage.setImageNetUrl(bean.img)
                        val root = itemBinding.root
                        // The extend map holds the single key itemTrack, and that key stays in the
                        // map even when the bean's itemTrack is null.
                        val eventBean = NbEventBean(
                            extend = mapOf<String, Any?>() + mapOf("itemTrack" to bean.itemTrack),
                            code = "app-6e39df59"
                        )
                        // The vertical row passes 2 here, and the horizontal row passes 1 at the
                        // same point.
                        val action = ActionClickListener(view5, bean, 2)
                        val converter = a_2.g(pager, "pager", eventBean, "data")
                        // The same eventBean, converter and pager are handed to both the click
                        // listener and the b0_2.b call that follows.
                        root.setOnClickListener(BindClickListener(0, action, converter, eventBean, pager))
                        b0_2.b(root, pager, eventBean, converter, null)
                        verticalBinding.root.addView(itemBinding.root)
                    }

                    // The horizontal row repeats the vertical steps, but it falls back to
                    // CENTER_24DP instead of CENTER_16DP.
                    val it = requireBinding(fragment).styleFilterHorizontalView
                    val horizontalPager = PageManager.pager
                    val horizontalBinding = it.binding
                    // Cleared for the same reason as the vertical row, so repeated emissions do
                    // not pile up items.
                    horizontalBinding.root.removeAllViews()
                    val horizontalCount = extendWordBeans.size
                    val horizontalScreenWidth = b_2.l()
                    val horizontalItemsWidth = it.itemWidth * horizontalCount
                    val horizontalGapCount = horizontalCount - 1
                    var horizontalAlignment = StyleFilterHorizontalView.AlignmentType.CENTER_42DP
                    val horizontalFreeWidth =
                        horizontalScreenWidth - horizontalItemsWidth - horizontalAlignment.gapDp * horizontalGapCount
                    val horizontalSidePadding = it.viewPaddingHorizontal * 2
                    // Same test as the vertical row: if the wide gap leaves no room beyond the
                    // side padding, the narrower gap is tried, then START.
                    if (horizontalFreeWidth - horizontalSidePadding <= 0) {
                        val widthLeft = b_2.l() - horizontalItemsWidth
                        horizontalAlignment = StyleFilterHorizontalView.AlignmentType.CENTER_24DP
                        if (widthLeft - horizontalAlignment.gapDp * horizontalGapCount - horizontalSidePadding <= 0) {
                            horizontalAlignment = StyleFilterHorizontalView.AlignmentType.START
                        }
                    }
                    val horizontalCentered = horizontalAlignment.gravity == Gravity.CENTER
                    if (horizontalCentered) {
                        horizontalBinding.root.setGravity(Gravity.CENTER)
                        it.isFillViewport = true
                    } else {
                        horizontalBinding.root.setGravity(Gravity.START)
                    }
                    for (bean in extendWordBeans) {
                        val itemBinding = ItemHorizontalStyleFilterBinding.inflate(
                            LayoutInflater.from(it.context),
                            horizontalBinding.root,
                            false
                        )
                        // Unlike the vertical row, one viewPaddingVertical value pads both the top
                        // and the bottom of each item.
                        val paddingVertical = it.viewPaddingVertical
                        if (horizontalCentered) {
                            itemBinding.root.setPaddingRelative(
                                horizontalAlignment.gapDp / 2,
                                paddingVertical,
                                horizontalAlignment.gapDp / 2,
                                paddingVertical
                            )
                        } else {
                            itemBinding.root.setPaddingRelative(
                                0,
                                paddingVertical,
                                horizontalAlignment.gapDp,
                                paddingVertical
                            )
                        }
                        itemBinding.tvStyleName.text = bean.title
                        itemBinding.ivStyleImage.setImageNetUrl(bean.img)
                        val root = itemBinding.root
                        val eventBean = NbEventBean(
                            extend = mapOf<String, Any?>() + mapOf("itemTrack" to bean.itemTrack),
                            code = "app-6e39df59"
                        )
                        val action = ActionClickListener(it, bean, 1)
                        val converter = a_2.g(horizontalPager, "pager", eventBean, "data")
                        root.setOnClickListener(BindClickListener(0, action, converter, eventBean, horizontalPager))
                        b0_2.b(root, horizontalPager, eventBean, converter, null)
                        horizontalBinding.root.addView(itemBinding.root)
                    }
                } else {
                    // With no extend words, the filter container is hidden and the app bar stops
                    // scrolling.
                    requireBinding(fragment).styleFilterContainer.visibility = View.GONE
                    layoutParam.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
                    requireBinding(fragment).llContentAppBar.layoutParams = layoutParam
                    // The minimum height drops to 0, so no space stays reserved for the hidden
                    // filters.
                    requireBinding(fragment).llContentAppBar.minimumHeight = 0
                }
            }
            4 -> {
                val goodsList = value as List<Any>
                // A non-null pageGoodsIds takes priority, and the category filter is used only
                // when it is null.
                if (viewModelOf(fragment).pageGoodsIds != null) {
                    val pageGoodsIds = viewModelOf(fragment).pageGoodsIds!!
                    CommonUtils.applyPageGoodsIds(goodsList, pageGoodsIds)
                } else {
                    CommonUtils.applyCategoryFilter(goodsList, fragment.categoryFilter)
                }
                // The filter state is updated after either filter has been applied to the same
                // list.
                fragment.updateFilterState(goodsList)
            }
            5 -> {
                val goodsList = value as List<Any>
                if (goodsList.isNotEmpty()) {
                    // reportDataEnd runs before the data is replaced; an empty list changes
                    // neither the pager nor the adapter.
                    pagerOf(fragment).reportDataEnd()
                    fragment.resultAdapter?.setNewData(goodsList)
                }
            }
            else -> {
                // The remaining types append to the existing items, and an empty list is ignored.
                val goodsList = value as List<Any>
                if (goodsList.isNotEmpty()) {
                    fragment.resultAdapter?.addData(goodsList)
                }
            }
        }
    }
}
