/*
 * Holds an image URL string together with an optional, nullable GravityConfig value.
 */
package com.renvovia.common.imageloader

import app.imageload.GravityConfig

data class ImagePreloadData(
    val url: String,
    val imageQuality: GravityConfig?,
)
