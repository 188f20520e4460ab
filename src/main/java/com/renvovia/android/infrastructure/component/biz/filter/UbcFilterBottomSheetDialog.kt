/*
 * Shows a bottom popup that lists filter groups with checkable options and applies or clears them.
 * onCreate decides which groups start expanded and builds the menu from groups flagged showFlag or
 * outerShowFlag. It also places the toolbar below the status bar and wires the close, clear and
 * apply controls. applyFilters runs the confirm listener, gathers the checked options from
 * dataList through getFilterParam, reports them as JSON to two trackers, and dismisses. Selection
 * state lives in the FilterListBody objects themselves.
 */
package com.renvovia.android.infrastructure.component.biz.filter

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.lxj.xpopup.core.BottomPopupView
import com.renvovia.android.infrastructure.component.biz.R
import com.renvovia.android.infrastructure.component.ui.button.RenvoviaTwoButton
import com.renvovia.android.infrastructure.component.ui.toolbar.RenvoviaToolbar
import com.renvovia.android.infrastructure.i18n.R as I18nR
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.body.list.FilterListBody
import com.renvovia.business.body.list.OptionListBody
import com.renvovia.library.bean.NbEventBean
import com.renvovia.theme.R as ThemeR
import app.decoration.ColoredDividerDecoration
import app.clicks.ClickHandler
import listener.CancelListener as OnCancelListener
import listener.ConfirmListener as OnConfirmListener
import albedor.PageTracker
import tracking.EventTracker

class UbcFilterBottomSheetDialog(
    context: Context,
    private val pager: Pager,
    val dataList: List<FilterListBody>
) : BottomPopupView(context) {

    companion object {
        const val DEFAULT_FLAG = 0

        @JvmStatic
        fun applyFilters(dialog: UbcFilterBottomSheetDialog) {

            dialog.apply {
                // The confirm listener runs before the options are gathered, so any change it
                // makes to dataList appears in the reported JSON. dismiss comes last.
                confirmListener?.onConfirm()
                val filterJson = Gson().toJson(getFilterParam())
                albedor.EventTracker.trackClick("FILTER:detail:$filterJson", "button:apply")
                NBManager.getInstance().dispatchEvent(
                    pager,
                    NbEventBean(
                        extend = mapOf<String, Any?>("name" to "btn:apply", "pageKey" to getScene()) + mapOf("data" to filterJson),
                        code = "app-af6f1fae"
                    )
                )
                dismiss()
            }
        }
    }

    private fun getFilterParam(): List<OptionListBody> {
        val paramList: MutableList<OptionListBody> = mutableListOf()
        // Scans all of dataList, including groups hidden from the menu, so their checked options
        // still count.
        dataList.forEach { body ->
            if (body.uniqueType == 8) {
                // 价格区间
                body.optionList?.takeIf { it.isNotEmpty() }?.apply {
                    // 价格区间勾选状态和开始结束价格判断
                    if (this[0].isChecked) {
                        // A price group counts only its first option, and only when that option is
                        // checked. Null bounds become 0 in a copy, leaving the original unchanged.
                        // For example, begin 100 and end null give 100 and 0.
                        paramList.add(
                            get(0).copy(
                                selectedPriceBegin = get(0).selectedPriceBegin ?: 0,
                                selectedPriceEnd = get(0).selectedPriceEnd ?: 0
                            )
                        )
                    }

                }
            } else {
                // Other groups add every checked option in list order. A null or empty optionList
                // adds nothing.
                body.optionList?.filter { it.isChecked }?.let {
                    paramList.addAll(it)
                }
            }
        }
        return paramList
    }

    /**
     * The same page key is used by every event the dialog sends.
     */
    private fun getScene(): String = "filter:detail"


    var cancelListener: OnCancelListener? = null
    var confirmListener: OnConfirmListener? = null
    var clearListener: Runnable? = null

    override fun getImplLayoutId(): Int {
        return R.layout.biz_component_dialog_filter_bottom_sheet_brand
    }

    override fun onCreate() {

        // 折叠状态为真或有勾选项时展开
        dataList.forEach { body ->
            body.expansion = body.foldStatus || body.optionList?.any {
                it.isChecked
            } ?: false
        }

        val rvFilterItem = findViewById<RecyclerView>(R.id.rv_menu_list).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                ColoredDividerDecoration(context, Color.parseColor("#ffd4d4d4"))
            )
            setHasFixedSize(true)
            adapter = FilterBottomSheetMenuAdapter(
                context, pager, getScene(),
                dataList.filter { it.showFlag || it.outerShowFlag }, true
            )
        }
        findViewById<RenvoviaToolbar>(R.id.tool_bar).apply {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            val dialogContext = this@UbcFilterBottomSheetDialog.context
            // getIdentifier returns 0 when the status bar dimension is missing, and then the top
            // margin is 0.
            val statusBarId = dialogContext?.resources?.getIdentifier(
                "status_bar_height", "dimen", "android"
            ) ?: 0
            params.topMargin = if (statusBarId > 0 && dialogContext != null) {
                dialogContext.resources.getDimensionPixelOffset(statusBarId)
            } else {
                0
            }
            setTitle(R.string.search_searchResult_filter_title)
            setBackIconVisible(false)
            setRightIcon(ThemeR.drawable.thm_ic_close)
            rightIcon.let {
                // The close icon and the apply button share EndIconClickListener, told apart by
                // the integer passed in: 0 here and 1 for apply.
                EventTracker.bindClick(it, pager, NbEventBean(
                    extend = mapOf<String, Any?>("name" to "btn:close", "pageKey" to getScene()),
                    code = "app-cecc86b0"
                ), EndIconClickListener(this@UbcFilterBottomSheetDialog, 0))
            }


        }
        val twoButtons = findViewById<RenvoviaTwoButton>(R.id.two_buttons)
        twoButtons.setLeftButtonText(context.getString(I18nR.string.search_searchResult_filter_button_clearAll))

        twoButtons.setRightButtonText(context.getString(I18nR.string.search_searchResult_filter_button_viewResult))
        // The left button carries the clear-all text, and it is the secondary button wired here.
        EventTracker.bindClick(
            twoButtons.secondaryButton, pager, NbEventBean(
                extend = mapOf<String, Any?>("name" to "btn:clear", "pageKey" to getScene()),
                code = "app-982fed72"
            ), ClickHandler(14, this@UbcFilterBottomSheetDialog, rvFilterItem)
        )
        // The apply exposure uses the same code as the apply click event sent from applyFilters.
        ExposeHelper.bindExpose(
            twoButtons.primaryButton, pager, NbEventBean(
                extend = mapOf<String, Any?>("name" to "btn:apply", "pageKey" to getScene()),
                code = "app-af6f1fae"
            ), ExposeConfig.defaultConfig()
        )
        // A plain listener, unlike the close and clear controls, which are wired through
        // EventTracker.bindClick.
        twoButtons.primaryButton.setOnClickListener(
            EndIconClickListener(
                this@UbcFilterBottomSheetDialog,
                1
            )
        )
    }

}
