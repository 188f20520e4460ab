package com.renvovia.business.jsbridge

import app.vessel.bridge.BridgeCallback
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.renvovia.vessel.component.bridge.dsbridge.BridgeResponder
import kotlin.jvm.internal.Ref

/**
 * Closing the POI map without picking a place answers the page with a failure; after a pick the
 * page has its answer already.
 */
class PoiPopupCallback(
    private val poiSelected: Ref.BooleanRef,
    private val handler: BridgeCallback
) : SimpleCallback() {
    override fun onDismiss(popupView: BasePopupView) {
        if (!poiSelected.element) {
            (handler as BridgeResponder).complete(CommonVesselInterface.Result(false, null).toString())
        }
    }
}
