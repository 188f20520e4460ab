package com.renvovia.android.infrastructure.component.ui.recyclerview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import com.renvovia.android.infrastructure.component.ui.databinding.UiComponentCompatLoadFooterBinding
import com.scwang.smart.refresh.layout.api.RefreshFooter as FooterComponent
import com.scwang.smart.refresh.layout.api.RefreshLayout as RefreshLayoutHandle

/**
 * A load-more footer for SmartRefreshLayout that inflates its layout into itself and returns
 * itself as the footer view. Finish and state changes pass straight through to SimpleComponent.
 * setNoMoreData is used to set an error flag. Turning the flag on paints the root red, while
 * turning it off only updates the flag.
 */
class V2SmartRefreshLayoutFooter @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : SimpleComponent(context, attrs, 0), FooterComponent {

    /**
     * With attachToRoot set to true, the layout's views become direct children of this component.
     */
    private val binding: UiComponentCompatLoadFooterBinding =
        UiComponentCompatLoadFooterBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Holds the last value passed to setNoMoreData, so repeated calls with the same value change
     * nothing.
     */
    private var errorState = false

    override fun onFinish(refreshLayout: RefreshLayoutHandle, success: Boolean): Int {
        return super.onFinish(refreshLayout, success)
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayoutHandle, oldState: RefreshState, newState: RefreshState
    ) {
        super.onStateChanged(refreshLayout, oldState, newState)
    }

    override fun getView(): View {
        return this@V2SmartRefreshLayoutFooter
    }

    override fun setNoMoreData(isError: Boolean): Boolean {
        if (errorState != isError) {
            errorState = isError
            if (errorState) {
                binding.root.setBackgroundColor(Color.RED)
            }
        }
        // Returns true on every call, whether or not the flag changed.
        return true
    }
}
