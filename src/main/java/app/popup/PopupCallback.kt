package app.popup

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.XPopupCallback

/**
 * An XPopup callback as the app's pop-up listeners write it: onCreate once the pop-up is built,
 * onHide just before it shows (its views exist, so listeners wire their clicks there), onDetach
 * just before it goes away. onShow and onDismiss are XPopup's own.
 */
interface PopupCallback : XPopupCallback {
    fun onCreate()
    fun onHide()
    fun onDetach()
    fun onDestroy()

    override fun onCreated(popupView: BasePopupView) = onCreate()
    override fun beforeShow(popupView: BasePopupView) = onHide()
    override fun beforeDismiss(popupView: BasePopupView) = onDetach()
    override fun onBackPressed(popupView: BasePopupView): Boolean = false
    override fun onClickOutside(popupView: BasePopupView) {}
}
