/*
 * Footer of the order list that shows the current brand theme's end-holder drawable as its logo.
 */
package com.renvovia.components.order.list

import android.content.Context
import android.util.AttributeSet
import com.renvovia.components.base.Component
import com.renvovia.components.databinding.CompOrderListFooterBinding
import com.renvovia.loki.lopt.component.DomBlock
import com.renvovia.theme.ThemeHolder

class OrderListFooter @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : Component<CompOrderListFooterBinding>(context, attrs, defStyleAttr) {
    override fun applyDomBlock(block: DomBlock?, json: String?, pos: Int) {
        super.applyDomBlock(block, json, pos)
        // The JSON block is ignored; the image is read from ThemeHolder again each time a block is
        // applied.
        binding.ivThmLogo.setImageResource(ThemeHolder.brandTheme.drawable.drawableEndHolder)
    }
}
