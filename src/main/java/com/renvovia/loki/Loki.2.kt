package com.renvovia.loki

import android.content.Context
import android.view.View
import com.renvovia.loki.lopt.component.LokiDomComponent
import com.renvovia.loki.persist.ViewSet
import com.renvovia.loki.protocol.RenderComponent

internal fun initData(
    lokiContext: LokiContext,
    itemView: View,
    data: LokiDomComponent,
    position: Int
) {
    if (itemView !is RenderComponent) {
        throw IllegalStateException("A class marked by @Register must be a descendant of View class and implement RenderComponent interface.")
    }
    // Stores the component on the view so it can be read back from the view later.
    itemView.setTag(R.id.loki_component_view_data, data)
    itemView.onBind(lokiContext, data, position)
}

@Suppress("UNCHECKED_CAST")
internal fun instanceView(lokiContext: LokiContext, viewType: Int): View? {
    return try {
        val path = ViewSet.views[ViewSet.ids
            .filter { it.value == viewType }
            .keys.first()]
        // first() throws when no id maps to viewType; the catch below turns that into null.
        if (path is String) {
            val clazz = Class.forName(path)
            val constructor = clazz.getConstructor(Context::class.java)
            return constructor.newInstance(lokiContext.context).let {
                if (it !is View) {
                    throw IllegalStateException("A class marked by @Register must be a descendant of View class and implements RenderComponent interface.")
                }
                it
            }
        } else null
    } catch (e: Exception) {
        null
    }
}
