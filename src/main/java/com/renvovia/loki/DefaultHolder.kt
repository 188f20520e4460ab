/*
 * A holder that renders a DOM component into its item view.
 */
package com.renvovia.loki

import android.view.View
import android.view.ViewGroup
import com.renvovia.loki.lopt.component.LokiDomComponent

/**
 *@Description 默认Holder
 */
class DefaultHolder(itemView: View,private val lokiContext:LokiContext) : LokiHolder(itemView,lokiContext) {
    /**
     * A new renderer is built on each bind; a non-ViewGroup item view gets nothing.
     */
    override fun bindData(domComponent: LokiDomComponent) {

        (itemView as? ViewGroup)?.let {
            val render: LokiRender = LokiRender(lokiContext, false)
            render.renderNode(domComponent, it)
        }
    }
}
