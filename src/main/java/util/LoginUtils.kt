/*
 * Wraps input checking and login-result tracking for the related-accounts login page, so callers
 * never pass the source page type.
 */
package util

import androidx.camera.core.impl.utils.executor.i_2
import app.tasks.AppUtils
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.track.enum_.SourcePageType
import com.renvovia.user.login.brand.type.TvType

/**
 * Input checks and result tracking for logging in to an associated account.
 */
object LoginUtils {

    fun isValidInput(type: TvType, content: String?): Boolean = i_2.l(type, content, "")

    fun trackLoginResult(
        pager: Pager,
        channel: String,
        email: String?,
        mobile: String?,
        isSuccess: Boolean,
        errorCode: String
    ) {
        // Arguments are reordered: isSuccess comes before email and mobile, channel after them,
        // and null fills the slot before errorCode.
        AppUtils.trackLoginResult(
            SourcePageType.RelatedAccountsLogin, pager, isSuccess, email, mobile, channel, null, errorCode
        )
    }
}
