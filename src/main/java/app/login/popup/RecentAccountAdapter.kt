/*
 * Supplies the rows of the recent-account drop-down, each with a logo chosen by account type and a
 * label built the same way AccountItemClickListener builds it. Each row is shaded when its
 * position equals popupView.mSelectItem, and the last row hides its divider. getView inflates a
 * new binding on every call and never reuses convertView.
 */
package app.login.popup

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.SpinnerAdapter
import com.renvovia.business.body.login.GetRecentLoginListResponseBody
import com.renvovia.user.R
import com.renvovia.user.databinding.SpinnerDropItemBinding
import com.renvovia.user.login.brand.pop.AccountLoggedPopupView
import com.renvovia.user.login.brand.type.LoginBindType
import textutil.LoginTextFormatter

/**
 * ActionClickListener passes the non-null entries of popupView.accountArray as accountArray, so
 * positions index this list for the count, the icons and the labels.
 */
class RecentAccountAdapter(
    private val popupView: AccountLoggedPopupView,
    private val accountArray: List<GetRecentLoginListResponseBody>,
    private val context: Context
) : BaseAdapter(), SpinnerAdapter {
    /**
     * Other classes read the same list through this property; AccountItemClickListener looks up
     * the tapped entry by position here.
     */
    val accounts: List<GetRecentLoginListResponseBody>
        get() = accountArray

    override fun getCount(): Int {
        return accountArray.size
    }

    override fun getItem(position: Int): GetRecentLoginListResponseBody {
        return accountArray[position]
    }

    /**
     * A row's id is simply its position.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup?): View {
        val binding = SpinnerDropItemBinding.inflate(LayoutInflater.from(context), viewGroup, false)
        binding.imgLogo?.apply {
            // Any type not listed, including null and the phone type, falls back to the phone
            // icon.
            val resId = when (accountArray[position].type) {
                LoginBindType.EMAIL.value -> R.drawable.brand_email_icon
                LoginBindType.FACEBOOK.value -> R.drawable.brand_facebook_icon
                LoginBindType.GOOGLE.value -> R.drawable.brand_google_icon
                LoginBindType.CPF.value -> R.drawable.brand_cpf_icon
                else -> R.drawable.brand_phone_icon
            }
            setImageResource(resId)
        }
        binding.tvContent?.apply {
            val accountType = accountArray[position].type
            // Only phone-type accounts get their phonePrefix; every other type, and a null type,
            // gets an empty prefix.
            val prefix =
                if (accountType != null && accountType == LoginBindType.PHONE.value) {
                    accountArray[position].phonePrefix
                } else {
                    ""
                }
            val userName = accountArray[position].userName
            // userName wins when it is non-null and non-empty; with userName "" and a non-empty
            // nickName, the nickName is shown instead.
            val nickName = if (userName != null && userName.isNotEmpty()) {
                accountArray[position].userName
            } else {
                accountArray[position].nickName
            }
            text = LoginTextFormatter.format(prefix, nickName, false)
        }
        // mSelectItem is read when each row view is built, so the shading matches the value at the
        // time the list draws its rows.
        if (popupView.mSelectItem == position) {
            binding.root?.setBackgroundColor(Color.parseColor("#FFF4F4F4"))
        } else {
            binding.root?.setBackgroundColor(Color.WHITE)
        }
        // With three accounts only position 2 hides its divider; INVISIBLE keeps the divider's
        // space so all rows stay the same height.
        if (position == accountArray.size - 1) {
            binding.dividerLine.visibility = View.INVISIBLE
        } else {
            binding.dividerLine.visibility = View.VISIBLE
        }
        return binding.root
    }
}
