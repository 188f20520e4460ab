package phone

import com.renvovia.business.body.login.PhoneCountry

object PhoneCountrySelector {

    /**
     * Marks the country whose dialling prefix equals phonePrefix and unmarks the others. A null
     * prefix, or one that no country has, leaves the marks as they are.
     */
    fun selectByPrefix(phonePrefix: String?, countries: List<PhoneCountry>?) {
        if (phonePrefix.isNullOrEmpty() || countries == null) return
        if (countries.none { it.phonePrefix == phonePrefix }) return
        countries.forEach { it.checked = it.phonePrefix == phonePrefix }
    }
}
