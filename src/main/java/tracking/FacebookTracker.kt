package tracking

/** The app's handle on Facebook event reporting, one for the process. */
class FacebookTracker private constructor() {

    companion object {
        private val instance = FacebookTracker()

        @JvmStatic
        fun getInstance(): FacebookTracker = instance
    }
}
