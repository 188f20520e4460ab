/*
 * Renders the empty state of the order list from a JSON block. The title text goes into the text
 * view, and the icon data is loaded into the image view through MultiDelegate.
 */
package com.renvovia.components.order.list

import android.content.Context
import android.util.AttributeSet
import com.renvovia.components.adapter.obtainPager
import com.renvovia.components.base.Component
import com.renvovia.components.bean.common.ActionBean
import com.renvovia.components.databinding.CompOrderListEmptyBinding
import com.renvovia.loki.lopt.component.DomBlock
import app.image2.MultiDelegate

class OrderListEmpty @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : Component<CompOrderListEmptyBinding>(context, attrs, defStyleAttr) {

    override fun applyDomBlock(block: DomBlock?, json: String?, pos: Int) {
        super.applyDomBlock(block, json, pos)
        // Any parse error yields null, which leaves both views unchanged.
        val bean = try {
            getGson.fromJson(json, ActionBean::class.java)
        } catch (e: Exception) {
            null
        }
        bean?.let {
            binding.tvText.text = it.title?.data
            it.icon?.apply {
                MultiDelegate.getInstance().loadImageInto(binding.ivIcon, data)
            }
        }
        // Render end is reported even when parsing failed or the bean had no content.
        obtainPager(lokiContext, context).reportRenderEnd()
    }

}
