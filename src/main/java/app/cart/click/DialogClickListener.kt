/*
 * Routes a click on the sold-out dialog by clickType: 0 only dismisses, 1 notifies the cancel
 * listener first, and any other value notifies the confirm listener first. A null listener is
 * skipped, and the dialog is dismissed every time.
 */
package app.cart.click

import android.view.View
import com.renvovia.components.cart.dialog.CenterGoodsSoldOutDialog

class DialogClickListener(
    val centerGoodsSoldOutDialog: CenterGoodsSoldOutDialog,
    val clickType: Int,
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when(clickType) {
            0 -> centerGoodsSoldOutDialog.dismiss()

            1 ->  {
                centerGoodsSoldOutDialog.cancelListener?.onCancel()
                centerGoodsSoldOutDialog.dismiss()
            }

            else ->  {
                centerGoodsSoldOutDialog.confirmListener?.onConfirm()
                centerGoodsSoldOutDialog.dismiss()
            }
        }
    }
}
