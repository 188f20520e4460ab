package network

/**
 * Estimated link bandwidth in kbps, each direction on its own.
 */
data class Bandwidth(
    val downstreamKbps: Int,
    val upstreamKbps: Int,
)
