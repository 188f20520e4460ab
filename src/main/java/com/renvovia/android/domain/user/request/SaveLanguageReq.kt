/*
 * Request body holding the language value sent when saving a language.
 */
package com.renvovia.android.domain.user.request

data class SaveLanguageReq(val language: String)
