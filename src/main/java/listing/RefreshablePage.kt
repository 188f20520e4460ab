package listing

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * A page whose list the user can pull to refresh; [refreshListener] reloads it.
 */
interface RefreshablePage {
    val refreshListener: SwipeRefreshLayout.OnRefreshListener
}
