package app.logging

import java.util.Locale

/**
 * The log tag one component writes under.
 */
class TaggedLogger(val tag: String) {

    /** The message with its arguments filled in, as a log line of this component. */
    fun format(message: String, vararg args: Any?): String =
        if (args.isEmpty()) message else String.format(Locale.US, message, *args)
}
