/*
 * Serves as the item-click callback for an action sheet. The chosen index and its label go back
 * over the bridge as a successful MediaPickChannelBean result, and then the chooser dialog is
 * dismissed.
 */
package com.renvovia.business.jsbridge

import app.vessel.bridge.BridgeCallback
import com.renvovia.business.bean.jsbridge.MediaPickChannelBean
import com.renvovia.business.widget.dialog.CenterDialogMediaPickerChooser
import com.renvovia.vessel.component.bridge.dsbridge.BridgeResponder

class ActionSheetItemSelected(
    private val handler: BridgeCallback?,
    private val chooser: CenterDialogMediaPickerChooser
) : (Int, CharSequence) -> Unit {

    override fun invoke(index: Int, label: CharSequence) {
        (handler as BridgeResponder).complete(CommonVesselInterface.Result(true, MediaPickChannelBean(index, label.toString())).toString())
        chooser.dismiss()
    }
}
