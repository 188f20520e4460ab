package com.renvovia.home.view

import com.google.android.material.shape.MarkerEdgeTreatment
import com.google.android.material.shape.ShapePath

/**
 * The depth goes to the parent unchanged; only the marker position is overridden.
 */
class HalfDepthEdgeTreatment(mDepth: Float) : MarkerEdgeTreatment(mDepth) {

    // Always draws the marker at the middle of the edge, ignoring the given center.
    override fun getEdgePath(length: Float, center: Float, interpolation: Float, shapePath: ShapePath) {
        super.getEdgePath(length, length / 2, interpolation, shapePath)
    }
}
