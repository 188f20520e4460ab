package popup

import android.content.Context
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

/**
 * Prepares a popup for a screen, to be shown later by the screen's own click.
 */
class PopupDialogBuilder(private val context: Context) {

    fun attach(popup: BasePopupView): BasePopupView = XPopup.Builder(context).asCustom(popup)
}
