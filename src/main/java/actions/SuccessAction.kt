package actions

/**
 * Runs once a request has succeeded.
 */
interface SuccessAction {
    fun apply()
}
