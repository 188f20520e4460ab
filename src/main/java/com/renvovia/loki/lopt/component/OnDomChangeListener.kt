package com.renvovia.loki.lopt.component

/**
 * Told when the DOM of the component it observes has been appended to or replaced.
 */
interface OnDomChangeListener {
    fun onDomChanged()
}
