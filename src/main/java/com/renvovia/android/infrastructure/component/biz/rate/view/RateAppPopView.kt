/*
 * A bottom sheet that asks for a rating, in one of two layouts chosen by mode: a comment box or a
 * content image. Title, description and both button labels come from the optional RatePageData.
 * onCreate binds the layout and applies the mode. Callers read the typed comment and attach click
 * handling through the getters, which need onCreate to have run first.
 */
package com.renvovia.android.infrastructure.component.biz.rate.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.google.firebase.b_2
import com.lxj.xpopup.core.BottomPopupView
import com.renvovia.android.infrastructure.component.biz.R
import com.renvovia.android.infrastructure.component.biz.databinding.BizComponentRateBinding
import com.renvovia.android.infrastructure.component.biz.rate.data.RatePageData
import app.image2.MultiDelegate

@SuppressLint("ViewConstructor")
class RateAppPopView(context: Context) : BottomPopupView(context) {
    /**
     * Only 0 and 1 are handled; any other value leaves the edit box and image at their layout
     * visibility.
     */
    var mode: Int = 0
        private set

    var pageData: RatePageData? = null
        private set

    private var binding: BizComponentRateBinding? = null

    constructor(context: Context, mode: Int, pageData: RatePageData?) : this(context) {
        this.pageData = pageData
        this.mode = mode
    }

    override fun getImplLayoutId(): Int {
        return R.layout.biz_component_rate
    }

    override fun onCreate() {
        binding = BizComponentRateBinding.bind(bottomPopupContainer.getChildAt(0))
        binding?.apply {
            bizComponentRateClose.setOnClickListener {
                dismiss()
            }

            // With no page data these assignments set null, which leaves the TextViews empty.
            bizComponentRateTitle.text = pageData?.header
            bizComponentRateDesc.text = pageData?.content
            bizComponentRateCancel.text = pageData?.rejectButton
            bizComponentRateConfirm.text = pageData?.acceptButton

            // 0: comment input, 1: content image
            when (mode) {
                0 -> {
                    bizComponentRateEdit.visibility = View.VISIBLE
                    bizComponentRateImg.visibility = View.GONE
                    // Same base as the image below but a 101:335 ratio instead of 142:335, so the
                    // comment box is shorter: a base of 670 gives 202 here and 284 for the image.
                    bizComponentRateEdit.layoutParams.height =
                        (b_2.l() - b_2.h(context, 40)) * 101 / 335
                    bizComponentRateEdit.hint = pageData?.inputPrompt
                }

                1 -> {
                    bizComponentRateEdit.visibility = View.GONE
                    bizComponentRateImg.visibility = View.VISIBLE
                    bizComponentRateImg.layoutParams.height =
                        (b_2.l() - b_2.h(context, 40)) * 142 / 335

                    MultiDelegate.getInstance()
                        .loadImageInto(bizComponentRateImg, pageData?.contentPic)
                }
            }
        }
    }

    /**
     * Returns an empty string before onCreate, when nothing was typed, or when the text is only
     * whitespace, since the result is trimmed.
     */
    fun getCommentContent(): String {
        return binding?.bizComponentRateEdit?.text?.toString()?.trim() ?: ""
    }

    /**
     * These getters throw a NullPointerException if called before onCreate has set the binding.
     */
    fun getCancelButton(): View {
        return binding!!.bizComponentRateCancel
    }

    fun getConfirmButton(): View {
        return binding!!.bizComponentRateConfirm
    }

    fun getContentImage(): View {
        return binding!!.bizComponentRateImg
    }
}
