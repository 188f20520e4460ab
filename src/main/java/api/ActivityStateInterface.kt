package api

/**
 * A host activity that knows whether it is in the foreground; the detail page opens its pop-ups
 * only while it is.
 */
interface ActivityStateInterface {
    val isForeground: Boolean
}
