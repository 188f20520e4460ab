/*
 * Builds a row of primary buttons from a JSON action list. The component type string is parsed
 * into BottomButtonBarDataBean, and the container is emptied and refilled with one button per
 * action. Each button is then bound to its action by index through the overridable bindButton.
 */
package com.renvovia.components.common

import android.content.Context
import android.util.AttributeSet
import com.renvovia.android.infrastructure.component.ui.button.RenvoviaPrimaryButton
import com.renvovia.components.adapter.actEvent
import com.renvovia.components.base.Component
import com.renvovia.components.bean.details.BottomButtonBarDataBean
import com.renvovia.components.databinding.CompCommonButtonBinding
import com.renvovia.loki.LokiHelper
import com.renvovia.loki.lopt.component.DomBlock
import kotlin.jvm.JvmOverloads

open class CommonButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Component<CompCommonButtonBinding>(context, attrs, defStyleAttr) {
    override fun applyDomBlock(content: DomBlock?, componentType: String?, index: Int) {
        super.applyDomBlock(content, componentType, index)

        val data = try {
            getGson.fromJson(componentType, BottomButtonBarDataBean::class.java)
        } catch (e: Exception) {
            null
        }
        // Clearing first keeps repeated binds from stacking buttons. A parse failure or a null
        // action list leaves the container empty.
        binding.btnContainer.removeAllViews()

        repeat(data?.actions?.size ?: 0) {
            binding.btnContainer.addView(RenvoviaPrimaryButton(context))
        }

        repeat(data?.actions?.size ?: 0) {
            // The cast relies on the container holding only the buttons just added, in action
            // order.
            val btn = binding.btnContainer.getChildAt(it) as RenvoviaPrimaryButton
            bindButton(btn, data?.actions?.get(it))
        }
    }

    open fun bindButton(
        btn: RenvoviaPrimaryButton,
        action: BottomButtonBarDataBean.Action?
    ) {
        // A null action leaves its button with default text and no events.
        if (action == null) return

        action.title?.data?.let { btn.text = it }
        action.title?.style?.let { LokiHelper.applyStyle(btn, it) }

        btn.actEvent(
            action.title?.eventList,
            this@CommonButton.lokiContext,
            eventCallback
        )
    }
}
