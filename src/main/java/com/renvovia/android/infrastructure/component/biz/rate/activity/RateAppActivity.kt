/*
 * Hosts the rate-app guide popup. handleIntent reads the pop template and a JSON comment extension
 * from the intent extras, using the same keys the rate callback writes into its bundle. initData
 * relies on those fields: it preloads the confirm-pop image, wires root clicks and shows a
 * RateAppGuidePopView configured through PopupInfo. It then binds a show exposure event that
 * carries the comment extension. The theme is the default one, with the environment's style
 * applied over it when one is configured.
 */
package com.renvovia.android.infrastructure.component.biz.rate.activity

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import app.annotation.CacheKey
import viewmodel.CategoryListViewModel
import com.google.gson.Gson
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.enums.PopupType
import com.renvovia.android.infrastructure.component.biz.databinding.BizComponentRateActivityBinding
import com.renvovia.android.infrastructure.component.biz.rate.data.RateConfigData
import com.renvovia.android.infrastructure.component.biz.rate.view.RateAppGuidePopView
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.common.mvvm.MvvmBaseActivity
import com.renvovia.common.mvvm.MvvmBaseViewModel
import com.renvovia.details.widget.ClickDispatcher
import com.renvovia.library.bean.NbEventBean
import com.xiaojinzi.component.anno.RouterAnno
import app.device.EnvManager
import app.image2.MultiDelegate
import app.rate.RateAppGuideListener

@CacheKey("rateApp")
@RouterAnno(host = "biz_component", path = "rate_app_activity")
class RateAppActivity : MvvmBaseActivity<MvvmBaseViewModel<CategoryListViewModel>, BizComponentRateActivityBinding>() {

    /**
     * Null when the intent carries no template; the popup then receives a null option pop.
     */
    @JvmField
    var popTemplate: RateConfigData.RatePopTemplate? = null
    /**
     * Reset to false on every initData call.
     */
    @JvmField
    var hasCommented = false
    /**
     * Starts as an empty map and is replaced only when the extra parses.
     */
    @JvmField
    var commentExtend = HashMap<String, Any>()
    override fun getTheme(): Resources.Theme {
        EnvManager.provider

        // Applies the configured style on top of the default theme, if any
        val themeStyleId = EnvManager.themeResId
        // With no style id the default theme is returned unchanged. Passing true to applyStyle
        // lets the style override attributes already set.
        return if (themeStyleId != null) {
            getDefaultTheme().apply {
                applyStyle(themeStyleId, true)
            }
        } else {
            getDefaultTheme()
        }
    }

    override fun createViewModel(): MvvmBaseViewModel<CategoryListViewModel> = MvvmBaseViewModel(application)

    override fun handleIntent(intent: Intent) {
        popTemplate = intent.getParcelableExtra("rate_template_data")
        val jsonString = intent.getStringExtra("rate_comment_extend")
        // Malformed JSON is swallowed here, leaving commentExtend as it was.
        runCatching {
            jsonString?.let {
                commentExtend = Gson().fromJson(it, commentExtend.javaClass)
            }
        }
    }

    override fun initData(bundle: Bundle?) {
        // The image preload runs only when a template arrived.
        if (popTemplate != null) {
            MultiDelegate.getInstance().buildSizedRequest(this, popTemplate?.surePop?.contentPic)
        }
        binding?.bizComponentRateRoot?.setOnClickListener(ClickDispatcher(this, 28))
        hasCommented = false
        val view = RateAppGuidePopView(this, popTemplate?.optionPop)
        PopupInfo().apply {
            a = true
            b = true
            c = true
            d = null
            e = null
            h = 15F
            i = false
            k = null
            j = RateAppGuideListener(this@RateAppActivity, view)
            m = true
            n = true
            o = false
            p = false
            q = false
            r = false
        }.let {
            val popupType = PopupType.Center
            // The configuration is assigned before show() so it is in place when the view is
            // displayed.
            view.popupInfo = it
            view.show()
        }
        // The show event is stamped with the current time and carries commentExtend as its
        // extension data.
        val eventBean = NbEventBean(
            "show",
            System.currentTimeMillis(),
            null,
            "popview",
            "rate:app",
            null, null, null, null, null, null, null, commentExtend,
            "app-2d1bb101"
        )
        // Ties the exposure event to the popup view within this page.
        ExposeHelper.bindExpose(view, pager, eventBean, ExposeConfig.getDefault())
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
