/*
 * Adapts TrackService callbacks onto the runners held by an NBService. Page lifecycle events,
 * track URL updates and flush go to every runner in runners. Bee events go only to logRunner and
 * perf data only to perfRunner, while the common tracking bean is given to both. Shadow client
 * types are mapped to upload client classes in NBManager's shared map.
 */
package com.renvovia.android.library.bee

import com.renvovia.android.library.bee.runner.NBLogUploader
import com.renvovia.library.TrackService
import com.renvovia.library.bean.NbEventBean
import com.renvovia.library.bean.NbPerfBean
import com.renvovia.library.bean.NbTrackingBean
import com.renvovia.task.bean.TackingActionBean
import com.renvovia.task.bean.TackingCommonBean

class NbServiceImpl(@JvmField val nbService: NBService) : TrackService() {

    override fun onPageEnter(key:String) {
        nbService.runners.value.forEach { it.onPageEnter(key) }
    }

    override fun onPageAppear(key:String) {
        nbService.runners.value.forEach { it.onPageAppear(key) }
    }

    override fun onPageDisappear(key:String, stayTime:Long, refCount:Int) {
        nbService.runners.value.forEach { it.onPageDisappear(key, stayTime, refCount) }
    }

    override fun commitUlogEvent(actionBean: TackingActionBean) {
    }

    override fun commitBeeEvent(bean: NbEventBean) {
        nbService.logRunner.value.commitBeeEvent(bean)
    }

    override fun commitBeePerf(bean: NbPerfBean) {
        nbService.perfRunner.value.commitBeePerf(bean)
    }

    override fun updateTrackUrl(logHost:String, perfHost:String) {
        nbService.runners.value.forEach { it.updateTrackUrl(logHost, perfHost) }
    }

    override fun updateUlogCommonBean(commonBean:TackingCommonBean) {
    }

    /**
     * Both runners get the same bean, so log and perf uploads share common fields.
     */
    override fun updateBeeCommonBean(commonBean: NbTrackingBean) {
        nbService.logRunner.value.updateBeeCommonBean(commonBean)
        nbService.perfRunner.value.updateBeeCommonBean(commonBean)
    }

    override fun flush() {
        nbService.runners.value.forEach { it.flush() }
    }

    override fun updateShadowClientName(type: String, className: String?) {
        // A null class name clears the mapping for that type.
        if(className == null){
            NBManager.shadowClients.remove(type)
        }else{
            // Class.forName throws if the name cannot be loaded, and the map is then left
            // unchanged.
            NBManager.shadowClients[type] = Class.forName(className) as Class<out NBLogUploader.UploadClient>
        }
    }
}
