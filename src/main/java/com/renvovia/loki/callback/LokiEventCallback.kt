/*
 * Single-method callback that receives an EventResult, either SUCCESS or FAILED.
 */
package com.renvovia.loki.callback

interface LokiEventCallback {
    fun onAction(result: EventResult)
}
