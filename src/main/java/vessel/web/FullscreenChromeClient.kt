/*
 * Displays a web page's fullscreen custom view as a black overlay on the activity's decor view,
 * with a close button, and hides the system bars while it shows. onShowCustomView stores the view
 * and callback, builds the container and hides the bars. onHideCustomView is reached from the
 * platform or the close button; it removes the container, clears the state, notifies the callback
 * and restores the bars. The bar state saved on hiding is read back on restoring, so a hide must
 * come before the restore it pairs with. The context is cast to Activity, so any other context
 * throws ClassCastException.
 */
package vessel.web

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageButton

import androidx.core.view.a3_2

import com.renvovia.vessel.R
import com.renvovia.vessel.VesselUtils

class FullscreenChromeClient(val context: Context) : WebChromeClient() {

    /**
     * Set from the shown view and cleared on hide; show and hide both check it to reject repeated
     * calls.
     */
    var customView: View? = null
    var customViewCallback: CustomViewCallback? = null
    var customViewContainer: FrameLayout? = null
    /**
     * Holds the bar appearance on API 31 and above, or the systemUiVisibility flags below it,
     * captured when hiding.
     */
    var savedSystemUiFlags: Int = 0

    private fun setSystemBarsHidden(hidden: Boolean) {
        val activity = context as Activity
        val window = activity.window

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val insetsController = window.insetsController
            if (hidden) {
                savedSystemUiFlags = insetsController?.systemBarsAppearance ?: 0
                insetsController?.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                if (insetsController != null) {
                    a3_2.m(insetsController)
                }
            } else {
                // Restore the appearance saved when entering fullscreen
                if (insetsController != null) {
                    a3_2.n(insetsController, savedSystemUiFlags)
                }
                insetsController?.show(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
            }
        } else {
            if (hidden) {
                savedSystemUiFlags = window.decorView.systemUiVisibility
                window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        )
            } else {
                window.decorView.systemUiVisibility = savedSystemUiFlags
            }
        }
    }

    /**
     * Falls back to a 1x1 ALPHA_8 bitmap when the superclass returns null, so callers always get a
     * poster.
     */
    override fun getDefaultVideoPoster(): Bitmap {
        val result = super.getDefaultVideoPoster()
        return result ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8)
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        // A second request while one view is showing is declined by telling its callback at once
        // that it is hidden; the first view stays.
        if (customView != null) {
            callback?.onCustomViewHidden()
            return
        }
        customView = view
        customViewCallback = callback

        customViewContainer = FrameLayout(context).apply {
            setBackgroundColor(Color.BLACK)

            addView(view, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
        }

        val decorView = (context as Activity).window.decorView as ViewGroup

        val closeBtn = ImageButton(context).apply {
            setImageResource(R.drawable.web_ic_close_white)
            background = null
            setColorFilter(Color.WHITE)

            // 30 dp in pixels; at density 2.0 that is 60, giving a top margin of 48 and an end
            // margin of 12.
            val size = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 30f, resources.displayMetrics).toInt()

            layoutParams = FrameLayout.LayoutParams(size, size).apply {
                gravity = Gravity.TOP or Gravity.END

                topMargin = (size * 0.8f).toInt()

                marginEnd = (size / 5)
            }

            setOnClickListener { onHideCustomView() }
        }

        // Added after the content view so the button draws above it.
        customViewContainer?.addView(closeBtn)
        decorView.addView(customViewContainer)

        setSystemBarsHidden(true)
    }

    override fun onHideCustomView() {
        if (customView == null) return
        val decorView = (context as Activity).window.decorView as ViewGroup
        decorView.removeView(customViewContainer)
        customViewContainer = null
        customView = null
        customViewCallback?.onCustomViewHidden()
        setSystemBarsHidden(false)
    }
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        VesselUtils.appContext
        return true
    }
}
