/*
 * Gives a type string and applies changes taken from a LokiDomComponent.
 */
package com.renvovia.loki.protocol

import com.renvovia.loki.lopt.component.LokiDomComponent

interface UpdateInterface {
    fun getType(): String

    fun compareAndUpdate(lokiDomComponent: LokiDomComponent)
}
