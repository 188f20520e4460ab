package device

/**
 * The advertising id this device is known by, once AdIdStartup has read it; empty before.
 */
class DeviceIdHolder private constructor() {

    @Volatile
    var adId: String = ""

    companion object {
        private val instance = DeviceIdHolder()

        @JvmStatic
        fun getInstance(): DeviceIdHolder = instance
    }
}
