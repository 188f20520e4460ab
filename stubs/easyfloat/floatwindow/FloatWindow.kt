// Stand-in for EasyFloat's float window (not served): puts the config's layout in a draggable
// ParentFrameLayout and adds it to the window manager, over the current activity or, for
// ShowPattern.FOREGROUND, as an overlay window (which needs the overlay permission).
package floatwindow

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import com.lzf.easyfloat.data.FloatConfig
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.widget.ParentFrameLayout

class FloatWindow(private val context: Context, val config: FloatConfig) {

    var rootLayout: ParentFrameLayout? = null
        private set

    /** The window's running enter or exit animation, if any. */
    var animator: Animator? = null

    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    private val params = WindowManager.LayoutParams()

    fun getParams(): WindowManager.LayoutParams = params

    fun getWindowManager(): WindowManager = windowManager

    fun setAnimating(animating: Boolean) {
        config.isAnim = animating
        if (!animating) animator = null
    }

    /** Adds the window; false (and the creation callback told why) when it can't be shown. */
    fun show(): Boolean {
        val view = config.layoutView
            ?: config.layoutId?.let { LayoutInflater.from(context).inflate(it, null) }
            ?: return false
        val overActivity = config.showPattern == ShowPattern.CURRENT_ACTIVITY
        params.apply {
            @Suppress("DEPRECATION")
            type = when {
                overActivity -> WindowManager.LayoutParams.TYPE_APPLICATION
                Build.VERSION.SDK_INT >= 26 -> WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                else -> WindowManager.LayoutParams.TYPE_PHONE
            }
            if (overActivity && context is Activity) token = context.window.decorView.windowToken
            format = PixelFormat.RGBA_8888
            flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = config.gravity
            x = config.offsetPair.first
            y = config.offsetPair.second
        }
        val root = ParentFrameLayout(context, config)
        (view.parent as? ViewGroup)?.removeView(view)
        root.addView(view)
        return try {
            windowManager.addView(root, params)
            rootLayout = root
            config.floatCallbacks?.builder?.onCreateResult?.invoke(true, null, view)
            true
        } catch (e: Exception) {
            config.floatCallbacks?.builder?.onCreateResult?.invoke(false, e.message, null)
            false
        }
    }

    /** Removes the window ([force]: at once, without waiting for the next frame) and says so. */
    fun dismiss(force: Boolean) {
        val root = rootLayout ?: return
        rootLayout = null
        animator?.cancel()
        try {
            if (force) windowManager.removeViewImmediate(root) else windowManager.removeView(root)
        } catch (e: Exception) {
        }
        FloatWindowManager.remove(config.floatTag)
        config.floatCallbacks?.builder?.onDismiss?.invoke()
    }
}
