// Stand-in for EasyFloat's entry point (com.lzf.easyfloat, not served): a Builder collects one
// float window's FloatConfig and shows it (the caller asks for the overlay permission first where
// needed; the Builder is then the PermissionFragment's listener).
package com.lzf.easyfloat

import android.content.Context
import android.util.Log
import com.lzf.easyfloat.data.FloatConfig
import com.lzf.easyfloat.interfaces.OnPermissionResult
import floatwindow.FloatWindowManager

class EasyFloat {

    class Builder(val context: Context) : OnPermissionResult {
        val config = FloatConfig()

        fun createFloat() = FloatWindowManager.create(context, config)

        /** Tells the float's creation callback that it could not be shown, and why. */
        fun reportFailure(message: String) {
            Log.w("EasyFloat", message)
            config.floatCallbacks?.builder?.onCreateResult?.invoke(false, message, null)
        }

        override fun onGranted() = createFloat()

        override fun onDenied(message: String) = reportFailure(message)
    }
}
