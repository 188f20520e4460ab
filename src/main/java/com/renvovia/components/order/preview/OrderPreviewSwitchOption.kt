/*
 * Renders one option row from a block's JSON, which is parsed into a SwitchOptionBean. The
 * description, an optional icon, a bottom divider and the checkbox are filled from it. The
 * checkbox takes its image, events and tracking from actions keyed "select". If parsing fails the
 * bean is null, so the row shows empty text with the icon and divider hidden.
 */
package com.renvovia.components.order.preview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.renvovia.components.adapter.actEvent
import com.renvovia.components.adapter.parseTracking
import com.renvovia.components.base.Component
import com.renvovia.components.bean.preview.SwitchOptionBean
import com.renvovia.components.databinding.CompOrderPreviewSwitchOptionBinding
import com.renvovia.loki.lopt.component.DomBlock
import app.image2.MultiDelegate

class OrderPreviewSwitchOption @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : Component<CompOrderPreviewSwitchOptionBinding>(context, attrs, defStyleAttr) {
    override fun applyDomBlock(block: DomBlock?, json: String?, index: Int) {
        super.applyDomBlock(block, json, index)
        // A malformed payload is swallowed here and rendered as an empty row rather than thrown.
        val bean = try {
            getGson.fromJson(json, SwitchOptionBean::class.java)
        } catch (e: Exception) {
            null
        }

        binding.desc.text = bean?.content?.data ?: ""
        // isNullOrEmpty on a null chain is true, so a missing bean or icon hides the icon.
        if (!bean?.icon?.data.isNullOrEmpty()) {
            binding.icon.visibility = View.VISIBLE
            MultiDelegate.getInstance().loadImageInto(binding.icon, bean?.icon?.data)
            binding.icon.actEvent(bean?.icon?.eventList, lokiContext, null)
        } else {
            binding.icon.visibility = View.GONE
        }

        // Only the exact string "true" shows the divider; a null bean, a missing field or "TRUE"
        // hides it.
        binding.divider.visibility = if ((bean?.showBottomBorder?.data == "true")) View.VISIBLE else View.GONE

        // Each "select" action loads into the same checkbox, so with several matches the last
        // one's request is issued last.
        bean?.actions?.forEach {
            if (it.key?.data == "select") {
                MultiDelegate.getInstance().loadImageInto(binding.checkbox, it.icon?.data)
            }
        }

        // Events and tracking come from the first "select" action only; with none, null lists are
        // passed on.
        val actions = bean?.actions?.filter { it.key?.data == "select" }
        binding.checkbox.actEvent(actions?.firstOrNull()?.title?.eventList, lokiContext, eventCallback)
        binding.checkbox.parseTracking(lokiContext, actions?.firstOrNull()?.title?.tracking)

    }
}
