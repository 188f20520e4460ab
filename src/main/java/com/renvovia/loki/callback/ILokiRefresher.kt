/*
 * Callback with a single no-argument onRefresh method.
 */
package com.renvovia.loki.callback

interface ILokiRefresher {
    fun onRefresh()
}
