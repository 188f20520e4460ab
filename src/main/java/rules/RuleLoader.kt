package rules

/**
 * Loads the event-matching rules of the app's settings once; [loaded] tells whether that has been
 * done.
 */
class RuleLoader private constructor() {

    companion object {
        @JvmField
        val instance = RuleLoader()

        @Volatile
        @JvmStatic
        var loaded = false
    }
}
