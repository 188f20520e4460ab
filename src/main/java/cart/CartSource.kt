package cart

/**
 * Remembers from which entrance the cart was last opened.
 */
object CartSource {

    /** The entrance code of the last cart opening; 2 is the goods detail page's bag. */
    var source: Int = 0
        private set

    fun update(source: Int) {
        this.source = source
    }
}
