package com.renvovia.components.common

import android.content.Context
import android.graphics.Color
import android.view.View
import com.renvovia.components.base.Component
import com.renvovia.loki.LokiContext
import com.renvovia.loki.lopt.component.LokiDomComponent
import androidx.viewbinding.ViewBinding as ViewBindingHolder

abstract class CommonFloatComponent<T : ViewBindingHolder>(context: Context) : Component<T>(context, null, 0) {

    init {
        // Semi-transparent overlay background
        setBackgroundColor(Color.parseColor("#80000000"))
        // A tap on the overlay outside the content dismisses the component when it is closable.
        setOnClickListener { if (isClosable()) dismiss() }
        // Consume clicks on the content so they don't reach the overlay
        binding.root.setOnClickListener {}
    }

    fun dismiss() {
        // Does nothing when lokiContext is null.
        lokiContext?.dismissComponent(domComponent?.name)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Both overlay and content are made visible on every attach, whatever their earlier state.
        setVisibility(View.VISIBLE)
        binding.root.visibility = View.VISIBLE
    }

    abstract fun isClosable(): Boolean
}
