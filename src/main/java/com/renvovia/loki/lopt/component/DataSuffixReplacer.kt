/*
 * Returns each regex match with ".data" appended, fitting Regex.replace's transform.
 */
package com.renvovia.loki.lopt.component

internal object DataSuffixReplacer : (MatchResult) -> CharSequence {
    override fun invoke(regex: MatchResult): CharSequence {
        return regex.value + ".data"
    }
}
