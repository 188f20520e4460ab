package events

/**
 * The source named on events the app reports about itself (such as the app opening).
 */
class EventSource private constructor() {

    companion object {
        @JvmField
        val INSTANCE = EventSource()
    }
}
