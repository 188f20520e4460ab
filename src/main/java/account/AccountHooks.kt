package account

/**
 * Account actions the login module registers for pages that cannot depend on it directly:
 * refreshing the token (returns the refresh Observable) and logging out.
 */
object AccountHooks {
    @JvmStatic
    var refreshTokenAction: (() -> Any?)? = null

    @JvmStatic
    var logoutAction: (() -> Unit)? = null
}
