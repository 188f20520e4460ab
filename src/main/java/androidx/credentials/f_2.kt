package androidx.credentials

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.media.AudioDeviceInfo
import android.media.AudioTrack
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.common.state.ErrInfo
import com.renvovia.common.net.model.ErrorData
import io.reactivex.rxjava3.exceptions.Exceptions

/**
 * Soft keyboard helpers, state page errors and small platform steps.
 */
object f_2 {

    private fun activityOf(context: Context?): Activity? {
        var c = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    private fun inputManager(context: Context): InputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    /** True when the soft keyboard covers part of the activity's window. */
    @JvmStatic
    fun n(context: Context): Boolean {
        val activity = activityOf(context) ?: return false
        val decor = activity.window?.decorView ?: return false
        val rect = Rect()
        decor.getWindowVisibleDisplayFrame(rect)
        val hidden = decor.rootView.height - rect.bottom
        return hidden > decor.rootView.height / 5
    }

    /** Hides the soft keyboard of [activity]. */
    @JvmStatic
    fun j(activity: Activity) {
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        inputManager(activity).hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Hides the soft keyboard of the activity behind [context]. */
    @JvmStatic
    fun l(context: Context) {
        val activity = activityOf(context) ?: return
        j(activity)
    }

    /** Hides the soft keyboard shown for [view]. */
    @JvmStatic
    fun k(view: View) {
        inputManager(view.context).hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Focuses [editText] and shows the soft keyboard for it. */
    @JvmStatic
    fun y(editText: EditText) {
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        inputManager(editText.context).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Server error page: type 2 with the response code, message and error body. */
    @JvmStatic
    fun r(code: Int, message: String?, errorData: ErrorData?): ErrInfo =
        ErrInfo(2, message, errorData).apply { extraCode = code }

    /** Network error page with [message]. */
    @JvmStatic
    fun p(message: String?): ErrInfo = ErrInfo(1, message)

    /** Network error page with the layout's own text. */
    @JvmStatic
    fun q(): ErrInfo = ErrInfo(1, null)

    /** Routes [audioTrack] to [device]. */
    @JvmStatic
    fun x(audioTrack: AudioTrack, device: AudioDeviceInfo?) {
        audioTrack.setPreferredDevice(device)
    }

    /** Rethrows [error] when it is fatal (a VirtualMachineError, ThreadDeath or LinkageError). */
    @JvmStatic
    fun z(error: Throwable) {
        Exceptions.throwIfFatal(error)
    }
}
