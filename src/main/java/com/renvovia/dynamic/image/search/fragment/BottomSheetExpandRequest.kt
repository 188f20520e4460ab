/*
 * Runs a callback once the fragment's filter bottom sheet is expanded. If the sheet is already
 * expanded, the callback runs at once; otherwise a listener is attached and the sheet is asked to
 * expand.
 */
package com.renvovia.dynamic.image.search.fragment

import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.jvm.functions.Function1

/**
 * 请求展开底部面板。
 * 如果已展开（STATE_EXPANDED），直接执行回调。
 * 否则：添加展开后执行回调的监听，然后调用 setState 展开面板。
 */
internal class BottomSheetExpandRequest(
    private val fragment: ImageSearchFragment,
) : Function1<Function0<Unit>, Unit> {
    override fun invoke(callback: Function0<Unit>) {
        if (fragment.filterSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
            callback.invoke()
        } else {
            // 面板展开后再执行回调
            fragment.filterSheetBehavior?.addBottomSheetCallback(BottomSheetDismissCallback(fragment) { callback.invoke() })
            // The listener is attached before the state is set, so it is in place when the sheet
            // reports the change. With a null behavior, neither step runs and the callback is
            // never invoked.
            fragment.filterSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

}
