package com.renvovia.loki.lopt.component

/**
 * Where a component is rendered. A float also carries its offsets from the parent's edges;
 * null offsets are unset.
 */
sealed class RenderPosition {
    var left: Int? = null
    var top: Int? = null
    var right: Int? = null
    var bottom: Int? = null

    class HEADER : RenderPosition()

    class BODY : RenderPosition()

    class FOOTER : RenderPosition()

    class STICKY : RenderPosition()

    class FLOAT : RenderPosition()
}
