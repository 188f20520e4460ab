/*
 * Hosts a router-reachable screen whose only interaction is an update button. It lays a
 * transparent status bar over the content with dark icons, and it passes clicks on the button to
 * an UpdateClickListener built with this activity and 0.
 */
package com.renvovia.user.update

import android.os.Bundle
import viewmodel.CategoryListViewModel
import ui.click.UpdateClickListener
import com.gyf.immersionbar.ktx.immersionBar
import com.renvovia.base.RenvoviaBizActivity
import com.renvovia.common.R
import com.renvovia.common.mvvm.MvvmBaseViewModel
import com.renvovia.user.databinding.UpdateBaseActivityBinding
import com.xiaojinzi.component.anno.RouterAnno
import app.annotation.CacheKey

@CacheKey("app-update")
@RouterAnno(host = "feature_user", path = "update_base_activity")
open class BaseUpdateActivity : RenvoviaBizActivity<MvvmBaseViewModel<CategoryListViewModel>, UpdateBaseActivityBinding>() {

    override fun setupImmersionBar() {
        immersionBar {
            transparentStatusBar()
            // The statusBar view in the layout stands in for the status bar area, so content below
            // it is not drawn under the system icons.
            statusBarView(binding.statusBar)
            statusBarDarkFont(true)
            // White navigation bar with dark icons, so the icons stay visible.
            navigationBarColor(R.color.common_white).navigationBarDarkIcon(true)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initListener() {
        binding.btnUpdate.setOnClickListener(UpdateClickListener(this, 0))
    }
}
