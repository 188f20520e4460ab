/*
 * Relays to the root route after a country switch. It clears extra params when DensityUtils
 * reports a pending reset, restores density and closes all other activities. It then forwards the
 * go_home_url extra stored by handleIntent in a bundle and finishes itself through the navigation
 * callback.
 */
package com.renvovia.android.infrastructure.component.biz.country

import android.content.Intent
import android.os.Bundle
import viewmodel.CategoryListViewModel
import com.renvovia.android.infrastructure.component.biz.databinding.BizComponentSwitchCountryBinding
import com.renvovia.android.library.config.LibraryConfig
import com.renvovia.common.mvvm.MvvmBaseActivity
import com.renvovia.common.mvvm.MvvmBaseViewModel
import com.renvovia.common.util.ActivityStack
import com.xiaojinzi.component.anno.RouterAnno
import util.DensityUtils
import jp.RouterHelper

/**
 * Registers the activity with the router under host biz_component and path
 * switch_country_activity.
 */
@RouterAnno(host = "biz_component", path = "switch_country_activity")
class SwitchCountryActivity : MvvmBaseActivity<MvvmBaseViewModel<CategoryListViewModel>, BizComponentSwitchCountryBinding>() {

    val tag: String = "SwitchCountryActivity"

    /**
     * Null until handleIntent runs or when the intent lacks the extra; it is forwarded unchanged
     * either way.
     */
    private var goHomeUrl: String? = null

    override fun handleIntent(intent: Intent) {
        goHomeUrl = intent.getStringExtra("go_home_url")
    }

    override fun initData(savedInstanceState: Bundle?) {
        if (DensityUtils.needReset) {
            LibraryConfig.getDefaultInstance().extraParams = emptyMap()
        }
        //重新还原density
        DensityUtils.resetDensity()
        // Leaves this activity as the only one in the stack before routing on.
        ActivityStack.finishActivitiesExcept(SwitchCountryActivity::class.java)

        val bundle = Bundle().apply {
            putString("go_home_url", goHomeUrl)
        }
        // The action2 callback finishes this activity so it does not stay behind the routed
        // screen.
        RouterHelper.navigate(this, "/", bundle, action2 = { finish() })
    }

}
