/*
 * A bottom sheet that shows a rating guide: a title, a description and two images that act as the
 * bad and good buttons, all filled from the optional RatePageData. onCreate binds the inflated
 * layout, wires the close button, sizes the image area and fills the content. Callers attach their
 * own click handling through the two button getters, which must run only after onCreate.
 */
package com.renvovia.android.infrastructure.component.biz.rate.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.google.firebase.b_2
import com.lxj.xpopup.core.BottomPopupView
import com.renvovia.android.infrastructure.component.biz.R
import com.renvovia.android.infrastructure.component.biz.databinding.BizComponentRateGuideBinding
import com.renvovia.android.infrastructure.component.biz.rate.activity.RateAppActivity
import com.renvovia.android.infrastructure.component.biz.rate.data.RatePageData
import app.image2.MultiDelegate

@SuppressLint("ViewConstructor")
class RateAppGuidePopView(context: Context) : BottomPopupView(context) {

    /**
     * Set only by the secondary constructor; when null, onCreate leaves the title, description and
     * images as the layout defines them.
     */
    var pageData: RatePageData? = null
        private set

    private var binding: BizComponentRateGuideBinding? = null

    constructor(context: RateAppActivity, pageData: RatePageData?) : this(context) {
        this.pageData = pageData
    }

    override fun getImplLayoutId(): Int {
        return R.layout.biz_component_rate_guide
    }

    override fun onCreate() {
        // The first child of the bottom popup container is the layout named by getImplLayoutId, so
        // the binding is made from it.
        binding = BizComponentRateGuideBinding.bind(bottomPopupContainer.getChildAt(0))
        binding?.apply {
            bizComponentRateGuideClose.setOnClickListener {
                dismiss()
            }

            // Image area keeps a 335:101 ratio of the width minus 40 margin
            bizComponentGuideImageContainer.layoutParams.height = (b_2.l() - b_2.h(context, 40)) * 101 / 335
            pageData?.let {
                bizComponentRateGuideTitle.text = it.header
                bizComponentRateGuideDesc.text = it.content

                MultiDelegate.getInstance().loadImageInto(bizComponentRateGuideImageBad, it.badButtonPic)
                MultiDelegate.getInstance().loadImageInto(bizComponentRateGuideImageGood, it.goodButtonPic)
            }
        }
    }

    /**
     * The binding is set in onCreate, so calling either getter earlier throws a
     * NullPointerException.
     */
    fun getBadButton(): View {
        return binding!!.bizComponentRateGuideImageBad
    }

    fun getGoodButton(): View {
        return binding!!.bizComponentRateGuideImageGood
    }
}
