/*
 * Shows a centered popup that names the first recent-login account and lets the user choose it. On
 * create, the anchor text comes from the first entry of accountArray. Phone accounts get their
 * prefix and other accounts an empty prefix, and the user name is used unless it is empty, in
 * which case the nick name is used. Tapping the anchor row reads the account at mSelectItem from
 * mAdapter and reports it through mOnAccountItemClick, while confirm only dismisses the popup.
 */
package com.renvovia.user.login.brand.pop

import android.content.Context
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.body.login.GetRecentLoginListResponseBody
import com.renvovia.user.R
import com.renvovia.user.login.brand.type.LoginBindType
import textutil.LoginTextFormatter
import app.login.popup.LoginActionListener
import app.login.popup.RecentAccountAdapter

class AccountLoggedPopupView(
    context: Context,
    var mPager: Pager,
    val accountArray: MutableList<GetRecentLoginListResponseBody?>
) :
    CenterPopupView(context) {


    var anchorText: TextView? = null
    var arrowView: ImageView? = null
    var mOnAccountItemClick: LoginActionListener? = null
    /**
     * Starts at the first entry; nothing in this class changes it, so the anchor tap uses whatever
     * index its owner sets.
     */
    var mSelectItem: Int = DEFAULT_INDEX
    var mAdapter: RecentAccountAdapter? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_accpunts_logged_view
    }

    override fun onCreate() {
        arrowView = findViewById(R.id.iv_arrow)

        val confirmButton = findViewById<TextView>(R.id.tv_confirm)
        confirmButton?.setOnClickListener {
            dismiss()
        }

        val relativeLayout: RelativeLayout = findViewById(R.id.rl_anchor)
        anchorText = findViewById<TextView>(R.id.tv_anchor)
        anchorText?.let {
            // accountArray must hold at least one entry, because index 0 is read directly.
            val phonePrefix:String? = if (accountArray[0]?.type == LoginBindType.PHONE.value) {
                accountArray[0]?.phonePrefix
            } else {
                ""
            }


            val name = if (!accountArray[0]?.userName.isNullOrEmpty()) {
                accountArray[0]?.userName
            } else {
                accountArray[0]?.nickName
            }
            it.text = LoginTextFormatter.formatAccountName(phonePrefix, name, true)
        }

        relativeLayout.setOnClickListener {
            // If mAdapter is null the name comes out null and an empty string is reported.
            // Non-phone accounts report the bare user name with no formatting.
            val updateAccountName = if (mAdapter?.accounts?.get(mSelectItem ?: 0)?.type == LoginBindType.PHONE.value) {
                LoginTextFormatter.formatAccountName(
                    mAdapter?.accounts?.get(mSelectItem ?: 0)?.phonePrefix,
                    mAdapter?.accounts?.get(mSelectItem ?: 0)?.userName,
                    true
                ).toString()
            } else {
                mAdapter?.accounts?.get(mSelectItem ?: 0)?.userName
            }
            // The type argument passed here is always an empty string.
            mOnAccountItemClick?.onAccountSelected(mSelectItem, updateAccountName  ?: "", "")
        }
    }


    private companion object {
        const val DEFAULT_INDEX = 0
    }
}
