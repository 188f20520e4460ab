/*
 * A paging result that failed, carrying the throwable that caused it.
 */
package com.renvovia.android.libray.paging

class LoadResultError<T> constructor(val throwable: Throwable) : PagingState<T>()
