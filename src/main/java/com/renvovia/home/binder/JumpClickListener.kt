/*
 * Handles a click on a module text by building a jump URL from the text's jumpUrl and the module,
 * with null as the third argument, then routing it through the binder's context. Every clickType
 * value, 0 or any other, takes this same path.
 */
package com.renvovia.home.binder

import android.view.View
import com.renvovia.android.domain.home.dto.HomeModule
import com.renvovia.android.domain.home.dto.Text
import app.router.JumpUrlResolver
import jp.RouterHelper

internal class JumpClickListener(
    private val binder: ItemBinderHomeModuleUniversal,
    private val text: Text,
    private val module: HomeModule,
    private val clickType: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickType) {
            0 -> {
                val jumpUrl = JumpUrlResolver.buildJumpUrl(text.jumpUrl, module, null)
                RouterHelper.navigate(binder.context, jumpUrl)
            }
            else -> {
                val jumpUrl = JumpUrlResolver.buildJumpUrl(text.jumpUrl, module, null)
                RouterHelper.navigate(binder.context, jumpUrl)
            }
        }
    }
}
