/*
 * Supplies TrackerIdProvider's tracker id, read again on every call.
 */
package com.renvovia.startup

import tracking.TrackerIdProvider

object ConfigLogTrackerId : () -> String {
    override fun invoke(): String =
        TrackerIdProvider.getTrackerId()
}
