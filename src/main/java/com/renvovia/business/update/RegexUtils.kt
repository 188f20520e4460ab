package com.renvovia.business.update

import java.util.regex.Pattern

object RegexUtils {

    /**
     * True when the whole input matches regex; a null input never matches.
     */
    @JvmStatic
    fun matches(input: CharSequence?, regex: String): Boolean =
        input != null && Pattern.matches(regex, input)
}
