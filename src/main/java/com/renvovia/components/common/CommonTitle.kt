/*
 * Rebuilds a horizontal title row from a JSON string each time a DOM block is applied. The string
 * is parsed into a TitleItemBean, the row is cleared, and each item in its title list adds a
 * TextView, an ImageView, or both, in list order. Text and images get fixed defaults first and
 * then any per-item style through LokiHelper, so the bean's styles win over the defaults. Images
 * also get their click events and tracking bound.
 */
package com.renvovia.components.common

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.firebase.b_2
import com.renvovia.components.R
import com.renvovia.components.adapter.actEvent
import com.renvovia.components.adapter.parseTracking
import com.renvovia.components.base.Component
import com.renvovia.components.bean.common.TitleItemBean
import com.renvovia.components.databinding.CompCommonTitleBinding
import com.renvovia.loki.LokiHelper
import com.renvovia.loki.lopt.component.DomBlock
import app.image2.MultiDelegate

class CommonTitle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Component<CompCommonTitleBinding>(context, attrs, defStyleAttr) {
    override fun applyDomBlock(domBlock: DomBlock?, extendStr: String?, index: Int) {
        super.applyDomBlock(domBlock, extendStr, index)
        // The row is cleared before parsing, so a string that is null or fails to parse leaves the
        // row empty instead of showing the previous block's items.
        binding.llTitle.removeAllViews()
        val bean = try {
            getGson.fromJson(extendStr, TitleItemBean::class.java)
        } catch (e: Exception) {
            null
        } ?: return

        bean.title?.forEach {
            // An item holding both text and pic adds the text first and then the image beside it.
            it.text?.let { textBean ->
                TextView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        marginEnd = 6
                    }
                    gravity = Gravity.CENTER
                    textSize=14f
                    setTextAppearance(com.renvovia.theme.R.style.thm_text_medium)
                    setTextColor(resources.getColor(R.color.thm_primary_text_color))
                    text = textBean.data.orEmpty()
                    textBean.style?.let { style ->
                        LokiHelper.applyStyle(this, style)
                    }
                    binding.llTitle.addView(this)
                }
            }
            it.pic?.let { picBean ->
                ImageView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(b_2.h(context, 16), b_2.h(context, 16)).apply {
                        marginEnd = 6
                    }
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    MultiDelegate.getInstance().loadImageInto(this, picBean.data)
                    picBean.style?.let { style ->
                        LokiHelper.applyStyle(this, style)
                    }
                    // Event binding is skipped when eventList is null; only image views get events
                    // and tracking, never the text views.
                    picBean.eventList?.let { list ->
                        actEvent(this, list, lokiContext, null)
                    }
                    binding.llTitle.addView(this)
                    parseTracking(this, lokiContext, picBean.tracking)
                }
            }
        }

    }
}
