package com.kustomer.core.utils.extensions

import java.util.Locale

/**
 * Returns the language formatted in lower case like so: lang_country. Examples:
 * en_us, es_es, zh_hk
 */
internal fun Locale.formattedLanguage(): String {
    return when {
        country != "" -> language.lowercase(Locale.ROOT) + "_" + country.lowercase(
            Locale.ROOT
        )
        // English with no country falls back to the US form, "en_us".
        language == "en" -> "en_us"
        else -> language
    }
}
