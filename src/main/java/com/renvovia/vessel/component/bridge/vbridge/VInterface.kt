package com.renvovia.vessel.component.bridge.vbridge

/**
 * Synchronous methods the vessel page calls directly on the native side.
 */
interface VInterface {
    fun getVesselMeta(): String

    fun onMessage(args: Any?)

    fun gotoPage(args: Any?)
}
