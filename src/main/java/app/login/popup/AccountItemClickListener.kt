/*
 * Handles a tap on a row of the recent-account drop-down. It records the tapped position on the
 * popup view, closes the list and writes the account's label into the anchor text. It then reports
 * the selection to the tracker and the log. The label adds the phone prefix only for phone-type
 * accounts, and it prefers userName over nickName when userName is non-empty.
 */
package app.login.popup

import android.view.View
import android.widget.AdapterView
import android.widget.ListPopupWindow
import com.renvovia.user.login.brand.pop.AccountLoggedPopupView
import com.renvovia.user.login.brand.type.LoginBindType
import com.renvovia.log.utils.LogUtil as ActionLogger
import textutil.LoginTextFormatter
import tracking.EventTracker

class AccountItemClickListener(
    private val popupView: AccountLoggedPopupView,
    private val listPopup: ListPopupWindow
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // This is set first because the tracker and logger below read mSelectItem instead of
        // position, and RecentAccountAdapter shades the row whose position equals it.
        popupView.mSelectItem = position
        listPopup.dismiss()
        popupView.anchorText?.let { textView ->
            val accountType = popupView.mAdapter?.accounts?.get(position)?.type
            val prefix = if (accountType != null && accountType == LoginBindType.PHONE.value) {
                popupView.mAdapter?.accounts?.get(position)?.phonePrefix
            } else {
                ""
            }
            val userName = popupView.mAdapter?.accounts?.get(position)?.userName
            val nickName = if (userName != null && userName.isNotEmpty()) {
                popupView.mAdapter?.accounts?.get(position)?.userName
            } else {
                popupView.mAdapter?.accounts?.get(position)?.nickName
            }
            textView.text = LoginTextFormatter.format(prefix, nickName, false)
        }

        EventTracker.sendClick(
            popupView.mPager,
            "btn:recentAccountsSelect",
            "login",
            null,
            "app-9a7b7011",
            hashMapOf(
                "username" to popupView.anchorText?.text.toString(),
                "accountType" to popupView.mAdapter?.accounts?.get(popupView.mSelectItem)?.type.toString()
            )
        )

        ActionLogger.e(
            "LOGIN",
            "btn:recentAccountsSelect:${popupView.mAdapter?.accounts?.get(popupView.mSelectItem)?.type}:${popupView.anchorText?.text}"
        )
    }
}
