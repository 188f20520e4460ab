/*
 * Sends a shared image to WhatsApp: accept builds an ACTION_SEND intent aimed only at that app's
 * package, with the uri as the image stream and the title as the message text.
 */
package anim

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import app.context.ToastUtils
import com.renvovia.android.infrastructure.i18n.R
import io.reactivex.rxjava3.functions.Consumer
import java.io.File

/**
 * Shares the image behind the uri it gets to WhatsApp, with [title] as the message text.
 */
class AnimatorHolder(
    private val title: String,
    private val kind: Int,
    private val file: File,
    private val activity: AppCompatActivity
) : Consumer<Uri> {

    override fun accept(uri: Uri) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.setPackage("com.whatsapp")
        intent.setType("image/*")
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.putExtra(Intent.EXTRA_TEXT, title)
        // Without this read grant, WhatsApp could not open a content uri that this app owns.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Thrown when no activity handles the intent, as when WhatsApp is not installed, so
            // the user sees a failure toast.
            ToastUtils.show(activity.getString(R.string.common_share_failedErrorText_toast, "Whatsapp"))
        }
    }
}
