package playservices

import com.google.android.gms.common.GoogleApiAvailabilityLight

/**
 * The Play services version the app was built against.
 */
object PlayServicesConstants {
    val versionCode: Int = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE
}
