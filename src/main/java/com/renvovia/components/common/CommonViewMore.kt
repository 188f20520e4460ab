/*
 * Shows a "view more" toggle whose text, style and arrow come from a ViewMoreBean parsed from the
 * JSON string. Its expanded state lives in the shared lokiContext extend map under "$.viewMore",
 * not in the view. The bean's expand value only seeds that key when it is missing, so the state
 * outlives rebinding. Each bind also attaches a click tracking event to the root view.
 */
package com.renvovia.components.common

import android.content.Context
import android.util.AttributeSet
import com.renvovia.basemodule.R
import com.renvovia.components.adapter.parseTracking
import com.renvovia.components.base.Component
import com.renvovia.components.bean.common.ViewMoreBean
import com.renvovia.components.databinding.CompCommonViewMoreBinding
import com.renvovia.library.bean.NbEventBean
import com.renvovia.loki.LokiHelper
import com.renvovia.loki.lopt.component.DomBlock
import com.renvovia.loki.lopt.component.DomTracking
import callback.EventCallback

class CommonViewMore @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Component<CompCommonViewMoreBinding>(context, attrs, defStyleAttr) {
    var viewMoreBean: ViewMoreBean? = null
    override val eventCallback: EventCallback
        get() = OtpSendClickListener(this, 0)

    override fun applyDomBlock(domBlock: DomBlock?, extendStr: String?, index: Int) {
        super.applyDomBlock(domBlock, extendStr, index)
        viewMoreBean = try {
            getGson.fromJson(extendStr,ViewMoreBean::class.java)
        } catch (e: Exception) {
            null
        }
        // toBoolean is true only for "true", ignoring case; a missing or any other value stores
        // false.
        if(lokiContext?.extend?.get("$.viewMore")==null){
            lokiContext?.extend?.put("$.viewMore", viewMoreBean?.expand?.data?.toBoolean() ?: false)
        }
        binding.tv.text = viewMoreBean?.content?.data.orEmpty()
        viewMoreBean?.content?.style?.let { style ->  LokiHelper.applyStyle(binding.tv, style) }
        // The arrow follows isExpanded(): true picks arrow_filter_down and false picks
        // arrow_filter_up.
        val rightDrawableRes = if (isExpanded()) {
           R.drawable.arrow_filter_down
        } else {
            R.drawable.arrow_filter_up
        }

        with(binding.tv) {
            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, rightDrawableRes, 0)
        }

        // Create tracking event
        val nbEventBean = NbEventBean(
            eventType = "click",
            extend = mapOf<String, Any?>("viewId" to "checkout:viewMore", "param" to mapOf("status" to (!isExpanded()).toString())),
            code = "app-69f07b2a"
        )
        // The status param holds the negation of isExpanded() at bind time as a string, e.g.
        // "false" when isExpanded() returns true; it stays fixed until the next bind.
        val trackingEvent = DomTracking("onClick",
            listOf(nbEventBean)
        )
        // Attach click tracking to the root view
            parseTracking(binding.root, lokiContext, listOf(trackingEvent))

    }

    fun isExpanded():Boolean{
        val extendValue = lokiContext?.extend?.get("$.viewMore") ?: return viewMoreBean?.expand?.data.let { it == null || it == "false" }
        return !extendValue.toString().toBoolean()
    }
}
