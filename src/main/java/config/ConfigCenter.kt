package config

import com.renvovia.android.library.config.LibraryConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The remote config as the app lifecycle sees it: whether it is loaded, and a refresh when the app
 * comes back to the foreground.
 */
object ConfigCenter {

    val isLoaded: Boolean
        get() = LibraryConfig.initialized

    /**
     * Fetches the default config instance again, off the main thread. Does nothing before the
     * config is set up.
     */
    fun refresh() {
        if (!isLoaded) return
        val instance = LibraryConfig.defaultInstance ?: return
        GlobalScope.launch(Dispatchers.IO) {
            runCatching { instance.updateContext() }
        }
    }
}
