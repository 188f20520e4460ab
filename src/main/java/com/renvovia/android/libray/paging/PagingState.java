/*
 * Generic abstract base with no members, extended by paging types such as PagingRequest.
 */
package com.renvovia.android.libray.paging;

public abstract class PagingState<T> {
}
