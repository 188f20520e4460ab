/*
 * Handles rate results for two callers, switched by data. Code 0 takes RateConfigData and, when
 * popping is allowed, preloads the option pop's two button images. It hands a bundle with the
 * template and the comment extension JSON to a TaggedDispatcher on the good-button load. Any other
 * code takes an Int step, sets WelreVioHelper's step to 1, dismisses a showing bottom popup and
 * plays the add-cart animation.
 */
package com.renvovia.android.infrastructure.component.biz.rate

import android.content.Context
import android.os.Bundle
import app.callback2.ValueAction
import com.renvovia.android.infrastructure.component.biz.rate.data.RateConfigData
import com.renvovia.details.databinding.GoodsDetailFragmentV2Binding
import com.renvovia.details.upgrade.fragment.GoodsDetailFragmentV2
import app.image2.MultiDelegate
import org.json.JSONObject
import app.welrevio.WelreVioHelper

/**
 * errorHandler and fragment2 change meaning with data. For 0 they must be a JSONObject and a
 * Context; otherwise they must be a GoodsDetailFragmentV2Binding and a GoodsDetailFragmentV2, and
 * a mismatch throws ClassCastException.
 */
public class RateResultCallback(
    @JvmField val data: Int,
    @JvmField val errorHandler: Any,
    @JvmField val fragment2: Any
) : ValueAction<Any> {

    public override fun apply(value: Any) {
        when (this.data) {
            0 -> {
                val config = value as RateConfigData
                val context = this.fragment2 as Context
                // When canPop is false the config is ignored entirely.
                if (config.canPop) {
                    val params = Bundle().apply {
                        putParcelable("rate_template_data", config.popTemplate)
                        // The extension is passed on as a JSON string, which the receiving
                        // activity parses back into a map.
                        putString("rate_comment_extend", (errorHandler as JSONObject).toString())
                    }
                    val pop = config.popTemplate?.optionPop
                    // Without an option pop no image is loaded, so no dispatcher is created.
                    if (pop != null) {
                        // Both button images are loaded; only the second load reports back
                        MultiDelegate.getInstance().loadImageWithListener(context, pop.badButtonPic, null)
                        MultiDelegate.getInstance().loadImageWithListener(
                            context, pop.goodButtonPic, TaggedDispatcher(0, context, params))
                    }
                }
            }
            else -> {
                val newCurrentStep = value as Int
                val fragment = this.fragment2 as GoodsDetailFragmentV2
                val oldCurrentStep = WelreVioHelper.currentStep
                WelreVioHelper.setCurrentStep(1)
                val detailsBottomLayout = (this.errorHandler as GoodsDetailFragmentV2Binding).detailsBottomLayout
                val popupView = detailsBottomLayout.popupView
                // Only a popup that exists and is showing is dismissed.
                if (popupView != null && popupView.isShow()) {
                    popupView.dismiss()
                }
                fragment.playAddCartAnim(
                    newCurrentStep, fragment.detailsDataCache.skuGroup?.skuGroupImageUrl.orEmpty())
            }
        }
    }
}
