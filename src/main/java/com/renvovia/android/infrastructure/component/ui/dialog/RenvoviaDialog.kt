package com.renvovia.android.infrastructure.component.ui.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.play.core.appupdate.c_2
import com.lxj.xpopup.core.CenterPopupView
import com.renvovia.android.infrastructure.component.ui.R
import com.renvovia.theme.ThemeHolder

/**
 * 自定义对话框组件，支持顶部图片、标题、内容、自定义视图和操作按钮的配置。
 *
 * 使用构建器 `DialogBuilder` 配置弹窗内容，封装了 `CenterPopupView`。
 *
 * 主要功能：
 * - 显示标题和内容文本。
 * - 可配置顶部图片资源。
 * - 支持自定义视图。
 * - 显示确认和取消按钮。
 *
 * @property builder 用于配置对话框参数的构建器实例。
 */
class RenvoviaDialog(private val builder: DialogBuilder) : CenterPopupView(builder.context) {

    /**
     * This layout must contain every id looked up in onCreate.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.ui_component_renvovia_dialog
    }

    override fun onCreate() {
        val closeBtn = findViewById<View>(R.id.close_btn)
        val topImage = findViewById<ImageView>(R.id.top_image)
        val title = findViewById<TextView>(R.id.title)
        val content = findViewById<TextView>(R.id.content)
        val customContainer = findViewById<ViewGroup>(R.id.custom_container)
        val primaryButton = findViewById<Button>(R.id.primary_button)
        val secondaryButton = findViewById<Button>(R.id.secondary_button)

        // 设置对话框背景
        val theme = ThemeHolder.brandThemeLazy
        // The fixed drawable is set on dialog_content, not on the popup root.
        findViewById<View>(R.id.dialog_content).setBackgroundResource(R.drawable.ui_component_bg_dialog)

        // RenvoviaDialogView makes the same call, but here the popup passes itself as the last
        // argument where the view passes null.
        c_2.e(
            builder,
            closeBtn,
            topImage,
            title,
            content,
            customContainer,
            primaryButton,
            secondaryButton,
            this
        )
    }
}
