package com.renvovia.components.bean.common

/**
 * Event types of a DOM block that components treat apart, by the type string the server sends.
 */
enum class EventType(val type: String) {
    /** Runs when a component's own process (e.g. a countdown) calls back, not on a tap. */
    ON_CALLBACK("onCallback"),
}
