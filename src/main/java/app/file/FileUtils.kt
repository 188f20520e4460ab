package app.file

import android.util.Base64

/**
 * Encoding of values this app hands to its partner apps (such as the user token in the app-info
 * provider).
 */
object FileUtils {

    /**
     * [value] as Base64 of its UTF-8 bytes, without line breaks.
     */
    @JvmStatic
    fun encode(value: String): String =
        Base64.encodeToString(value.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

    /**
     * The text whose [encode] gives [value].
     */
    @JvmStatic
    fun decode(value: String): String =
        String(Base64.decode(value, Base64.NO_WRAP), Charsets.UTF_8)
}
