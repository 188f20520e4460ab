package com.renvovia.business.body.details

/**
 * Asks for one review to be translated into translationLanguage.
 */
class TranslateRequestBody {
    var commentId: String? = null
    var translationLanguage: String? = null
}
