/*
 * Describes one model asset by use case, URI, size and optional values, with file, pipeline and
 * callback assigned later.
 */
package app.inference

import java.io.File

class ModelSpec(
    val useCase: String,
    val assetUri: String,
    val label: String?,
    val size: Int,
    val values: FloatArray?,
) {
    var file: File? = null
    var pipeline: Pipeline? = null
    var callback: Runnable? = null
}
