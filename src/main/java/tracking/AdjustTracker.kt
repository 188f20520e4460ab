package tracking

import com.adjust.sdk.Adjust

/** The app's handle on the Adjust SDK: delegate is the SDK instance that events go to. */
class AdjustTracker private constructor() {

    val delegate: Any?
        get() = Adjust.getDefaultInstance()

    companion object {
        private val instance = AdjustTracker()

        @JvmStatic
        fun getInstance(): AdjustTracker = instance
    }
}
