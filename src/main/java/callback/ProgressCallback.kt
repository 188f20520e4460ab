package callback

/**
 * Receives an image download's progress (0..1), posted on the main thread; keeps the latest value.
 */
class ProgressCallback(val kind: Int) {
    @Volatile
    var progress = 0f

    fun onDownload(progress: Float) {
        this.progress = progress
    }
}
