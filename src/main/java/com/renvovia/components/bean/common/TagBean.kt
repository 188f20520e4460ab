/*
 * Holds a tag's text and picture blocks.
 */
package com.renvovia.components.bean.common

import com.renvovia.loki.lopt.component.DomBlock

data class TagBean(
    val text:DomBlock?,
    val pic:DomBlock?) {

    /**
     * False when pic or its data is null or empty; isText may be true at the same time.
     */
    fun isImage(): Boolean {
        return pic?.data.isNullOrEmpty().not()
    }

    fun isText(): Boolean {
        return text?.data.isNullOrEmpty().not()
    }
}
