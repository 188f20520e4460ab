package com.renvovia.android.infrastructure.i18n.bean

import androidx.annotation.Keep

/**
 * One language's text pack: its tag, version, and the download URL of a patch.
 */
@Keep
data class LanguageItem(
    val lang: String,
    val version: String,
    val url: String? = null
)
