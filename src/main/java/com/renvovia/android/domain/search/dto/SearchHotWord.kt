/*
 * One hot search word: required text and type, plus optional link, icon and tracking strings.
 */
package com.renvovia.android.domain.search.dto

import androidx.annotation.Keep

@Keep
data class SearchHotWord(

    val hotWord: String,
    val wordType: String,
    val link: String?,
    val iconUrl: String?,
    val itemTrack: String?

)
