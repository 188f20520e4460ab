package utm

/**
 * The campaign (UTM) values of the link that opened the app, the app version and the device uuid,
 * as the log configuration reports them. Null until they are known.
 */
class UtmParams private constructor() {

    @Volatile
    var utm_source: String? = null

    @Volatile
    var utm_campaign: String? = null

    @Volatile
    var utm_medium: String? = null

    @Volatile
    var utm_name: String? = null

    @Volatile
    var utm_term: String? = null

    @Volatile
    var utm_content: String? = null

    @Volatile
    var versionName: String? = null

    @Volatile
    var uuid: String? = null

    companion object {
        private val instance = UtmParams()

        @JvmStatic
        fun getInstance(): UtmParams = instance
    }
}
