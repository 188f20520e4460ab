package cart

/**
 * Where the cart page was last opened from (2: the goods detail page's bag icon).
 */
object CartSource {
    @JvmStatic
    var source: Int = 0
        private set

    @JvmStatic
    fun update(source: Int) {
        this.source = source
    }
}
