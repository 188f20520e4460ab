/*
 * setUp, setup and init all apply the same configuration. The refresh listener is bound
 * separately, and the host ends each pull with finishRefresh or finishRefreshWithError.
 */
package refresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Pull-to-refresh on a [SmartRefreshLayout]: a material header, refresh only (the list adapter
 * loads more), and one refresh callback.
 */
open class SmartRefreshUtils(val refreshLayout: SmartRefreshLayout) {

    fun setUp() {
        refreshLayout.setRefreshHeader(MaterialHeader(refreshLayout.context))
        refreshLayout.setEnableRefresh(true)
        // With load-more disabled, only the pull-down gesture reaches the callback.
        refreshLayout.setEnableLoadMore(false)
    }

    fun setup() = setUp()

    fun init() = setUp()

    fun setOnRefreshListener(listener: SwipeRefreshLayout.OnRefreshListener) {
        // SmartRefreshLayout keeps one refresh listener, so whichever of the two setters was
        // called last wins.
        refreshLayout.setOnRefreshListener { listener.onRefresh() }
    }

    fun setRefreshListener(listener: () -> Unit) {
        refreshLayout.setOnRefreshListener { listener() }
    }

    fun finishRefresh() {
        refreshLayout.finishRefresh()
    }

    fun finishLoading() = finishRefresh()

    fun finishRefreshWithError() {
        // false marks this refresh as failed.
        refreshLayout.finishRefresh(false)
    }

    companion object {
        @JvmStatic
        fun bind(refreshLayout: SmartRefreshLayout) = SmartRefreshUtils(refreshLayout)

        @JvmStatic
        fun with(refreshLayout: SmartRefreshLayout) = SmartRefreshUtils(refreshLayout)
    }
}
