/*
 * Startup task that runs after MainStartup on the main thread and gathers the debug tool's
 * settings: the application, the brand theme's cookie provider, a list of env test kits, a product
 * id and a route callback. It is marked for the main thread to wait on, and create always returns
 * true.
 */
package com.renvovia.startup

import android.content.Context
import app.context.AppContext
import com.rousetime.android_startup.AndroidStartup
import com.renvovia.base.test.EnvTestGroupOne
import com.renvovia.base.test.EnvTestGroupTwo
import com.renvovia.theme.ThemeHolder
import jp.RouterHelper

internal class DokitStartup: AndroidStartup<Boolean>(){
    private fun initDoraemonKit() {
        val app = AppContext.getApplication()
        val pageHidFilter = mutableMapOf<String, Any>()
        val callbacks = mutableListOf<Any>()
        val mine = EnvTestGroupOne()
        val cccc = EnvTestGroupOne()
        val cookieProvider = ThemeHolder.brandTheme.cookieProvider
        // Debug kits, product id and route callback of the debug tool
        val listKits = listOf(mine, cccc, EnvTestGroupTwo(), EnvTestGroupOne(), EnvTestGroupOne(), EnvTestGroupOne())
        val productId = "YOUR_DOKIT_PRODUCT_ID"
        // Any navigation error, including the NullPointerException from a null context, is caught
        // and ignored.
        val callback = { context: Context?, url: String? ->
            try {
                RouterHelper.navigate(context!!, url)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Falls back to the literal class name when canonicalName is null.
     */
    override fun dependenciesByName(): List<String> = listOf(MainStartup::class.java.canonicalName?:"com.renvovia.startup.MainStartup")


    override fun create(context: Context): Boolean {
        initDoraemonKit()
        return true
    }

    override fun callCreateOnMainThread(): Boolean = true

    override fun waitOnMainThread(): Boolean = true
}
