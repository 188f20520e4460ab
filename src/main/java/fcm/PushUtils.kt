package fcm

import app.context.AppContext
import com.adjust.sdk.Adjust

/**
 * Hands the Firebase Messaging token on once it is known.
 */
object PushUtils {

    /** A token fetched with success goes to Adjust, as a newly issued one does; an empty or failed one is dropped. */
    @JvmStatic
    fun reportFcmToken(token: String, success: Boolean) {
        if (success && token.isNotEmpty()) {
            Adjust.setPushToken(token, AppContext.getContext())
        }
    }
}
