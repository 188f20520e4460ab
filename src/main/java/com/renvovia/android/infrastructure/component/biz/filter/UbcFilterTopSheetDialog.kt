/*
 * Shows one filter as a top sheet popup: onCreate sets the filter's expansion flag and hands it,
 * as a one-item list, to FilterBottomSheetMenuAdapter inside the RecyclerView. It then wires the
 * mask, the adapter labels and the two buttons to FilterTopSheetClickListener or
 * BindClickListener. When uniqueType is 0 the buttons are hidden and label clicks are routed
 * instead. The companion's onApplyClick gives other classes access to the private apply path,
 * which calls confirmListener, reports a btn:apply event carrying the checked options as JSON, and
 * dismisses the popup. filterParam is rebuilt from the options' isChecked flags on every read.
 */
package com.renvovia.android.infrastructure.component.biz.filter

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.b0_2
import listener.CancelListener
import listener.ConfirmListener
import app.clicks.ClickHandler
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.biz.R
import com.renvovia.android.infrastructure.component.ui.button.RenvoviaTwoButton
import com.renvovia.android.infrastructure.i18n.R as I18nR
import com.renvovia.android.library.bee.BindClickListener
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.body.list.FilterListBody
import com.renvovia.business.body.list.OptionListBody
import com.renvovia.business.widget.FixShadowPopupView
import com.renvovia.common.util.GsonUtils
import com.renvovia.library.bean.NbEventBean

/**
 * 列表筛选弹窗
 */
class UbcFilterTopSheetDialog(
    context: Context,
    val pager: Pager,
    val filterListBody: FilterListBody,
) : FixShadowPopupView(context) {

    /**
     * A getter returning a constant, so the adapter and every event built here share the same
     * scene value.
     */
    private val scene: String get() = "filter:pop"

    // 确认按钮回调
    var confirmListener: ConfirmListener? = null

    // 取消按钮回调
    var cancelListener: CancelListener? = null

    var clearListener: Runnable? = null

    /**
     * Order matters: confirmListener runs first, the event then reports filterParam as it stands
     * after that callback, and dismiss comes last so the popup closes only after both.
     */
    private fun onApplyClick() {
        confirmListener?.onConfirm()

        // 事件上报：data 为已选 OptionListBody 的 JSON
        val data: String = GsonUtils.toJson2(filterParam)
        // The extend map ends up with the single key data, since the map it is added to is empty.
        NBManager.getInstance().dispatchEvent(
            pager, NbEventBean(
                eventType = "btn:apply",
                scene = scene,
                extend = mapOf<String, Any?>() + mapOf("data" to data),
                code = "app-af6f1fae"
            )
        )

        dismiss()
    }

    // 已选项组合成list
    // 特殊处理 priceRange 范围筛选的情况
    private val filterParam: List<OptionListBody>
        get() = mutableListOf<OptionListBody>().apply {
            // Only uniqueType 8 takes the range branch; every other value, including 0, collects
            // all checked options.
            when (filterListBody.uniqueType) {
                8 -> {
                    // For the range type only the first option counts and later options are
                    // ignored; a null or empty optionList adds nothing.
                    val firstOption = filterListBody.optionList?.getOrNull(0)
                    if (firstOption != null && firstOption.isChecked == true) {
                        // The copy replaces a null begin or end with 0, so the reported range
                        // never has null bounds: begin 100 with end null is sent as 100 to 0.
                        add(
                            firstOption.copy(
                                selectedPriceBegin = firstOption.selectedPriceBegin ?: 0,
                                selectedPriceEnd = firstOption.selectedPriceEnd ?: 0
                            )
                        )
                    }
                }

                else -> {
                    // A null isChecked counts as unchecked and a null optionList gives an empty
                    // list; the outer toList returns a separate List rather than the mutable
                    // builder.
                    addAll(filterListBody.optionList?.filter { it.isChecked == true }?.toList().orEmpty())
                }
            }
        }.toList()

    /**
     * 获取布局ID
     */
    override fun getImplLayoutId() = R.layout.biz_component_dialog_filter_top_sheet

    /**
     * 获取最大高度
     */
    override fun getMaxHeight() = b_2.h(context, 490)

    // 创建Dialog时一些初始化可以放这里
    override fun onCreate() {
        // Set before the adapter is built, so the adapter receives the filter already marked as
        // expanded.
        filterListBody.expansion = true

        val adapter = FilterBottomSheetMenuAdapter(
            context = context,
            pager = pager,
            scene = scene,
            dataList = listOf(filterListBody),
            showTitle = false
        )

        val rvMenuList = findViewById<RecyclerView>(R.id.rv_menu_list)
        rvMenuList.layoutManager = LinearLayoutManager(rvMenuList.context)
        // The cast assumes the RecyclerView's parent is a LinearLayout and throws
        // ClassCastException otherwise; height 0 with weight 1 makes the list take the space its
        // siblings leave over.
        val layoutParams = rvMenuList.layoutParams as LinearLayout.LayoutParams
        layoutParams.height = 0
        layoutParams.weight = 1f
        rvMenuList.adapter = adapter

        // 遮罩点击事件
        findViewById<View>(R.id.empty_view).setOnClickListener(
            FilterTopSheetClickListener(this, 0)
        )

        // 取消/确定 按钮
        val twoButtons = findViewById<RenvoviaTwoButton>(R.id.two_buttons)

        // uniqueType 为 0 时不展示按钮
        if (filterListBody.uniqueType == 0) {
            twoButtons.visibility = View.GONE
            // With the buttons hidden, the adapter's label clicks and the mask are the only routes
            // into FilterTopSheetClickListener.
            adapter.onLabelClickListener = FilterTopSheetClickListener(this, 1)
        } else {
            twoButtons.visibility = View.VISIBLE
            twoButtons.setLeftButtonText(context.getString(I18nR.string.common_filter_clear))
            twoButtons.setRightButtonText(context.getString(I18nR.string.common_filter_apply))

            // The secondary button carries the clear event; its click goes through
            // BindClickListener with clearAction, which is built around this dialog and the
            // RecyclerView.
            val secondaryButton = twoButtons.secondaryButton
            val clearEventBean = NbEventBean(
                eventType = "btn:clear",
                scene = scene,
                code = "app-982fed72"
            )
            val converter = ExposeConfig.defaultConverter()
            val clearAction = ClickHandler(16, this, rvMenuList)
            // 点击上报并绑定曝光
            secondaryButton.setOnClickListener(
                BindClickListener(0, clearAction, converter, clearEventBean, pager)
            )
            // Gets the same button, pager, event and converter as the click listener above, so
            // both use one event identity.
            b0_2.b(secondaryButton, pager, clearEventBean, converter, null)

            // The exposure uses the same eventType, scene and code as the click report in
            // onApplyClick, so exposure and click for this button match.
            ExposeHelper.bindExpose(
                twoButtons.primaryButton, pager, NbEventBean(
                    eventType = "btn:apply",
                    scene = scene,
                    code = "app-af6f1fae"
                ), ExposeConfig.defaultConverter()
            )
            twoButtons.primaryButton.setOnClickListener(
                FilterTopSheetClickListener(this, 2)
            )
        }
    }

    companion object {

        const val defaultCode = 0

        @JvmStatic
        fun onApplyClick(dialog: UbcFilterTopSheetDialog) {
            dialog.onApplyClick()
        }
    }
}
