package paging

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.renvovia.user.main.view.UserMainTabLayoutFragment

/**
 * Pull-to-refresh and load-more of the returns list. A pull reloads the first page; the list comes
 * in one response, so a load-more request ends the list.
 */
class LoadListener(private val fragment: UserMainTabLayoutFragment) :
    SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    override fun onRefresh() {
        UserMainTabLayoutFragment.loadInitialPage(fragment)
    }

    override fun onLoadMoreRequested() {
        fragment.handleLoadMoreStatus(2)
    }
}
