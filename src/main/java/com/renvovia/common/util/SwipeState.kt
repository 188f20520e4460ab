/*
 * The four stages a swipe passes through in SwipeDismissTouchListener.
 */
package com.renvovia.common.util

enum class SwipeState {
    IDLE, DRAGGING, SETTLING, DISMISSED
}
