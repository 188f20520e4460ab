/*
 * Fills an order content row, a line of text plus an icon, from a DOM block's JSON parsed into an
 * OrderContentBarBean.
 */
package com.renvovia.components.order.details

import android.content.Context
import android.util.AttributeSet
import com.renvovia.components.base.Component
import com.renvovia.components.bean.details.OrderContentBarBean
import com.renvovia.components.databinding.CompOrderContentBarBinding
import com.renvovia.loki.lopt.component.DomBlock
import app.image2.MultiDelegate

class ContentBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : Component<CompOrderContentBarBinding>(context, attrs, defStyleAttr) {
    override fun applyDomBlock(block: DomBlock?, domJson: String?, positionId: Int) {
        super.applyDomBlock(block, domJson, positionId)
        val jsonBean = try {
            getGson.fromJson(domJson, OrderContentBarBean::class.java)
        } catch (e: Exception) {
            null
        }
        // A failed parse leaves the bean null and the views untouched, so text and icon from an
        // earlier bind stay on screen.
        jsonBean?.let {
            binding.tvContent.text = it.content?.data
            // The icon is loaded through the shared MultiDelegate instance from the bean's icon
            // data.
            MultiDelegate.getInstance().loadImageInto(binding.ivIcon, it.icon?.data)
        }
    }
}
