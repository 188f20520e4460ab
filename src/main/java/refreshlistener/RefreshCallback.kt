package refreshlistener

import refreshlayout.RefreshableLayout

/**
 * Told when the user pulls [layout] to refresh.
 */
interface RefreshCallback {
    fun onRefresh(layout: RefreshableLayout?)
}
