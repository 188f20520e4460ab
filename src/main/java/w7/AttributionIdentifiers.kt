package w7

/**
 * The advertising and attribution ids of this device as last read, with when they were read; the
 * last result is kept in [cachedIdentifiers].
 */
class AttributionIdentifiers {
    var advertisingId: String? = null
    var limitTracking: Boolean = false
    var installerPackageName: String? = null
    var attributionId: String? = null
    var fetchTime: Long = 0L

    val limited: Boolean
        get() = limitTracking

    fun getAndroidAdvertiserId(): String? = advertisingId

    fun getAdvertiserId(): String? = advertisingId

    companion object {
        @JvmField
        var cachedIdentifiers: AttributionIdentifiers? = null
    }
}
