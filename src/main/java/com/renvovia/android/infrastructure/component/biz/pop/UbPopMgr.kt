/*
 * Holds a private bottom popup class whose content comes from biz_component_common_image_pop. Its
 * onCreate looks up the image, close and extra image views in that layout.
 */
package com.renvovia.android.infrastructure.component.biz.pop

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lxj.xpopup.core.BottomPopupView
import com.renvovia.android.infrastructure.component.biz.R

object UbPopMgr {

    private class BottomUbPopDialog() : BottomPopupView(null) {

        override fun getImplLayoutId(): Int {
            return R.layout.biz_component_common_image_pop
        }

        override fun onCreate() {
            val imageView: ImageView = findViewById(R.id.image)
            val closeView: ImageView = findViewById(R.id.close)
            val extraImage: ImageView = findViewById(R.id.extra_image)
            // This cast requires the image view's layout params to be ConstraintLayout params,
            // meaning its parent must be a ConstraintLayout; otherwise onCreate throws
            // ClassCastException.
            val lp = imageView.layoutParams as ConstraintLayout.LayoutParams
        }

    }
}
