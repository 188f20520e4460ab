/*
 * Renders a list of TextAndPicBean items as a wrapping row of text and image views capped at two
 * lines. Each item can add a text view, an image view, both with text first, or nothing. Every
 * view gets default styling, then the bean's style, click events from its eventList and tracking
 * through the shared LokiContext.
 */
package com.renvovia.components.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.JustifyContent
import com.google.firebase.b_2
import com.renvovia.components.adapter.actEvent
import com.renvovia.components.adapter.parseTracking
import com.renvovia.components.bean.preview.TextAndPicBean
import com.renvovia.loki.LokiContext
import com.renvovia.loki.LokiHelper
import app.image2.MultiDelegate

class LokiTextAndPicView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FlexBoxLayoutMaxLines(context, attrs, defStyleAttr) {
    init {
        flexWrap = FlexWrap.WRAP
        flexDirection = FlexDirection.ROW
        // Goes through the FlexBoxLayoutMaxLines override, so lines past the second are dropped
        // when lines are computed, not by FlexboxLayout.
        maxLine = 2
        justifyContent = JustifyContent.FLEX_START
        alignItems = AlignItems.CENTER
    }

    fun bindItems(lokiContext: LokiContext?, items: List<TextAndPicBean>?) {
        // One params object, with end and bottom margins from b_2.h for 3, is shared by every
        // child added in this call.
        val layoutParams = MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.marginEnd = b_2.h(context, 3)
        layoutParams.bottomMargin = b_2.h(context, 3)
        // On null or empty input the view is hidden and returns before removeAllViews, so earlier
        // children stay attached but unseen.
        if (items.isNullOrEmpty()) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        removeAllViews()
        for (item in items) {
            val textBean = item.text
            // Null or empty text data adds no text view for this item.
            if (textBean != null && textBean.data?.isNotEmpty() == true) {
                val textView = TextView(context)
                textView.layoutParams = layoutParams
                textView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                textView.setTextSize(14f)
                textView.setTextColor(textView.getResources().getColor(com.renvovia.components.R.color.thm_primary_text_color))
                textView.text = textBean.data ?: ""
                // Runs after the defaults above, so any setting it makes wins over them.
                textBean.style?.let {
                    LokiHelper.applyStyle(textView, it)
                }
                textBean.eventList?.let {
                    actEvent(textView, it, lokiContext, null)
                }
                addView(textView)
                parseTracking(textView, lokiContext, textBean.tracking)
            }
            val imgBean = item.pic
            // Null or empty image data adds no image view; otherwise the data is handed to
            // MultiDelegate as it stands.
            if (imgBean != null && imgBean.data?.isNotEmpty() == true) {
                val imageView = ImageView(context)
                imageView.layoutParams = layoutParams
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                MultiDelegate.getInstance().loadImageInto(imageView, imgBean.data)
                imgBean.style?.let {
                    LokiHelper.applyStyle(imageView, it)
                }
                imgBean.eventList?.let {
                    actEvent(imageView, it, lokiContext, null)
                }
                addView(imageView)
                parseTracking(imageView, lokiContext, imgBean.tracking)
            }

        }
    }
}
