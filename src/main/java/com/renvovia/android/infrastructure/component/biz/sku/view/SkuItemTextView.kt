/*
 * Text chip for one SKU attribute that keeps its checked state on the bound SkuItemAttributeBean
 * and mirrors it in the view's selected flag. Unavailable values are shown activated and half
 * transparent. setData must run first, since show, hide, refresh and getData read the lateinit
 * bean.
 */
package com.renvovia.android.infrastructure.component.biz.sku.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.ui.R
import com.renvovia.business.bean.sku.SkuItemAttributeBean
import kotlin.jvm.JvmOverloads

class SkuItemTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), SkuItemView {


    init {
        textSize = 12f
        gravity = Gravity.CENTER
        // A color state list lets the text color follow the selected and activated flags set
        // later.
        val textColor: ColorStateList = context.getResources().getColorStateList(R.color.ui_component_color_black_white, null)
        setTextColor(textColor)
        setBackgroundResource(R.drawable.ui_component_round_broder_text)
    }

    lateinit var skuItemAttributeBean: SkuItemAttributeBean

    override fun setData(itemAttributeBean: SkuItemAttributeBean) {
        this.skuItemAttributeBean = itemAttributeBean
        text = skuItemAttributeBean.skuValue

        b_2.h(context, 10).let {
            setPaddingRelative(it, 0, it, 0)
        }
        // Selected tracks checked and activated tracks unavailability, so a chip can be both.
        isSelected = skuItemAttributeBean.isChecked
        setSelectedState(skuItemAttributeBean.isAvailable)
    }

    override fun getData(): SkuItemAttributeBean{
        return this.skuItemAttributeBean
    }


    override fun setViewId(id: Int) {
        this.setId(id);
    }

    override fun setViewLayoutParams(layoutParams: ViewGroup.LayoutParams?) {
        setLayoutParams(layoutParams);
    }

    override fun show() {
        skuItemAttributeBean.isChecked = true
        isSelected = skuItemAttributeBean.isChecked
    }

    override fun hide() {
        skuItemAttributeBean.isChecked = false
        isSelected = false
    }

    override fun refresh() {
        // Only moves an unchecked chip to checked; a checked chip is left as is, so this never
        // unchecks.
        if (!skuItemAttributeBean.isChecked) {
            skuItemAttributeBean.isChecked = !skuItemAttributeBean.isChecked
            isSelected = skuItemAttributeBean.isChecked
        }
    }

    var lastAlpha = -1f
    // 是否可选中配置
    // 灰色 || 主题色
    override fun setSelectedState(isAvailable: Boolean) {
        // Example: unavailable gives activated true and alpha 0.5; available gives false and 1.0.
        this.isActivated = !isAvailable

        if (isAvailable) {
            this.alpha = 1.0f
        } else {
            this.alpha = 0.5f
        }
    }

    override fun clearSelection() {
        lastAlpha = -1F
    }
}
