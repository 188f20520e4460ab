package callback

/**
 * A converter's raw content and the progress of its conversion.
 */
interface ConverterCallback {
    fun getText(): String?
    fun getBytes(): ByteArray?
    fun onComplete()
    fun onStart()
    fun onEvent(time: Long, message: String?)
}
