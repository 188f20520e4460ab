/*
 * A serializable paging query that carries an optional timestamp, built on StatePagingQuery with
 * an empty string list.
 */
package com.renvovia.android.domain.home

import com.renvovia.android.libray.paging.StatePagingQuery
import java.io.Serializable

/**
 * Paging 中转对象
 */
class HomePagingQuery(
    val timestamp: Long?
) : StatePagingQuery(emptyList<String>()), Serializable {
    companion object {
        private const val serialVersionUID: Long = -1L
    }
}
