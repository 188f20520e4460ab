/*
 * Shows the switch-country layout as a centered popup. onCreate looks up the title, the reminder
 * text and the two buttons, then passes them to s.h along with the builder and the popup itself.
 */
package com.renvovia.android.infrastructure.component.ui.dialog

import android.widget.Button
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.google.android.play.core.appupdate.c_2 as s
import com.renvovia.android.infrastructure.component.ui.R

/**
 * 切换国家确认对话框组件。
 *
 * 本组件继承自 `CenterPopupView`，实现了切换国家确认的对话框逻辑，
 * 并在 `onCreate` 中完成关键视图的绑定。
 *
 * @property builder 构建器实例，包含切换国家对话框的配置数据。
 */
class RenvoviaSwitchCountryDialog(private val builder: DialogBuilder) : CenterPopupView(builder.context) {

    override fun getImplLayoutId(): Int {
        return R.layout.ui_component_renvovia_switch_country_dialog
    }

    override fun onCreate() {
        // The declared non-null types make a missing id fail here at once rather than inside s.h.
        val btnConfirm: Button = findViewById(R.id.btn_confirm)
        val btnCancel: Button = findViewById(R.id.btn_cancel)
        val switchCountryTitle: TextView = findViewById(R.id.switch_country_title)
        val switchCountryRemindContent: TextView = findViewById(R.id.switch_country_remind_content)

        // 绑定参数到切换国家对话框组件
        s.h(
            builder,
            switchCountryTitle,
            switchCountryRemindContent,
            btnConfirm,
            btnCancel,
            this
        )
    }
}
