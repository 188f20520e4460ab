package callback

/**
 * Told whether an operation succeeded.
 */
interface ResultListener {
    fun onResult(success: Boolean)
}
