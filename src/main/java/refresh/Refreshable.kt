package refresh

/** A page that reloads its content in place when asked. */
interface Refreshable {
    fun refresh()
}
