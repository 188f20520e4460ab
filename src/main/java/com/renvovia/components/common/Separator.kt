/*
 * Draws a full-width divider whose color and height come from the component's own DomBlock style,
 * defaulting to light gray and 10dp. Visibility switches between VISIBLE and GONE.
 */
package com.renvovia.components.common

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.renvovia.loki.LokiContext
import com.renvovia.loki.lopt.component.LokiDomComponent
import com.renvovia.loki.protocol.RenderComponent
import util.DensityUtils

class Separator @JvmOverloads constructor(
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
     * Payload rebinds do nothing, so style is applied only through the three-argument onBind.
     */
    override fun onBind(
        lokiContext: LokiContext, outerData: LokiDomComponent, position: Int, payloads: List<Any>
    ) {
    }

    override fun onBind(
        lokiContext: LokiContext, component: LokiDomComponent, position: Int
    ) {
        val mDom = component.selfDomBlock
        // An empty or null color falls back to gray, and a set value must be in a form
        // Color.parseColor accepts, such as "#RRGGBB".
        if (TextUtils.isEmpty(mDom?.style?.backgroundColor)) {
            setBackgroundColor(Color.parseColor("#F4F4F4"))
        } else {
            setBackgroundColor(Color.parseColor(mDom?.style?.backgroundColor))
        }

        // When layoutParams is null, these assignments are skipped and nothing is resized.
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Height is read as dp: "1" gives 1dp in pixels, and a missing or non-numeric value gives
        // 10dp.
        layoutParams?.height = DensityUtils.dp2px(
            context, mDom?.style?.height?.toFloatOrNull() ?: 10F
        )


    }

    override fun showError(componentName: String, msg: String?) {
    }

    override fun validate(componentName: String): Boolean {
        return false
    }


}
