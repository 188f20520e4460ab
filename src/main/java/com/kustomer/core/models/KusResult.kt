package com.kustomer.core.models

/**
 * Result of a Kustomer data request: loading, success with its data, or the error.
 */
sealed class KusResult<out R> {

    data class Success<out T>(val data: T) : KusResult<T>()

    data class Error(val exception: Exception) : KusResult<Nothing>()

    object Loading : KusResult<Nothing>()

    val dataOrNull: R?
        get() = (this as? Success<R>)?.data
}

fun <T> KusResult<T>.getDataOrNull(): T? = dataOrNull
