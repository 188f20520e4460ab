package com.renvovia.business.router

import java.io.Serializable

/**
 * A route parameter handed over as an object instead of a plain string.
 */
class RouterParamValue(@JvmField val data: String?) : Serializable {
    companion object {
        private const val serialVersionUID: Long = 1L
    }
}
