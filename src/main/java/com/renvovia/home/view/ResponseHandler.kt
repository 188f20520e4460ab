package com.renvovia.home.view

/**
 * Handles an answer that did not pass the success check (such as showing its error).
 */
interface ResponseHandler {
    fun apply()
}
