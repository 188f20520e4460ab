package sharing

import com.renvovia.business.body.share.ShareDialogBean

/**
 * Opens sharing for the content described by a [ShareDialogBean].
 */
interface ShareCallback {
    fun share(bean: ShareDialogBean)
}
