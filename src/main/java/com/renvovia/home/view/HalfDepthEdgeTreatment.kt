package com.renvovia.home.view

import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.MarkerEdgeTreatment
import com.google.android.material.shape.ShapePath

/**
 * The depth goes to the wrapped marker treatment unchanged; only the marker position is overridden.
 */
class HalfDepthEdgeTreatment(mDepth: Float) : EdgeTreatment() {
    private val marker = MarkerEdgeTreatment(mDepth)

    // Always draws the marker at the middle of the edge, ignoring the given center.
    override fun getEdgePath(length: Float, center: Float, interpolation: Float, shapePath: ShapePath) {
        marker.getEdgePath(length, length / 2, interpolation, shapePath)
    }
}
