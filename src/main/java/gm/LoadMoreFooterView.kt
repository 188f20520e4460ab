package gm

import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.renvovia.business.R

/**
 * The brand load-more footer of the home list: loading, failed and no-more states.
 */
class LoadMoreFooterView : LoadMoreView() {
    override fun getLayoutId(): Int = R.layout.business_load_more_layout_brand

    override fun getLoadingViewId(): Int = R.id.load_more_loading_view

    override fun getLoadFailViewId(): Int = R.id.load_more_load_fail_view

    override fun getLoadEndViewId(): Int = R.id.load_more_load_end_view
}
