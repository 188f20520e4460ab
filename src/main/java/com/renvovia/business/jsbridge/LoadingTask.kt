/*
 * Hides the vessel host's loading indicator for type 0 and shows it otherwise; it does nothing
 * when there is no host.
 */
package com.renvovia.business.jsbridge

class LoadingTask(private val vessel: CommonVesselInterface, private val type:Int) : Runnable {
    override fun run() {
        when(type){
          0 -> vessel.vesselHost?.hideLoading()
          else -> vessel.vesselHost?.showLoading()
        }
    }
}
