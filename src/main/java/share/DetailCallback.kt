package share

import com.renvovia.business.body.share.ShareDialogBean

/**
 * Told which platform the user chose in the share pop-up, with the bean carrying the short link.
 */
interface DetailCallback {
    fun onShare(bean: ShareDialogBean)
}
