/*
 * Traceroute outcome for one target, held as a list of hop strings.
 */
package com.renvovia.android.library.network.diagnosis

public data class TracerouteResult(
    public val target: String,
    public val hops: List<String>,
)
