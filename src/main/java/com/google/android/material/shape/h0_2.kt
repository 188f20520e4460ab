package com.google.android.material.shape

/**
 * Edge with a triangular arrow pointing out of the shape at the edge's centre point. [size] is the
 * arrow's half base and its height.
 */
open class h0_2(private val size: Float) : EdgeTreatment() {

    override fun getEdgePath(length: Float, center: Float, interpolation: Float, shapePath: ShapePath) {
        val half = size * interpolation
        shapePath.lineTo(center - half, 0f)
        shapePath.lineTo(center, -half)
        shapePath.lineTo(center + half, 0f)
        shapePath.lineTo(length, 0f)
    }
}
