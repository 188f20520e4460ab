package config

import com.renvovia.android.library.config.LibraryConfig

/**
 * Whether the remote config library is set up, so config items may be read.
 */
object ConfigStatus {

    val enabled: Boolean
        get() = LibraryConfig.initialized
}
