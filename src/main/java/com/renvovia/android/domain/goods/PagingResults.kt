package com.renvovia.android.domain.goods

import com.renvovia.android.libray.paging.PagingRequest
import com.renvovia.android.libray.paging.PagingState

/**
 * The page a load brought (a PagingRequest's data); null when the load failed.
 */
val <T> PagingState<T>.result: T?
    get() = (this as? PagingRequest<T>)?.data
