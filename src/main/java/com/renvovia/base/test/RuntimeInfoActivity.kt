/*
 * Builds a debug screen that shows runtime state in tabs and, on open, reports by toast whether
 * Firebase Remote Config values match the LibraryConfig items. Each tab carries a map of labelled
 * values. The rendering is done by a RuntimeInfoTabListener registered per tab, which reads this
 * activity's binding and gson fields.
 */
package com.renvovia.base.test

import android.os.Bundle
import com.google.android.material.tabs.TabLayout
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.gyf.immersionbar.ImmersionBar
import com.renvovia.android.library.config.LibraryConfig
import com.renvovia.business.router.GreyConfigManager
import com.renvovia.common.R.color
import com.renvovia.common.base.AbstractBaseActivity
import com.renvovia.common.net.RetrofitHelper
import com.renvovia.databinding.ActivityRuntimeInfoBinding
import app.context.ToastUtils
import login.LoginCache

class RuntimeInfoActivity : AbstractBaseActivity() {

    lateinit var binding: ActivityRuntimeInfoBinding
    val gson: Gson = GsonBuilder().setPrettyPrinting().create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRuntimeInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.clToolBar.setTitle("Runtime Information")
        binding.clToolBar.setLeftClickListener { finish() }
        ImmersionBar.with(this).transparentStatusBar().statusBarView(binding.statusBar).statusBarDarkFont(true).navigationBarColor(color.common_white).navigationBarDarkIcon(true)

        // Every Remote Config value is turned into a string, so the comparison below is
        // string-to-string against LibraryConfig values.
        val firebaseRemoteConfig = Firebase.remoteConfig.all.mapValues { it.value?.asString() }
        val nacosConfig = LibraryConfig.getDefaultInstance().allItems.mapValues { it.value.value }
        // Firebase keys whose value differs from the first UB config entry whose key contains them
        val diff = firebaseRemoteConfig.filter { (k, v) ->
            v != nacosConfig.filter { (tk, _) -> tk.contains(k, ignoreCase = true) }.values.firstOrNull()
        }
        // For example, Firebase {"theme": "dark"} with LibraryConfig {"app_theme": "dark"} is not
        // counted as a difference. A Firebase key that no LibraryConfig key contains is compared
        // against null, so it counts unless its own value is null.
        if (diff.isNotEmpty()) {
            ToastUtils.showToast(1, "find ${diff.size} different value in firebase and ubConfig")
        } else {
            ToastUtils.showToast(1, "all values are the same in firebase and ubConfig")
        }

        // Each single-source tab uses one "" key, so the listener prints just the value without a
        // key header.
        binding.clTabLayout.addTab("User Info", mapOf("" to LoginCache.getUserInfo()))
        binding.clTabLayout.addTab("Header Info", mapOf("" to RetrofitHelper.headers))
        binding.clTabLayout.addTab("Nacos Config", mapOf("" to GreyConfigManager.buildDefaults()))
        binding.clTabLayout.addTab("Firebase Config", mapOf("" to firebaseRemoteConfig))
        // This tab has three entries, so the listener prints each one under its key, separated by
        // the divider line.
        binding.clTabLayout.addTab("UB Config",
            mapOf(
                "Global" to LibraryConfig.getDefaultInstance().globalItems.mapValues { it.value.value },
                "NextTime" to LibraryConfig.getDefaultInstance().pendingItems.mapValues { it.value.value },
                "Local" to LibraryConfig.getDefaultInstance().localItems.mapValues { it.value.value },
            )
        )
        // Tabs are added unselected, so this explicit select fires onTabSelected and fills the
        // content for the first tab.
        binding.clTabLayout.getTabAt(0)?.select()
    }

    /**
     * Adds the tab without selecting it and registers a separate listener for it. Every listener
     * hears every selection and acts only when the tab text equals its own name, so tab names must
     * be unique.
     */
    fun TabLayout.addTab(name: String, data: Map<String, Any?>) {
        val tab = this.newTab()
        tab.setText(name)
        this.addTab(tab, false)
        this.addOnTabSelectedListener(RuntimeInfoTabListener(this@RuntimeInfoActivity, name, data))
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
