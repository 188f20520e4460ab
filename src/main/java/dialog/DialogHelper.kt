package dialog

import android.content.Context

/**
 * Creates the loading dialogs of the screens and the router.
 */
class DialogHelper {

    fun create(context: Context): LoadingDialog = LoadingDialog(context)

    companion object {
        @JvmField
        val instance = DialogHelper()

        @JvmStatic
        fun createLoadingDialog(context: Context): LoadingDialog = instance.create(context)
    }
}
