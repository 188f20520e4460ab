/*
 * Defines the contract for a rendered component: binding a LokiDomComponent at a position,
 * checking a component name, reporting errors and reacting to visibility changes.
 */
package com.renvovia.loki.protocol

import com.renvovia.loki.LokiContext
import com.renvovia.loki.lopt.component.LokiDomComponent
import com.renvovia.loki.lopt.component.RenderPosition

interface RenderComponent {
    /**
     * render component
     */
    fun onBind(lokiContext: LokiContext, outerData: LokiDomComponent, position: Int)
    /**
     * Binds with a payloads list as well; like the other onBind it has no default body, so every
     * implementer must write both.
     */
    fun onBind(lokiContext: LokiContext, outerData: LokiDomComponent, position: Int, payloads: List<Any>)

    fun validate(componentName: String): Boolean

    fun showError(componentName: String, message: String?)

    fun onVisibleChanged(visible: Boolean)


    /**
     * Returns null by default, so only implementers that float need to override it.
     */
    fun getFloatPosition(): RenderPosition.FLOAT?{
        return null
    }

}
