package com.renvovia.android.infrastructure.i18n.bean

import androidx.annotation.Keep

/**
 * The built-in language list of the app_i18n.json asset, with each language's version.
 */
@Keep
data class AppLanguageBean(
    val languages: List<LanguageItem> = emptyList()
)
