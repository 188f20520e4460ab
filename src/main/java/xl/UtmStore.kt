package xl

/**
 * The UTM parameters of the last link that carried any, kept for the app's tracking.
 */
class UtmStore private constructor() {
    @Volatile var utmSource: String? = null
    @Volatile var campaign: String? = null
    @Volatile var medium: String? = null
    @Volatile var utmName: String? = null
    @Volatile var utmTerm: String? = null
    @Volatile var utmContent: String? = null

    companion object {
        private val instance = UtmStore()

        @JvmStatic
        fun getInstance(): UtmStore = instance
    }
}
