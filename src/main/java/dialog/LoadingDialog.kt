/*
 * Builds a loading dialog in code: a window without a title showing a centred spinner above a
 * message text, on a rounded, partly see-through black panel. The message stays empty until
 * setMessage supplies a string resource.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.Window
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes

/**
 * A small modal dialog with a spinner and a message, shown while a request runs.
 */
class LoadingDialog(context: Context) : Dialog(context) {

    private val messageView: TextView

    init {
        // Must come before setContentView, since Dialog rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val density = context.resources.displayMetrics.density
        // 20 dp in pixels: at density 2 this is 40 px, and the message gets half of it, 20 px,
        // above its text.
        val padding = (20 * density).toInt()
        messageView = TextView(context).apply {
            setTextColor(Color.WHITE)
            textSize = 14f
            gravity = Gravity.CENTER
            setPadding(0, padding / 2, 0, 0)
        }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#CC000000"))
                cornerRadius = 8 * density
            }
            addView(ProgressBar(context))
            addView(messageView)
        }
        setContentView(content)
        // Clears the default dialog frame so only the rounded panel shows at its corners.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    fun setMessage(@StringRes resId: Int) {
        messageView.setText(resId)
    }
}
