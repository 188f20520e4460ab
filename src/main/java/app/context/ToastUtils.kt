/*
 * Shows toasts with at most one on screen. Every show path runs through runOnMain, cancels the
 * toast held in lastToast, then keeps a weak reference to the new toast. The text, resource and
 * duration overloads all reach show(context, text, duration) through the application from `app`,
 * and show nothing while that is null. The object also holds replaceable suppliers for tracking
 * values, and helpers for opening links and reading device memory, screen height and version code.
 */
package app.context

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * Toasts, shown on the main thread one at a time, and the device and app values that tracking
 * reports.
 */
object ToastUtils {

    /**
     * Bound to the main looper, so a post from any thread lands on the thread that builds and
     * shows toasts.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The toast on screen; a new toast cancels it first.
     */
    @JvmField
    var lastToast: Reference<Toast>? = null

    /**
     * Held weakly so the remembered fragment can still be collected; only its identity is
     * compared.
     */
    private var shownFragment: Reference<Fragment>? = null

    /**
     * Null instead of an exception while AppContext's application is still unset, because
     * runCatching absorbs the failed lateinit read; callers that need a context then return
     * quietly.
     */
    @JvmStatic
    val app: Application?
        get() = runCatching { AppContext.getApplication() }.getOrNull()

    /**
     * Each supplier can be reassigned, and the defaults read AppContext on every call, so later
     * changes show without reassigning.
     */
    var uuidCallback: () -> String = { AppContext.deviceId() }
    var appVersionCallback: () -> String = { AppContext.versionName }
    var countryCallback: () -> String = { Locale.getDefault().toLanguageTag() }
    /**
     * Trailing slashes are trimmed, so the default base url comes back without its final "/".
     */
    var baseUrlCallback: () -> String = { AppContext.getBaseUrl().trimEnd('/') }
    var tokenCallback: () -> String = { "" }
    var vtokenCallback: () -> String = { "" }
    var utmSourceCallback: () -> String? = { null }
    var utmCampaignCallback: () -> String? = { null }
    var utmMediumCallback: () -> String? = { null }
    var utmNameCallback: () -> String? = { null }
    var utmTermCallback: () -> String? = { null }
    var utmContentCallback: () -> String? = { null }
    var pidCallback: () -> String? = { null }

    /**
     * Shows [text] for [duration] (a Toast duration constant). Blank text shows nothing.
     */
    @JvmStatic
    fun show(context: Context, text: CharSequence?, duration: Int) {
        // Checked before posting, so null or whitespace-only text never reaches the main thread.
        if (text.isNullOrBlank()) return
        runOnMain {
            cancelLast()
            // The application context keeps the toast from holding an activity that may finish
            // before the toast ends.
            val toast = Toast.makeText(context.applicationContext, text, duration)
            lastToast = WeakReference(toast)
            toast.show()
        }
    }

    /**
     * This delegates to the overload that takes the duration first.
     */
    @JvmStatic
    fun show(text: CharSequence?) = show(Toast.LENGTH_SHORT, text)

    @JvmStatic
    fun show(resId: Int) {
        // Without an application the resource is never resolved and nothing is shown.
        val context = app ?: return
        show(context, context.getText(resId), Toast.LENGTH_SHORT)
    }

    @JvmStatic
    fun show(duration: Int, text: CharSequence?) {
        val context = app ?: return
        show(context, text, duration)
    }

    @JvmStatic
    fun y(duration: Int, text: CharSequence?) = show(duration, text)

    @JvmStatic
    fun showToast(text: CharSequence?) = show(text)

    @JvmStatic
    fun showToast(resId: Int) = show(resId)

    @JvmStatic
    fun showToast(duration: Int, hintInfo: CharSequence?) = show(duration, hintInfo)

    @JvmStatic
    fun showToastRes(resId: Int) = show(resId)

    @JvmStatic
    fun showRes(resId: Int) = show(resId)

    @JvmStatic
    fun showResource(resId: Int) = show(resId)

    @JvmStatic
    fun showToastMessage(text: CharSequence?) = show(text)

    @JvmStatic
    fun showError(text: CharSequence?) = show(text)

    @JvmStatic
    fun showSuccess(text: CharSequence?) = show(text)

    @JvmStatic
    fun showLong(text: CharSequence?) = show(Toast.LENGTH_LONG, text)

    @JvmStatic
    fun showErrorToast(duration: Int, text: CharSequence?) = show(duration, text)

    @JvmStatic
    fun showWithType(duration: Int, text: CharSequence?) = show(duration, text)

    /**
     * A black toast at [gravity] and [yOffset]; a [textSize] of 0 or less keeps the default size
     * (in sp otherwise).
     */
    @JvmStatic
    fun showToast(textSize: Float, duration: Int, gravity: Int, yOffset: Int, message: CharSequence?) {
        if (message.isNullOrBlank()) return
        val context = app ?: return
        runOnMain {
            cancelLast()
            // Sizes below are dp turned into pixels; at density 2.0 the padding is 32 by 20 pixels
            // and the corner radius is 16 pixels.
            val density = context.resources.displayMetrics.density
            val textView = TextView(context)
            applyTextStyle(textView)
            textView.text = message
            if (textSize > 0) textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
            val padH = (16 * density).toInt()
            val padV = (10 * density).toInt()
            textView.setPadding(padH, padV, padH, padV)
            textView.background = GradientDrawable().apply {
                // Alpha 0xCC is 204 of 255, so the black background is about 80 percent opaque.
                setColor(Color.argb(0xCC, 0, 0, 0))
                cornerRadius = 8 * density
            }
            @Suppress("DEPRECATION")
            val toast = Toast(context).apply {
                view = textView
                setGravity(gravity, 0, yOffset)
                this.duration = duration
            }
            lastToast = WeakReference(toast)
            toast.show()
        }
    }

    @JvmStatic
    fun showStyled(textSize: Float, duration: Int, gravity: Int, yOffset: Int, message: CharSequence?) =
        showToast(textSize, duration, gravity, yOffset, message)

    /**
     * The toast text style: white, medium weight, centred.
     */
    @JvmStatic
    fun applyTextStyle(textView: TextView) {
        textView.setTextColor(Color.WHITE)
        textView.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        textView.gravity = Gravity.CENTER
    }

    /**
     * A toast left by the previous page is cancelled when another fragment is shown.
     */
    @JvmStatic
    fun onFragmentShown(fragment: Fragment) {
        // Showing the same fragment again keeps the current toast; a different fragment is
        // remembered and the toast is cancelled.
        if (shownFragment?.get() !== fragment) {
            shownFragment = WeakReference(fragment)
            runOnMain { cancelLast() }
        }
    }

    /**
     * Opens an app link or web address with the app's own link handling.
     */
    @JvmStatic
    fun openUrl(context: Context?, url: String?) {
        if (context == null || url.isNullOrBlank()) return
        // Restricting the intent to this package means only the app's own activities can take the
        // link.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url.trim())).setPackage(context.packageName)
        // A context that is not an activity has no task to start into, so the new-task flag is
        // added.
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // When no activity in this package handles the link, the failure is printed and the call
        // returns normally.
        runCatching { context.startActivity(intent) }.onFailure { it.printStackTrace() }
    }

    @JvmStatic
    fun openNativePage(context: Context?, url: String?) = openUrl(context, url)

    /**
     * Total RAM in bytes, 0 without an application.
     */
    @JvmStatic
    fun getTotalMemory(): Long {
        val context = app ?: return 0L
        // A missing activity service also gives 0.
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return 0L
        val info = ActivityManager.MemoryInfo()
        manager.getMemoryInfo(info)
        // totalMem is in bytes; getRamSize divides it by 1024 twice, so 4294967296 bytes give
        // 4096.
        return info.totalMem
    }

    /**
     * Total RAM in MB.
     */
    @JvmStatic
    fun getRamSize(): Long = getTotalMemory() / 1024L / 1024L

    @JvmStatic
    fun getScreenHeight(): Int = app?.resources?.displayMetrics?.heightPixels ?: 0

    @JvmStatic
    fun versionCode(): Long {
        val context = app ?: return 0L
        return runCatching {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            // From Android 9 the long version code is read; any failed lookup yields 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else @Suppress("DEPRECATION") info.versionCode.toLong()
        }.getOrDefault(0L)
    }

    private fun cancelLast() {
        // The weak reference may already be cleared, and then nothing is cancelled; the field is
        // reset either way.
        lastToast?.get()?.cancel()
        lastToast = null
    }

    private fun runOnMain(block: () -> Unit) {
        // On the main thread the block runs at once, so a cancel and the next show keep call
        // order; from any other thread it is posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }
}
