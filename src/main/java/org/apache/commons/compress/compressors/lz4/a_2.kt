package org.apache.commons.compress.compressors.lz4

import app.imageload.ImageUpdateCallback
import app.imageload.PageRefreshable
import com.renvovia.business.widget.OnResultListener
import com.renvovia.components.order.details.dialog.CenterInvoiceDialog
import com.xiaojinzi.component.support.Action

/**
 * Callback whose role is chosen by [kind]. Kinds 14, 15 and 16 are the image loader's retry hook:
 * a retried request goes back through [target], the action that applies requests (ModeAction or
 * SizeOverrideAction). Kind 17 is the area dialog's action before the region list opens; the
 * dialog stays open, and nothing shows what else it did, so it runs nothing. Kind 8 is the invoice
 * dialog's e-mail focus listener: like the notify-me dialog's, a focused input hides the error tip.
 */
class a_2(private val target: Any?, private val kind: Int) : ImageUpdateCallback, Action, OnResultListener {

    override fun run() {}

    @Suppress("UNCHECKED_CAST")
    override fun onImageUpdate(refreshable: PageRefreshable<*>?) {
        (target as Function1<Any?, Any?>).invoke(refreshable)
    }

    override fun onResult(confirmed: Boolean) {
        if (confirmed) (target as CenterInvoiceDialog).errorTip.visibility = android.view.View.GONE
    }
}
