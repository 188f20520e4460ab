/*
 * Creates the India email login fragment and places the type, account name and refer code in its
 * arguments bundle under these keys. The nullable values are stored as given.
 */
package indialogin

import android.os.Bundle
import com.renvovia.user.login.brand.fragment.LoginBrandIndiaEmailFragment

object LoginEmailFactory {

    /**
     * fragmentType 1 opens the register layout, 0 the login layout.
     */
    fun create(fragmentType: Int, accountName: String?, referCode: String?): LoginBrandIndiaEmailFragment {
        return LoginBrandIndiaEmailFragment().apply {
            arguments = Bundle().apply {
                putInt("login_brand_fragment_type", fragmentType)
                putString("login_brand_account_name", accountName)
                putString("login_refer_code", referCode)
            }
        }
    }
}
