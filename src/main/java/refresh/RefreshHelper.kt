package refresh

import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * The screens' name for [SmartRefreshUtils].
 */
class RefreshHelper(refreshLayout: SmartRefreshLayout) : SmartRefreshUtils(refreshLayout)
