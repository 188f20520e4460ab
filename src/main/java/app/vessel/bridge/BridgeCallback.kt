package app.vessel.bridge

import com.renvovia.vessel.component.bridge.dsbridge.BridgeResultHandler

/**
 * The answer channel handed to an asynchronous bridge method: complete() sends the result back to
 * the page's JavaScript callback.
 */
interface BridgeCallback : BridgeResultHandler
