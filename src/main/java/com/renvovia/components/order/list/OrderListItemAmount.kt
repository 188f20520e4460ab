/*
 * Fills the order amount, amount title and goods count text views from a JSON block. Each field's
 * style is applied through LokiHelper when the block gives one.
 */
package com.renvovia.components.order.list

import android.content.Context
import android.util.AttributeSet
import com.renvovia.components.base.Component
import com.renvovia.components.bean.list.OrderListItemAmountBean
import com.renvovia.components.databinding.CompOrderListItemAmountBinding
import com.renvovia.loki.LokiHelper
import com.renvovia.loki.lopt.component.DomBlock

class OrderListItemAmount @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : Component<CompOrderListItemAmountBinding>(context, attrs, defStyleAttr) {

    override fun applyDomBlock(block: DomBlock?, json: String?, pos: Int) {
        super.applyDomBlock(block, json, pos)
        // On a parse error the bean is null, so all three texts are set to null and no style is
        // applied.
        val bean = try {
            getGson.fromJson(json, OrderListItemAmountBean::class.java)
        } catch (e: Exception) {
            null
        }
        binding.amount.text = bean?.symbolTotalAmount?.data
        // The style call is made only when the field carries a style; a field without one keeps
        // just its new text.
        bean?.symbolTotalAmount?.style?.let { style ->
            LokiHelper.applyStyle(binding.amount, style)
        }
        binding.amountTitle.text = bean?.amountTitle?.data
        bean?.amountTitle?.style?.let { style ->
            LokiHelper.applyStyle(binding.amountTitle, style)
        }
        binding.goodsNum.text = bean?.goodsNum?.data
        bean?.goodsNum?.style?.let { style ->
            LokiHelper.applyStyle(binding.goodsNum, style)
        }
    }

}
