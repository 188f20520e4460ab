/*
 * Centered popup shown after an add-to-cart action. On creation it posts a cart refresh event and
 * wires two buttons: close only dismisses, while go-to-bag runs the sub-actions that come after
 * the executed action through doOnEvent and then dismisses. The constructor keeps the action list,
 * the Loki context and the view model for that later call.
 */
package com.renvovia.components.adapter

import android.content.Context
import android.view.View
import android.widget.Button

import com.lxj.xpopup.core.CenterPopupView
import com.renvovia.business.R
import com.renvovia.business.bean.eventBus.EventBusShoppingCartRefresh
import com.renvovia.components.base.LokiViewModel
import com.renvovia.loki.LokiContext
import com.renvovia.loki.lopt.component.bean.ComponentBean

import org.greenrobot.eventbus.EventBus

class CenterDialogAddToCartReminder(context: Context,  private val subActions: List<ComponentBean.ActionBean>?, private val executedAction: ComponentBean.ActionBean,
                                    private val lokiContext: LokiContext?, private val viewModel: LokiViewModel?): CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.order_details_center_dialog_add_to_cart_reminder
    }

    override fun onCreate() {
       val btnClose = findViewById<Button>(R.id.btn_close)
        val btnGoToBag = findViewById<Button>(R.id.btn_go_to_bag)
        findViewById<View>(com.renvovia.components.R.id.dialog_content)
            .setBackgroundResource(com.renvovia.android.infrastructure.component.ui.R.drawable.ui_component_bg_dialog)
        // The refresh is posted once each time the popup is created, before either button is
        // pressed.
        EventBus.getDefault().post(EventBusShoppingCartRefresh())
        btnClose.setOnClickListener {
            dismiss()
        }
        btnGoToBag.setOnClickListener {
            // 只执行当前 action 之后的子 action
            var beforeExecutedAction = true
            // The filter uses a mutable flag, so it depends on a single in-order pass, e.g. [A, B,
            // C] with B executed gives [C], and if the executed action is absent the result is
            // empty.
            val list = subActions?.asSequence()?.filter {
                if (beforeExecutedAction) {
                    // Matching uses equals, so the first element equal to executedAction ends the
                    // skipped prefix.
                    if (it == executedAction) {
                        beforeExecutedAction = false
                    }
                    false
                } else {
                    true
                }
            }?.filterNotNull()?.toList()
            // When subActions is null, list is null and is passed on as null.
            doOnEvent(list, lokiContext, viewModel, context, null)
            dismiss()
        }
    }

}
