/*
 * Builds a confirmation dialog offering a switch from the current site to a target country read
 * from the component's domBlocks JSON. onBind fills a DialogBuilder with localized title, content
 * and button labels that append the target or current site name, then adds a
 * RenvoviaSwitchCountryDialogView bound to it into innerContainer. Confirming switches country and
 * language and saves the language; cancelling dismisses this component through lokiContext.
 */
package com.renvovia.components.common

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.google.android.material.datepicker.d_2
import com.renvovia.android.domain.user.impl.SaveLanguageHelper
import com.renvovia.android.domain.user.request.SaveLanguageReq
import com.renvovia.android.infrastructure.component.biz.widget.ClickRouter
import com.renvovia.android.infrastructure.component.ui.dialog.DialogBuilder
import com.renvovia.android.infrastructure.component.ui.dialog.RenvoviaSwitchCountryDialogView
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.business.locale.CountryConfig
import com.renvovia.business.util.LanguageUtils
import com.renvovia.components.base.Component
import com.renvovia.components.bean.preview.OrderPreviewDialogSwitchCountryBean
import com.renvovia.components.databinding.CompOrderCommonSwitchCountryContainerBinding
import com.renvovia.loki.LokiContext
import com.renvovia.loki.lopt.component.LokiDomComponent
import app.context.AppUtils

/**
 * 【CommonSwitchCountryPopupView】
 * 切换国家/站点的弹窗容器组件
 */
class CommonSwitchCountryPopupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Component<CompOrderCommonSwitchCountryContainerBinding>(context, attrs, defStyleAttr) {


    override fun onBind(
        lokiContext: LokiContext,
        outerData: LokiDomComponent,
        layer: Int
    ) {
        super.onBind(lokiContext, outerData, layer)

        // A parse failure yields null: the dialog is still shown, the target name is empty and the
        // confirm callback does nothing.
        val data = try {
            getGson.fromJson(
                outerData.domBlocks,
                OrderPreviewDialogSwitchCountryBean::class.java
            )
        } catch (e: Exception) {
            null
        }

        val dialogData = DialogBuilder(context)
        // curCountry only feeds the cancel label.
        val curCountry = CountryConfig.getCountryOrDefault()
        val targetC = data?.targetCountry?.data
        val targetCName = targetC?.let { AppUtils.getSiteName(it) } ?: ""
        val currentCName = AppUtils.getSiteName(curCountry)

        // text_crossSite_location
        dialogData.title = "${resources.getString(R.string.siteChoose_text_crossSite_location_title)} $targetCName?"
        // text_crossSite_change_country_tip
        dialogData.content = "${resources.getString(R.string.siteChoose_text_crossSite_change_country_tip)} $targetCName"

        //text_crossSite_change_country_confirm
        val okText = "${resources.getString(R.string.siteChoose_text_crossSite_change_country_confirm)} $targetCName"
        dialogData.confirmAction = d_2(
            okText,
            null,
            null,
            {
                // The check runs when the button is pressed, against the data captured at bind
                // time; without a target country nothing is switched or saved.
                if (data != null && data.targetCountry?.data != null) {
                    val target = data.targetCountry?.data!!
                    // One language tag feeds both switchCountry and the save request, so the two
                    // agree.
                    val lang = LanguageUtils.getLanguageTagForCountry(target)
                    // The currentPath value is what switchCountry receives as its orderId
                    // argument.
                    val orderId = data.currentPath?.data
                    CountryConfig.switchCountry(dialogData.context, target, lang, orderId)
                    SaveLanguageHelper.saveLanguage(SaveLanguageReq(lang))
                }
            }
        )

        // text_crossSite_change_country_cancel
        val cancelText = "${resources.getString(R.string.siteChoose_text_crossSite_change_country_cancel)} $currentCName"
        dialogData.cancelAction = d_2(
            cancelText,
            null,
            null,
            {
                // Dismisses by this component's name; a null domComponent passes a null name.
                val componentName = domComponent?.name
                lokiContext.dismissComponent(componentName)
            }
        )

        val dialogView = RenvoviaSwitchCountryDialogView(context)
        dialogView.bindContent(dialogData)

        // The container gets SwitchClickListener with index 0, while the dialog view has its own
        // ClickRouter(4) listener, which makes it clickable, so taps on the dialog reach
        // ClickRouter(4) instead of the container's listener.
        binding.innerContainer.setOnClickListener(
            SwitchClickListener(0, lokiContext, this)
        )
        dialogView.setOnClickListener(
            ClickRouter(4)
        )

        // Full width, with height wrapping the dialog content.
        dialogView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        binding.innerContainer.addView(dialogView)
    }

}
