package com.renvovia.business.util

/**
 * How long a goods detail page is looked at, split by what the user is looking at (its states).
 */
object GoodsPageTimeTracker {
    enum class State {
        INITIALIZE,
        DETAIL_PAGE_EXPO,
        IMAGE_ZOOM_EXPO,
        REVIEW_LIST_EXPO,
        SIZE_RECOMMEND_EXPO,
        SKU_POP_EXPO,
        PAUSE,
        END,
    }
}
