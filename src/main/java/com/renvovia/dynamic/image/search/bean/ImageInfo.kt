/*
 * Holds an image's width, height and id as one serializable value.
 */
package com.renvovia.dynamic.image.search.bean

import java.io.Serializable

data class ImageInfo(
    val width: Int,
    val height: Int,
    val id: String
) : Serializable {

    companion object {
        /**
         * A fixed serialVersionUID stops Java serialization from deriving one from the class
         * shape.
         */
        private const val serialVersionUID = -1L
    }
}
