/*
 * Shows an image-style SKU option. setData stores the attribute bean, loads its color image and
 * sets the selected and available looks. The SkuItemView methods then change the bean's isChecked
 * and the view's selected flag together. The bean is lateinit, so setData must run before show,
 * hide, refresh or getData, which otherwise throw UninitializedPropertyAccessException. Available
 * items draw at full opacity and unavailable ones at half.
 */
package com.renvovia.android.infrastructure.component.biz.sku.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import app.image2.MultiDelegate
import app.imageload.GlideLoadParams
import app.imageload.GravityConfig
import app.imageload.ImageRequest
import app.imageload2.GlideImageLoader
import com.renvovia.android.infrastructure.component.biz.R
import com.renvovia.business.bean.sku.SkuItemAttributeBean

/**
 * @Description：用于展示图片样式、SKU 自定义图片样式的 ImageView
 */
class SkuItemImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), SkuItemView {

    /**
     * Shared with the caller: show, hide and refresh write isChecked on this same object.
     */
    lateinit var skuItemAttributeBean: SkuItemAttributeBean

    var lastAlpha = 1f

    init {
        // FIT_XY stretches the image to fill the padded area inside the border background.
        scaleType = ImageView.ScaleType.FIT_XY
        com.google.firebase.b_2.h(context, 4).let { padding ->
            setPaddingRelative(padding, padding, padding, padding)
        }
        setBackgroundResource(R.drawable.base_module_color_image_border)
    }

    override fun show() {
        skuItemAttributeBean.isChecked = true
        isSelected = skuItemAttributeBean.isChecked
    }

    override fun hide() {
        skuItemAttributeBean.isChecked = false
        isSelected = false
    }

    /**
     * Sets isChecked to true when it is false and leaves it unchanged when it is true, so after
     * this call the item is always checked and selected.
     */
    override fun refresh() {
        if (!skuItemAttributeBean.isChecked) {
            skuItemAttributeBean.isChecked = !skuItemAttributeBean.isChecked
        }
        isSelected = skuItemAttributeBean.isChecked
    }

    override fun setSelectedState(selected: Boolean) {
        // activated is the inverse of the argument, so an unavailable item is activated and an
        // available one is not.
        isActivated = !selected
        alpha = if (selected) {
            1f
        } else {
            0.5f
        }
    }

    override fun clearSelection() {
        // Changes only lastAlpha; the alpha, selection and bean are left unchanged.
        lastAlpha = -1f
    }

    override fun getData(): SkuItemAttributeBean {
        return skuItemAttributeBean
    }

    override fun setData(skuItemAttributeBean: SkuItemAttributeBean) {
        this.skuItemAttributeBean = skuItemAttributeBean
        (MultiDelegate.getInstance().imageLoader as GlideImageLoader).load(context,
            ImageRequest(GlideLoadParams().apply {
                url = skuItemAttributeBean.colorImageUrl
                imageView = this@SkuItemImageView
                transition = GravityConfig(4, 2, 0)
                fallbackRes = com.google.firebase.b_2.h(context, 4)
            })
        )
        // Selection follows the bean's isChecked, while availability separately sets the alpha and
        // activated state.
        isSelected = skuItemAttributeBean.isChecked
        setSelectedState(skuItemAttributeBean.isAvailable)
    }

    override fun setViewId(id: Int) {
        this.id = id
    }

    override fun setViewLayoutParams(params: ViewGroup.LayoutParams?) {
        layoutParams = params
    }
}
