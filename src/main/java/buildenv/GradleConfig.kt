package buildenv

/**
 * Values fixed when the app is built: [envCode] names the server environment the build talks to
 * ("env_pro" for production, "env_test" for the test servers).
 */
class GradleConfig private constructor(val envCode: String) {

    companion object {
        private val config = GradleConfig("env_pro")

        @JvmStatic
        fun getConfig(): GradleConfig = config
    }
}
