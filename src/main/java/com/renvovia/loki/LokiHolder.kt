/*
 * Provides a RecyclerView holder that hands a DOM component and the shared LokiContext to its item
 * view. Full binds go through initData with the adapter position, and payload binds call the item
 * view's RenderComponent.onBind.
 */
package com.renvovia.loki

import android.view.View
import com.renvovia.loki.lopt.component.LokiDomComponent
import com.renvovia.loki.protocol.RenderComponent

open class LokiHolder(
    itemView: View,
    private val lokiContext: LokiContext
) : LokiBaseHolder(itemView) {
    open fun bindData(domComponent: LokiDomComponent) {
        initData(lokiContext, itemView, domComponent, bindingAdapterPosition)
    }

    open fun bindDataPayload(position: Int, domComponent: LokiDomComponent, payloads: List<Any>) {
        // Payload binding fails fast unless itemView implements RenderComponent.
        if (itemView !is RenderComponent) {
            throw IllegalStateException("A class marked by @Register must be a descendant of View class and implement RenderComponent interface.")
        }
        (itemView as RenderComponent).onBind(lokiContext, domComponent, position, payloads)
    }
}
