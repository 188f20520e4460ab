package com.renvovia.vessel.component.bridge.dsbridge

/**
 * The responder a bridge method answers through; every bridge callback is one.
 */
interface BridgeResultHandler : BridgeResponder
