package analysis

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy

/**
 * Reads the average brightness of each preview frame from its Y plane, then closes the frame so
 * the camera can deliver the next one.
 */
class LuminosityAnalyzer : ImageAnalysis.Analyzer {

    override fun analyze(image: ImageProxy) {
        try {
            val buffer = image.planes[0].buffer
            buffer.rewind()
            val data = ByteArray(buffer.remaining())
            buffer.get(data)
            var sum = 0L
            for (b in data) {
                sum += b.toInt() and 0xFF
            }
            if (data.isNotEmpty()) {
                luminosity = sum.toDouble() / data.size
            }
        } finally {
            image.close()
        }
    }

    /** The average Y value (0 to 255) of the last frame. */
    @Volatile
    var luminosity: Double = 0.0
        private set
}
