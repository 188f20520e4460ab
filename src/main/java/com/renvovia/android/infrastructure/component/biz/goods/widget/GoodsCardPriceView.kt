/*
 * Inflates the goods card price layout into itself and styles the sale price text through the
 * generated binding. The text is semi-bold when isSecondaryBrand is true and regular otherwise.
 */
package com.renvovia.android.infrastructure.component.biz.goods.widget

import app.device.EnvManager as PlatformUtils
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvovia.android.infrastructure.component.biz.R
import com.renvovia.android.infrastructure.component.biz.databinding.BaseModuleGoodsCardPriceBinding
import com.renvovia.theme.ThemeHolder

class GoodsCardPriceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    val binding: BaseModuleGoodsCardPriceBinding

    init {
        // Inflates with attach set to true, so bind(this) below finds the inflated children
        // directly under this view.
        LayoutInflater.from(context).inflate(R.layout.base_module_goods_card_price, this, true)
        binding = BaseModuleGoodsCardPriceBinding.bind(this)
        binding.apply {

            // The appearance is chosen once, at construction, so later brand changes are not
            // reapplied to an existing view.
            tvGoodsPriceSale.setTextAppearance(if (PlatformUtils.isSecondaryBrand()) {
                ThemeHolder.brandTheme.supplier.`thm_text_semi_bold`
            } else {
                ThemeHolder.brandTheme.supplier.`thm_text_regular`
            })

        }
    }

}
