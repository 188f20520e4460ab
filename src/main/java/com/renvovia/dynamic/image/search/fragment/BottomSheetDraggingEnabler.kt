/*
 * Turns gesture dragging of the fragment's filter bottom sheet back on; the call does nothing
 * while that behavior is null.
 */
package com.renvovia.dynamic.image.search.fragment

import kotlin.jvm.functions.Function0

/** 启用底部面板的手势拖拽 */
internal class BottomSheetDraggingEnabler(private val fragment: ImageSearchFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.filterSheetBehavior?.isDraggable = true
    }

}
