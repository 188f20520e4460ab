/*
 * When invoked, passes the interface's context and the stored permission list to t1_2.G.
 */
package com.renvovia.business.jsbridge

import androidx.camera.camera2.internal.t1_2

class TakeVideoDeniedAction(
    private val cvi: CommonVesselInterface,
    private val permissions: List<String>
) : () -> Unit {

    override fun invoke() {
        t1_2.G(cvi.context, permissions)
    }
}
