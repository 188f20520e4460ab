/*
 * Builds single child views for a DomBlock-driven layout. Each factory creates a text, image or
 * countdown view with wrap-content LinearLayout params and fixed defaults, then applies the
 * block's style, tracking and events in that order, so style values override the defaults. The
 * image factory also defers setting up an enlarged touch area on its parent. The countdown factory
 * fires ON_CALLBACK events when the timer ends and binds the rest directly.
 */
package com.renvovia.components.common

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding as ViewBindingHolder
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.ui.widget.UucCountDownView
import com.renvovia.components.adapter.actEvent
import com.renvovia.components.adapter.getEventType
import com.renvovia.components.adapter.parseTracking
import com.renvovia.components.adapter.performEvent
import com.renvovia.components.base.Component
import com.renvovia.components.bean.common.EventType
import com.renvovia.loki.LokiHelper
import com.renvovia.loki.lopt.component.DomBlock
import app.image2.MultiDelegate
import kotlin.jvm.JvmOverloads
import app.callback3.ExpandAreaRunnable
import app.callback3.ExpandedTouchDelegate

/**
 * Base component with helpers that build text, image and countdown views from a [DomBlock].
 */
open class CommonBaseView<V : ViewBindingHolder> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : Component<V>(context, attrs, defStyleAttr) {

    /**
     * Text comes from the block's data. The default size, black color and single line are set
     * before LokiHelper.applyStyle, so the block's style can replace them.
     */
    fun createTextView(content: DomBlock): TextView = TextView(context).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        textSize = 12F
        setTextColor(Color.BLACK)         // 文本颜色
        maxLines = 1                      // 最大行数

        ellipsize = TextUtils.TruncateAt.END  // 末尾显示 "..."
        ellipsize = null                  // 不显示 "..."，直接截断
        setHorizontallyScrolling(true)    // 横向滚动（单行）

        gravity = Gravity.START               // 左对齐
        text = content.data
        val style = content.style
        if (style != null) {
            LokiHelper.applyStyle(this, style)
        }

        val tracking = content.tracking
        if (tracking != null) {
            parseTracking(this, this@CommonBaseView.lokiContext, tracking)
        }
        val eventList = content.eventList
        if (!eventList.isNullOrEmpty()) {
            // Requires lokiContext to be set whenever the block has events, because of the
            // non-null assertion; tracking receives the context as a nullable value.
            this.actEvent(content.eventList, this@CommonBaseView.lokiContext!!, null)
        }
    }

    fun createImageView(content: DomBlock): ImageView = ImageView(context).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        scaleType = ImageView.ScaleType.FIT_XY
        adjustViewBounds = true
        val style = content.style
        if (style != null) {
            LokiHelper.applyStyle(this, style)
        }

        val tracking = content.tracking
        if (tracking != null) {
            parseTracking(this, this@CommonBaseView.lokiContext, tracking)
        }
        val eventList = content.eventList
        if (!eventList.isNullOrEmpty()) {
            this.actEvent(content.eventList, this@CommonBaseView.lokiContext!!, null)
        }
        MultiDelegate.getInstance().loadImageInto(this, content.data)
        val count = 6
        // Both values come from the same call with the same arguments and are handed to
        // ExpandAreaRunnable together.
        val targetRadiusDp = b_2.h(context, count)
        val targetRadiusDpY = b_2.h(context, count)

        // Deferred because the view has no parent while this apply block runs; View.post holds the
        // action until the view is attached, when parent is known.
        post {
            val parentView = parent

            if (parentView is ViewGroup) {
                // A delegate already present on the parent, from an earlier image or elsewhere, is
                // kept rather than replaced.
                if (parentView.touchDelegate == null) { // 只需设置一次
                    parentView.touchDelegate =
                        ExpandedTouchDelegate(this)
                }
                // Posted again so the area expansion runs on a later pass of the message queue,
                // after the delegate assignment.
                post(
                    ExpandAreaRunnable(
                        parentView,
                        this,
                        targetRadiusDp,
                        targetRadiusDpY
                    )
                )
            }
        }
    }

    fun createCountDownTextView(content: DomBlock): UucCountDownView = UucCountDownView(context).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        textSize = 12F
        setTextColor(Color.BLACK)         // 文本颜色
        maxLines = 1                      // 最大行数

        gravity = Gravity.START
        // Missing, non-numeric, zero or negative data is shown as plain text. For example, "120"
        // starts a countdown from 120, while "Sold out" or "0" is displayed as is.
        val time = content.data?.toLongOrNull()
        if (time != null && time > 0) {
            // When the countdown finishes, only ON_CALLBACK events are performed, using this
            // view's context.
            this.startCountDown(time) {
                performEvent(
                    content.eventList?.filter { it.getEventType() == EventType.ON_CALLBACK },
                    this@CommonBaseView.lokiContext!!,
                    this.context,
                    null,
                )
            }
        } else {
            text = content.data
        }
        val style = content.style
        if (style != null) {
            LokiHelper.applyStyle(this, style)
        }

        val tracking = content.tracking
        if (tracking != null) {
            parseTracking(this, this@CommonBaseView.lokiContext, tracking)
        }
        val eventList = content.eventList
        if (!eventList.isNullOrEmpty()) {
            // ON_CALLBACK events are removed here, so they fire only on completion and not through
            // the regular event binding.
            this.actEvent(
                content.eventList?.filter { it.getEventType() != EventType.ON_CALLBACK },
                this@CommonBaseView.lokiContext!!,
                null
            )
        }
    }

    companion object {
        @JvmField
        val defaultIndex = 0

        /**
         * Matching is exact and case-sensitive, so "center" and any other string, such as "Top" or
         * "middle", give CENTER_VERTICAL.
         */
        @JvmStatic
        fun toGravity(content: String): Int =
            when (content) {
                "top" -> Gravity.TOP
                "bottom" -> Gravity.BOTTOM
                "center" -> Gravity.CENTER_VERTICAL
                else -> Gravity.CENTER_VERTICAL
            }
    }
}
