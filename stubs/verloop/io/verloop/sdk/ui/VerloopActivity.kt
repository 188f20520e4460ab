// Stand-in for io.verloop.sdk.ui.VerloopActivity (Verloop chat SDK, not served): the chat service
// cannot be reached, so the screen says so; m tells whether it is showing.
package io.verloop.sdk.ui

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView

class VerloopActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            text = "Chat is not available"
        })
        m = true
    }

    override fun onDestroy() {
        m = false
        super.onDestroy()
    }

    companion object {
        @JvmField
        var m: Boolean = false
    }
}
