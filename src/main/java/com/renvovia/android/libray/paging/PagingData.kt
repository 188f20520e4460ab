package com.renvovia.android.libray.paging

import java.io.Serializable

/**
 * data item should implement Serializable for serialize save
 */

data class PagingData<ITEM, CUSTOM : PageCursor>(val result: ITEM?, val query: CUSTOM) :
    Serializable {
    companion object {
        /**
         * A fixed ID keeps saved instances readable after rebuilds while the fields stay
         * compatible.
         */
        private const val serialVersionUID = -1L
    }
}
