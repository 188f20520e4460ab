/*
 * Router callback that has the home activity show the entry for homeTab only when the routed
 * activity returns RESULT_OK; any other result code does nothing.
 */
package com.renvovia.home.view

import android.app.Activity
import com.renvovia.android.infrastructure.component.biz.cs.UbcCsManager.CsEntranceConfig
import com.renvovia.business.bean.HomeTabBean
import com.xiaojinzi.component.bean.ActivityResult
import com.xiaojinzi.component.impl.BiCallback
import com.xiaojinzi.component.impl.RouterResult
import kotlin.jvm.internal.Ref

class CsEntranceCallback(
    private val activity: NewBrandHomeActivity,
    private val homeTab: HomeTabBean,
    private val csConfigRef: Ref.ObjectRef<CsEntranceConfig>
) : BiCallback.BiCallbackAdapter<ActivityResult>() {
    override fun onSuccess(result: RouterResult, t: ActivityResult) {
        if (t.resultCode == Activity.RESULT_OK) {
            // The config is read from the shared reference at callback time, so whatever was last
            // stored in it is what gets passed.
            activity.showTabEntry(homeTab, csConfigRef.element)
        }
    }
}
