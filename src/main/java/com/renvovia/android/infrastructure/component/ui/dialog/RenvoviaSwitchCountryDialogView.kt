/*
 * Hosts the switch-country layout as a plain view. It fills the layout from a DialogBuilder with
 * the same s.h call that the popup version makes.
 */
package com.renvovia.android.infrastructure.component.ui.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.google.android.play.core.appupdate.c_2 as s
import com.renvovia.android.infrastructure.component.ui.databinding.UiComponentRenvoviaSwitchCountryDialogBinding

class RenvoviaSwitchCountryDialogView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // 使用 ViewBinding
    private val binding : UiComponentRenvoviaSwitchCountryDialogBinding by lazy {
        // Inflation happens lazily on the first bindContent call, with this FrameLayout as parent,
        // and repeated bindContent calls rebind the same views.
        UiComponentRenvoviaSwitchCountryDialogBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * 初始化方法，将参数绑定到视图中。
     */
    fun bindContent(builder: DialogBuilder) {
        // The last argument is null where RenvoviaSwitchCountryDialog passes itself, since this
        // view is not a popup.
        s.h(
            builder,
            binding.switchCountryTitle,
            binding.switchCountryRemindContent,
            binding.btnConfirm,
            binding.btnCancel,
            null
        )
    }
}
