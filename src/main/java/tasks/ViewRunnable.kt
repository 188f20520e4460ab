package tasks

import android.view.View
import android.webkit.WebView

/**
 * A step run on a view's own thread; [kind] picks it. Kind 15 reloads a WebView.
 */
class ViewRunnable(private val view: View, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            15 -> (view as WebView).reload()
        }
    }
}
