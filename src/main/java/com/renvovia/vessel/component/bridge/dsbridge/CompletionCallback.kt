/*
 * Another name for BridgeResponder, so code using this name takes any responder.
 */
package com.renvovia.vessel.component.bridge.dsbridge

typealias CompletionCallback = BridgeResponder
