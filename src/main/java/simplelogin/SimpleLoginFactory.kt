/*
 * Creates the brand login fragment with its page type, account name and phone prefix passed as
 * arguments.
 */
package simplelogin

import android.os.Bundle
import com.renvovia.user.login.brand.fragment.SimpleLoginFragment
import com.renvovia.user.login.brand.type.LoginBindType

object SimpleLoginFactory {

    /**
     * A null loginType is passed as NO, so nothing is prefilled.
     */
    fun create(loginType: Int?, accountName: String?, phonePrefix: String?): SimpleLoginFragment {
        return SimpleLoginFragment().apply {
            arguments = Bundle().apply {
                putInt("login_page_type", loginType ?: LoginBindType.NO.value)
                // A null account name or phone prefix is stored as null under its key.
                putString("login_brand_account_name", accountName)
                putString("login_brand_phone_prefix", phonePrefix)
            }
        }
    }
}
