/*
 * Dispatches a click by the type code given at construction. Code 0 opens the recent-account
 * drop-down under an anchor row of an AccountLoggedPopupView. Any other code opens the goods
 * search result screen with the clicked bean's queryWord. Each branch casts layout and
 * clickResultBean to the classes it expects, so a type code that does not match the arguments
 * fails with a ClassCastException.
 */
package app.login.popup

import android.view.View
import android.widget.FrameLayout
import android.widget.ListPopupWindow
import android.widget.RelativeLayout
import com.renvovia.business.body.goods.ExtendWordBean
import com.renvovia.goods.search.widget.StyleFilterHorizontalView
import com.renvovia.goods.search.widget.StyleFilterVerticalView
import com.renvovia.user.R
import com.renvovia.user.login.brand.pop.AccountLoggedPopupView
import com.xiaojinzi.component.impl.Router
import util.DensityUtils

class ActionClickListener(
    private val layout: FrameLayout,
    private val clickResultBean: Any,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // Shows the recent-account drop-down below the anchor row
                layout as AccountLoggedPopupView
                val anchorView = clickResultBean as RelativeLayout
                val accounts = layout.accountArray
                val context = layout.context
                val listPopupWindow = ListPopupWindow(context)
                // Null entries are dropped, so adapter positions index the filtered list; the
                // adapter is stored on the view so AccountItemClickListener can read accounts from
                // it.
                val adapter = RecentAccountAdapter(layout, accounts.filterNotNull(), context)
                layout.mAdapter = adapter
                listPopupWindow.setAdapter(adapter)
                listPopupWindow.anchorView = anchorView
                listPopupWindow.width = anchorView.measuredWidth
                // The size check counts the unfiltered array, nulls included: five entries with
                // one null show four rows but still get the 98dp cap, while four or fewer entries
                // wrap their content.
                if (accounts.size > 4) {
                    listPopupWindow.height = DensityUtils.dp2px(context, 98f)
                } else {
                    listPopupWindow.height = ListPopupWindow.WRAP_CONTENT
                }
                listPopupWindow.isModal = true
                listPopupWindow.setOnItemClickListener(AccountItemClickListener(layout, listPopupWindow))
                listPopupWindow.show()
                // The list view exists only once the window is showing, so the scroll bar is
                // turned off after show().
                listPopupWindow.listView?.isVerticalScrollBarEnabled = false
                listPopupWindow.setOnDismissListener(ArrowDismissListener(layout))
                // The arrow points up while the list is open, and ArrowDismissListener sets it
                // back to down on close.
                layout.arrowView!!.setImageResource(R.drawable.arrow_up_black)
            }

            // Code 1 and the else branch send the same route and extras; they differ only in which
            // view class layout is cast to.
            1 -> {
                clickResultBean as ExtendWordBean
                layout as StyleFilterHorizontalView
                Router.with(layout.context).host("feature_goods").path("search_result_activity")
                    .putString("search_content", clickResultBean.queryWord)
                    .putInt("search_input_type", 101)
                    .forward()
            }

            else -> {
                clickResultBean as ExtendWordBean
                layout as StyleFilterVerticalView
                Router.with(layout.context).host("feature_goods").path("search_result_activity")
                    .putString("search_content", clickResultBean.queryWord)
                    .putInt("search_input_type", 101)
                    .forward()
            }
        }
    }
}
