/*
 * Holds the app's identity values that EnvManager reads once its provider is set; only appName,
 * packageName and site must be given, and the others have defaults.
 */
package app.device

import com.renvovia.android.infrastructure.env.AndroidEnv

data class EnvProvider(
    val appName: String,
    val packageName: String,
    val versionName: String = "8.43.0.1",
    val versionCode: Int = 608430001,
    val debug: Boolean = false,
    val adjustAppToken: String = "ADJUST_APP_TOKEN",
    val india: Boolean = false,
    val site: AndroidEnv.Site
)
