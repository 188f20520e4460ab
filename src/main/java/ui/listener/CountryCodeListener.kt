package ui.listener

/**
 * Told which country the user picked in the country code list.
 */
interface CountryCodeListener {
    fun onCountrySelected(countryCode: String?, phonePrefix: String?)
}
