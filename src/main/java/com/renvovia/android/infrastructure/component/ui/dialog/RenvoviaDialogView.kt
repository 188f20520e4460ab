/*
 * Shows the dialog layout as an ordinary view inside a FrameLayout rather than as a popup. It
 * fills the layout from a DialogBuilder through the same c_2.e call that RenvoviaDialog uses.
 */
package com.renvovia.android.infrastructure.component.ui.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.google.android.play.core.appupdate.c_2
import com.renvovia.android.infrastructure.component.ui.databinding.UiComponentRenvoviaDialogBinding

class RenvoviaDialogView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // 使用 ViewBinding
    private val binding: UiComponentRenvoviaDialogBinding by lazy {
        // The binding is inflated on first access, so the layout appears only once bindContent
        // runs; later calls reuse the same binding and attach nothing new.
        UiComponentRenvoviaDialogBinding.inflate(
            LayoutInflater.from(context), this, true
        )
    }

    /**
     * 初始化方法，将参数绑定到视图中。
     */
    fun bindContent(builder: DialogBuilder) {
        // null fills the slot where RenvoviaDialog passes itself, since this view is not a popup.
        c_2.e(
            builder,
            binding.closeBtn,
            binding.topImage,
            binding.title,
            binding.content,
            binding.customContainer,
            binding.primaryButton,
            binding.secondaryButton,
            null,
        )
    }
}
