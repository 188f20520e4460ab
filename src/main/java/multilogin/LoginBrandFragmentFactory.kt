/*
 * Creates the phone and email brand login fragments. Their type, account name and referral code,
 * plus the prefix for the phone fragment, are passed in an arguments Bundle.
 */
package multilogin

import android.os.Bundle
import com.renvovia.user.login.brand.fragment.LoginBrandMultiEmailFragment
import com.renvovia.user.login.brand.fragment.LoginBrandMultiPhoneFragment

object LoginBrandFragmentFactory {

    /**
     * fragmentType 1 opens the register layout, 0 the login layout.
     */
    fun createLoginBrandMultiPhoneFragment(
        fragmentType: Int,
        accountName: String?,
        phonePrefix: String?,
        referCode: String?,
    ): LoginBrandMultiPhoneFragment {
        // The settings go in as fragment arguments, which Android keeps when it recreates the
        // fragment.
        return LoginBrandMultiPhoneFragment().apply {
            arguments = Bundle().apply {
                // Null strings are stored as null, so an absent name, prefix or code reaches the
                // fragment as null.
                putInt("login_brand_fragment_type", fragmentType)
                putString("login_brand_account_name", accountName)
                putString("login_brand_phone_prefix", phonePrefix)
                putString("login_refer_code", referCode)
            }
        }
    }

    /**
     * fragmentType 1 opens the register layout, 0 the login layout.
     */
    fun createLoginBrandMultiEmailFragment(
        fragmentType: Int,
        accountName: String?,
        referCode: String?,
    ): LoginBrandMultiEmailFragment {
        return LoginBrandMultiEmailFragment().apply {
            arguments = Bundle().apply {
                // Same keys as the phone fragment, minus the phone prefix.
                putInt("login_brand_fragment_type", fragmentType)
                putString("login_brand_account_name", accountName)
                putString("login_refer_code", referCode)
            }
        }
    }
}
