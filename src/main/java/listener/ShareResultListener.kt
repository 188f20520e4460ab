package listener

/**
 * Told whether a share could be started.
 */
fun interface ShareResultListener {
    fun onResult(success: Boolean)
}
