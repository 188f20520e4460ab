package playservices

import android.app.Activity
import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Checks whether Google Play services are usable, and offers the system's fix for the last
 * problem found.
 */
class PlayServicesChecker private constructor() {
    private var lastResult = ConnectionResult.SUCCESS

    /**
     * 0 (ConnectionResult.SUCCESS) when services of at least minVersion are available.
     */
    fun checkAvailability(minVersion: Int, context: Context): Int =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, minVersion)
            .also { lastResult = it }

    fun showErrorResolution(activity: Activity) {
        val availability = GoogleApiAvailability.getInstance()
        if (availability.isUserResolvableError(lastResult)) {
            availability.getErrorDialog(activity, lastResult, REQUEST_CODE)?.show()
        }
    }

    companion object {
        private const val REQUEST_CODE = 9000

        val instance: PlayServicesChecker by lazy { PlayServicesChecker() }
    }
}
