/*
 * Declares no members; only the implicit public constructor exists.
 */
package com.renvovia.android.libray.paging;

public final class PagingConstants {
}
