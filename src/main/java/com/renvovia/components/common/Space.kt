/*
 * Draws a blank spacer from the component's DomBlock style. The whole style is applied first, then
 * the background color and height are set over it, with defaults of gray and 10dp. Visibility
 * switches between VISIBLE and GONE.
 */
package com.renvovia.components.common

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.renvovia.loki.LokiContext
import com.renvovia.loki.LokiHelper
import com.renvovia.loki.lopt.component.LokiDomComponent
import com.renvovia.loki.protocol.RenderComponent
import util.DensityUtils

class Space @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), RenderComponent {

    override fun onVisibleChanged(isVisible: Boolean) {
        visibility = if (isVisible) {
            VISIBLE
        } else {
            GONE
        }
    }

    /**
     * Payload rebinds leave the view unchanged.
     */
    override fun onBind(
        lokiContext: LokiContext, outerData: LokiDomComponent, position: Int, payloads: List<Any>
    ) {
    }

    override fun onBind(
        lokiContext: LokiContext, component: LokiDomComponent, position: Int
    ) {
        val mDom = component.selfDomBlock
        mDom?.style?.run {
            // Because this runs before the background and height lines, those two values override
            // anything applyStyle set.
            LokiHelper.applyStyle(this@Space, this)
        }

        if (TextUtils.isEmpty(mDom?.style?.backgroundColor)) {
            // "#FFF4F4F4" is the same gray with explicit full alpha, used when the color is empty
            // or null.
            setBackgroundColor(Color.parseColor("#FFF4F4F4"))
        } else {
            setBackgroundColor(Color.parseColor(mDom?.style?.backgroundColor))
        }

        // Height is in dp: "24" gives 24dp converted to pixels, and a missing or unparsable value
        // gives 10dp.
        layoutParams.height = DensityUtils.dp2px(
            context,
            mDom?.style?.height?.toFloatOrNull() ?: 10F
        )
    }

    override fun showError(componentName: String, msg: String?) {
    }

    override fun validate(componentName: String): Boolean {
        return false
    }
}
