package com.renvovia.android.infrastructure.i18n.bean

import androidx.annotation.Keep

/**
 * The server's answer to a language version check: the languages that have a newer patch.
 */
@Keep
data class LanguagePatchBean(
    val langPatches: List<LanguageItem>?
)
