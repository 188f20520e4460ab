/*
 * Draws a horizontal strip of filter chips and opens a top sheet for a tapped filter, or toggles
 * that filter in place. bindFilterList stores the list and swaps in a FilterBarAdapter, and the
 * bar's visibility follows both canShow and the adapter's item count. A chip tap goes through
 * onFilterBarItemClicked, which closes the open sheet, opens a new one on a JSON deep copy of the
 * filter, or toggles the label list directly. The topSheetDialog field and each body's expansion
 * flag are the state shared between that method and dismissFilterSheet. Host code hears about
 * changes through the public function-typed listener properties.
 */
package com.renvovia.android.infrastructure.component.biz.filter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.interfaces.SimpleCallback
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.business.body.list.FilterListBody
import com.renvovia.business.body.list.OptionListBody
import com.renvovia.common.util.GsonUtils
import com.renvovia.android.library.bee.page.Pager
import app.decoration.LinearSpacingDecoration

class UbcFilterBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    companion object {
        const val DEFAULT_FLAG = 0

        @JvmStatic
        fun optionLabel(bar: UbcFilterBar, body: OptionListBody): String = when {
            body.uniqueType == 8 -> "${body.priceSymbol}${body.selectedPriceBegin}-${body.priceSymbol}${body.selectedPriceEnd}"
            body.name != null -> body.name
            else -> body.sortName
        }

        @JvmStatic
        fun onFilterBarItemClicked(
            uQueFilterBarView: UbcFilterBar,
            filterOptionListBody: FilterListBody
        ) {
            // A body with a null showAtPage makes the whole method do nothing.
            filterOptionListBody.showAtPage?.let { filterOptionShowAtPage ->
                val updatedPosition = uQueFilterBarView.filterList?.indexOf(filterOptionListBody)
                val updateRunnable = {
                    val adapter = uQueFilterBarView.recyclerView.adapter
                    if (adapter != null && updatedPosition != null) {
                        adapter.notifyItemChanged(updatedPosition)
                    }
                }

                // Selected showAtPage means the filter is edited in a sheet. Otherwise, it toggles
                // in place.
                if (filterOptionShowAtPage.isSelect) {
                    //显示弹框
                    val shownDialog = uQueFilterBarView.topSheetDialog
                    val shownBody = shownDialog?.filterListBody
                    // Tapping the chip whose sheet is still open (same uniqueType, not dismissed)
                    // just closes the sheet, so the chip works as a toggle.
                    if (shownDialog != null && !shownDialog.isDismiss && shownBody != null &&
                        filterOptionListBody.uniqueType == shownBody.uniqueType
                    ) {
                        uQueFilterBarView.dismissFilterSheet()
                    } else {
                        //如果目前正在显示弹窗，将之展开的Item置回折叠状态
                        uQueFilterBarView.dismissFilterSheet()
                        // apply sets expansion on the original body before it is serialized, so
                        // both the original and the copy are marked expanded. The JSON round trip
                        // gives the dialog its own objects, so its edits reach the original only
                        // on confirm.
                        val copy = GsonUtils.gson.fromJson(
                            GsonUtils.toJson2(filterOptionListBody.apply { expansion = true }),
                            FilterListBody::class.java
                        )
                        val dialog = UbcFilterTopSheetDialog(
                            uQueFilterBarView.context, PageManager.pager, copy
                        )
                        // Stored so that dismissFilterSheet and the next tap can find and close
                        // this sheet. At most one sheet is tracked at a time.
                        uQueFilterBarView.topSheetDialog = dialog
                        dialog.confirmListener = listener.ConfirmListener {
                            // Confirm replaces the original's options with the copy's edited ones,
                            // then tells the host and redraws the row.
                            filterOptionListBody.optionList = copy.optionList
                            uQueFilterBarView.onFilterListBodyUpdatedListener?.invoke(
                                filterOptionListBody
                            )
                            updateRunnable()
                        }
                        // Cancel only redraws the row, and the copy's edits are dropped.
                        dialog.cancelListener = listener.CancelListener {
                            updateRunnable()
                        }
                        val popupInfo = PopupInfo()
                        popupInfo.d = uQueFilterBarView
                        popupInfo.r = true
                        popupInfo.k = PopupPosition.Bottom
                        popupInfo.p = true
                        popupInfo.e = PopupAnimation.NoAnimation
                        // The show and dismiss callbacks are forwarded to the bar's own listeners,
                        // so the host can react to the sheet opening or closing.
                        popupInfo.j = object : SimpleCallback() {
                            override fun onShow(popupView: BasePopupView) {
                                uQueFilterBarView.onFilterSheetDialogShowListener?.invoke()
                            }

                            override fun onDismiss(popupView: BasePopupView) {
                                uQueFilterBarView.onFilterSheetDialogDismissListener?.invoke()
                            }
                        }
                        popupInfo.b = false
                        popupInfo.n = false
                        popupInfo.i = false
                        dialog.popupInfo = popupInfo
                        dialog.show()
                    }
                } else {
                    //隐藏 弹框
                    uQueFilterBarView.dismissFilterSheet()
                    // For a non-sheet filter, any open sheet is closed, the label list toggles,
                    // and the host is told immediately.
                    filterOptionListBody.labelListBody?.toggle()
                    uQueFilterBarView.onFilterListBodyUpdatedListener?.invoke(filterOptionListBody)
                }
                // Runs on both branches. After a sheet opens, this redraws the chip with its new
                // expanded state.
                updateRunnable()
            }
        }
    }

    /**
     * The recycler is a single horizontal row with a spacing decoration between the chips.
     */
    private val recyclerView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, com.google.firebase.b_2.h(context, 28)
        )
        addItemDecoration(
            LinearSpacingDecoration(
                context,
                12,
                true
            )
        )
    }
    /**
     * Receives the visibility value passed to onVisibilityChanged, not an item count.
     */
    var onVisibleItemsChangedListener: ((Int) -> Unit)? = null
    var onFilterListBodyUpdatedListener: ((FilterListBody) -> Unit)? = null
    var onFilterSheetDialogShowListener: (() -> Unit)? = null
    var onFilterBarItemClickedListener: ((() -> Unit) -> Unit)? = null
    private var onFilterBarItemHolderClickedListener: ((RecyclerView.ViewHolder) -> Unit)? = null
    var onFilterSheetDialogDismissListener: (() -> Unit)? = null
    /**
     * Holds the open sheet, or null. dismissFilterSheet sets it back to null.
     */
    internal var topSheetDialog: UbcFilterTopSheetDialog? = null
    private var filterList: List<FilterListBody>? = null
    /**
     * Changing this flag recomputes visibility at once, so the host does not need to call
     * updateVisibility.
     */
    var canShow: Boolean = true
        set(value) {
            field = value
            updateVisibility()
        }

    init {
        addView(recyclerView)
        com.google.firebase.b_2.h(context, 6).also {
            setPaddingRelative(0, it, 0, it)
        }
    }

    /** Hears every chip tap with the tapped chip's view holder, before the bar handles it. */
    @JvmName("setOnFilterBarItemHolderClickedListener")
    fun setOnFilterBarItemClickedListener(listener: (RecyclerView.ViewHolder) -> Unit) {
        // The JvmName keeps this function from clashing on the JVM with the generated setter of
        // onFilterBarItemClickedListener, since both take a one-argument function.
        onFilterBarItemHolderClickedListener = listener
    }

    internal fun notifyItemClicked(itemView: View) {
        // Does nothing if the view is not inside this bar's recycler or no holder listener is set.
        recyclerView.findContainingViewHolder(itemView)?.let { onFilterBarItemHolderClickedListener?.invoke(it) }
    }

    fun updateVisibility() {
        // A null adapter counts as zero items, so the bar stays GONE until a non-empty list is
        // bound.
        visibility = if (canShow && (recyclerView.adapter?.itemCount ?: 0) > 0) {
            VISIBLE
        } else {
            GONE
        }
    }

    fun dismissFilterSheet() {
        //折叠当前弹窗对应的item
        filterList?.indexOfFirst {
            topSheetDialog?.filterListBody?.uniqueType == it.uniqueType
        }.let { updatedPosition ->
            if (updatedPosition != null && updatedPosition >= 0) {
                filterList?.get(updatedPosition)?.expansion = false
                recyclerView.adapter?.notifyItemChanged(updatedPosition)
            }
        }
        // The sheet is dismissed and the field is cleared even when no row matched.
        topSheetDialog?.dismiss()
        topSheetDialog = null
    }

    fun bindFilterList(page: Pager, filterList: List<FilterListBody>) {
        this.filterList = filterList
        with(recyclerView) {
            // The new adapter replaces the old one for the new list. The bar then scrolls back to
            // the first chip and recomputes visibility, since the item count may have changed.
            swapAdapter(
                FilterBarAdapter(
                    this@UbcFilterBar, page, filterList
                ), false
            )
            scrollToPosition(0)
        }
        updateVisibility()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Fires when this view's or an ancestor's visibility changes, and passes the new value on.
        onVisibleItemsChangedListener?.invoke(visibility)
    }
}
