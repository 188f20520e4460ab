/*
 * A centered popup that offers camera capture, album picking or closing. onCreate styles the views
 * and wires the close, camera and photo views to CameraSelectClickListener with actions 2, 0 and
 * 1. Callers set pathCallback and searchCallback before the user taps. Both can be null: a null
 * searchCallback skips the source report, and a null pathCallback skips handling of the returned
 * path.
 */
package com.renvovia.goods.search.base

import androidx.activity.ComponentActivity
import com.lxj.xpopup.core.CenterPopupView
import com.renvovia.android.infrastructure.component.ui.R as UiR
import com.renvovia.goods.R as GoodsR
import com.renvovia.goods.databinding.CameraSelectListDialogBinding
import com.renvovia.goods.search.view.ConnectAction
import com.renvovia.goods.search.view.CountryCodeSelectListener
import com.renvovia.goods.search.view.SearchActivity
import com.renvovia.theme.R as ThemeR

class CameraSelectDialog(activity: SearchActivity): CenterPopupView(activity){

    @JvmField
    val searchActivity: SearchActivity = activity

    /**
     * Read by the photo and album callbacks when a path comes back, not when the dialog is built.
     */
    var pathCallback: CountryCodeSelectListener?=null
    var searchCallback: ConnectAction?=null
    /**
     * Bound to the popup's contentView on first use, which happens in onCreate.
     */
    private val binding by lazy {
        CameraSelectListDialogBinding.bind(contentView)
    }

    /**
     * Exposes the host SearchActivity typed as a plain ComponentActivity.
     */
    val activity: ComponentActivity
        get() = searchActivity

    override fun getImplLayoutId(): Int {
        return GoodsR.layout.camera_select_list_dialog
    }
    override fun onCreate() {
        binding.dialogContent.setBackgroundResource(UiR.drawable.ui_component_bg_dialog)
        binding.ivClose.setImageResource(ThemeR.drawable.thm_ic_close)
        binding.llCamera.setBackgroundResource(UiR.drawable.ui_component_button_primary_new_brand)
        binding.llPhoto.setBackgroundResource(UiR.drawable.ui_component_button_secondary_new_brand)
        binding.ivClose.setOnClickListener(
            CameraSelectClickListener(
                this,
                2
            )
        )
        binding.llCamera.setOnClickListener(
            CameraSelectClickListener(
            this,
            0
        ))
        binding.llPhoto.setOnClickListener(
            CameraSelectClickListener(
            this,
            1
        ))

    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
