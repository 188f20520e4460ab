/*
 * Describes one item kind for LokiViewAdapter through a layout id and view type, and binds
 * ILokiItemData into a LokiBaseHolder.
 */
package com.renvovia.loki.provider

import com.renvovia.loki.LokiBaseHolder
import com.renvovia.loki.LokiViewAdapter
import com.renvovia.loki.lopt.component.ILokiItemData

interface LokiViewItemProvider {

    val layoutId: Int


    val viewType: Int


    /**
     * Does nothing by default; it receives the adapter.
     */
    fun onInit(adapter: LokiViewAdapter) {
    }

    fun convert(holder: LokiBaseHolder, data: ILokiItemData, position: Int)

    /**
     * Does nothing by default, while convert has no body and must be implemented.
     */
    fun onBindViewHolder(holder: LokiBaseHolder, data: ILokiItemData, position: Int, payloads: List<Any>) {

    }

}
